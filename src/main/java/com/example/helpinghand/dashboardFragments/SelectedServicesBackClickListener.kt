/*
 * Back-button handler for a selected-services dialog; it keeps that dialog and closes it on click.
 */
package com.example.helpinghand.dashboardFragments

import android.app.Dialog
import android.view.View

/**
 * Click listener that only dismisses the dialog it was built with.
 */
internal class SelectedServicesBackClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
