/*
 * Request body that sends one service id under the key serviceID.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class NoOfDaysRequest (@SerializedName("serviceID")
                       private val serviceID: String) {

}
