/*
 * Mutable record of an ongoing service: patient name, assistance text, from date and to date.
 */
package com.example.helpinghand.models

class OngoingServiceModelClass(var patient_name:String,var walkingassistance_text:String,var fromdate:String,var todate:String) {
}
