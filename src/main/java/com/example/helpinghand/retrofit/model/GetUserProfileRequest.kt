/*
 * Request body that sends one user id; Gson reads the private field through reflection.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserProfileRequest (@SerializedName("userID")private val userID: String) {

}
