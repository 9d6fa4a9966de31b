/*
 * Request body that sends one optional user id under the key userID.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserDocumentsRequest (@SerializedName("userID")
                               val userID: String? = null){

}
