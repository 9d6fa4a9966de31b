/*
 * Keeps a single in-memory User per process, loaded lazily from a Gson JSON string stored under
 * key "User" in the "UserSharedPreference" preferences. getActiveUser returns the cached object or
 * rebuilds it from storage. saveUser writes the current field values back. clearSavedUser empties
 * storage and drops the cache, so the next getActiveUser call yields a blank User.
 */
package com.example.helpinghand.models

import android.content.Context
import com.google.gson.Gson

class User private constructor() {

    var userID = 0
    var firstName = ""
    var dateOfBirth = ""
    var mobileNumber = ""
    var profilePicPath = ""
    var userTypeName = ""
    var userTypeID = ""
    // Property name is the JSON key Gson writes to the saved preferences
    var OrganizationName = ""
    var emailid = ""
    var gender = 0
    var isLoggedIn = false

    companion object {
        private var instance: User? = null

        fun getActiveUser(context: Context): User {
            if (instance == null) {
                instance = getStoredUser(context)
                if (instance == null)
                    instance = User()
            }
            return instance!!
        }

        private fun getStoredUser(context: Context): User {
            val sharedPreferences =
                context.getSharedPreferences("UserSharedPreference", Context.MODE_PRIVATE)
            val json = sharedPreferences.getString("User", "")
            // When nothing is saved, getString returns the "" default passed in, so a User with
            // all default field values is returned.
            return if (json!!.isNotEmpty()) {
                val gson = Gson()
                gson.fromJson(json, User::class.java)
            } else {
                User()
            }
        }
    }

    fun clearSavedUser(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences("UserSharedPreference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Resetting the cache matters because clear() wipes every key in this preferences file,
        // not only "User".
        instance = null
        editor.clear().apply()
    }

    fun saveUser(context: Context) {
        try {
            val editor =
                context.getSharedPreferences("UserSharedPreference", Context.MODE_PRIVATE).edit()
            val gson = Gson()
            val json = gson.toJson(this)
            editor.putString("User", json)
            // commit writes synchronously, whereas clearSavedUser uses apply.
            editor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
