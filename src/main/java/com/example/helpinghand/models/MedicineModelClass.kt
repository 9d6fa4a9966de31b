/*
 * Holds one medicine entry, copying six constructor values into mutable nullable properties that
 * callers can later change or clear.
 */
package com.example.helpinghand.models

class MedicineModelClass(tablet_name:String,tablet_timings:String,tablet_power:String,tablet_status:String,tablet_volume:Int,time:String?) {
    var tablet_name: String? = null
    var tablet_timings: String? = null
    var tablet_status: String? = null
    var tablet_volume:Int?=null
    var tablet_power:String?=null
    var time: String? = null

    /**
     * Copies the arguments by name. Callers pass them in the order name, timings, power, status,
     * volume, time, which differs from the property order.
     */
    init {
        this.tablet_name=tablet_name
        this.tablet_timings=tablet_timings
        this.tablet_status=tablet_status
        this.tablet_volume=tablet_volume
        this.tablet_power=tablet_power
        this.time=time
    }
}
