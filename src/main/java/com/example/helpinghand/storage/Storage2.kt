/*
 * Holds a single process-wide click flag, which starts as true.
 */
package com.example.helpinghand.storage

object Storage2 {

    var isNotClicked : Boolean ?= true

    fun getIsNotClicked() : Boolean ?= isNotClicked

    fun setIsNotClicked( flag : Boolean) {
        this.isNotClicked = flag
    }
}
