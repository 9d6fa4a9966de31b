/*
 * Reformats card number input as the user types, keeping only digits and grouping them in fours
 * separated by single spaces.
 */
package com.example.helpinghand.loginRegistration

import android.text.Editable
import android.text.TextWatcher

class CardNumberFormatWatcher : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?, start: Int,
        count: Int, after: Int
    ) {
        // No implementation needed
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int,
        before: Int, count: Int
    ) {
        // No implementation needed
    }

    override fun afterTextChanged(s: Editable) {
        val input = s.toString()
        // The lookahead adds a space only when another digit follows, so "1234" stays "1234" and
        // no trailing space appears.
        val formatted = input.replace("\\D".toRegex(), "")
            .replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")
        // Replacing the Editable runs this watcher again; this check ends that loop, since
        // "12345678" becomes "1234 5678", which reformats to itself.
        if (input != formatted) {
            s.replace(0, input.length, formatted)
        }
    }
}
