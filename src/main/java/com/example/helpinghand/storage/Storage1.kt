/*
 * Holds process-wide UI state in one singleton that any screen can read or set: a colour value, a
 * click flag, a doctor list position, a sign-up option and a shared medicine map keyed by string.
 * Values last only as long as the process.
 */
package com.example.helpinghand.storage

import com.example.helpinghand.models.MedicineModelClass

import java.util.ArrayList
import java.util.HashMap

object Storage1 {
    /**
     * Reads back as 0 until setColorInt is called.
     */
    private var colorInt :Int ?= 0
    var isNotClicked : Boolean ?= true
    /**
     * Stays null until setDoctorsPosition is called, so callers of getDoctorsPosition must handle
     * null.
     */
    private var doctorOnclickPosition : Int ?= null
    private var medicineTimeMap : HashMap<String, ArrayList<MedicineModelClass>> ?= null
    private var signUpOptions : String?= null

    fun setColorInt( color : Int) {
        this.colorInt = color
    }

    fun getColorInt() : Int ?= colorInt

    fun setSignUpOption( option : String) {
        this.signUpOptions = option
    }

    fun getSignUpOption() : String ?=  signUpOptions

    fun setDoctorsPosition( position : Int) {
        this.doctorOnclickPosition = position
    }

    fun getDoctorsPosition() : Int ?= doctorOnclickPosition

    fun getIsNotClicked() : Boolean ?= isNotClicked

    fun setIsNotClicked( flag : Boolean) {
        this.isNotClicked = flag
    }

    /**
     * Creates the map on first call and then always returns that same instance, so changes made by
     * one caller are seen by every other caller.
     */
    fun getMedicineTime(): HashMap<String, ArrayList<MedicineModelClass>> {
        if (medicineTimeMap == null) {
            medicineTimeMap = HashMap()
        }
        return medicineTimeMap as HashMap<String, ArrayList<MedicineModelClass>>
    }
}
