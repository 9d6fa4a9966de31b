/*
 * Stores one boolean per permission name in a private preferences file. setShouldShowStatus has to
 * be called after a refusal; otherwise neverAskAgainSelected has no record to compare with.
 */
package com.example.helpinghand.utils

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat

/**
 * Tells a permission the user refused with "don't ask again" from one that can still be asked:
 * after a refusal the app records that a rationale was due, and once the system stops offering
 * the rationale for that permission the user has chosen "don't ask again".
 */
object RunTimePermissionsUtils {
    private const val PREFERENCES = "RunTimePermissions"

    fun setShouldShowStatus(context: Context, permission: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply()
    }

    fun neverAskAgainSelected(activity: Activity, permission: String): Boolean {
        val refusedBefore = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(permission, false)
        // Example: a permission marked refused, with no rationale offered, gives true; one never
        // marked, with no rationale offered, gives false.
        return refusedBefore != ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
