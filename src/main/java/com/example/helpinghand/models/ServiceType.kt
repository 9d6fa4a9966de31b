/*
 * Mutable data class for a service type, which defaults to id 0 with an empty name.
 */
package com.example.helpinghand.models

data class ServiceType(
    var id: Int = 0,
    var name:String = ""

)
