package com.example.helpinghand.loginRegistration

import android.text.Editable
import android.text.TextWatcher

internal class PhoneNumberTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Keeps digits only, grouped by four: "12a3456789" becomes "1234 5678 9". A final full group
     * gets no trailing space.
     */
    override fun afterTextChanged(s: Editable) {
        val initial = s.toString()
        // remove all non-digits characters
        var processed = initial.replace("\\D".toRegex(), "")
        // insert a space after all groups of 4 digits that are followed by another digit
        processed = processed.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")

        // Formatted text re-formats to itself, so the nested call stops here.
        if (initial != processed) {
            // Note: This causes the watcher callbacks to be called again recursively.
            s.replace(0, initial.length, processed)
        }
    }
}
