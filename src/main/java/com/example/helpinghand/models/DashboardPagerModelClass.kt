/*
 * Mutable holder of three integers given straight through the constructor: img, time and endDate.
 */
package com.example.helpinghand.models

class DashboardPagerModelClass(var img:Int, var time:Int, var endDate: Int) {
}
