/*
 * Reformats the edited text in place, after every change, into digits grouped in blocks of four
 * separated by single spaces.
 */
package com.example.helpinghand.dashboardFragments

import android.text.Editable
import android.text.TextWatcher

//keeps only digits and groups them in blocks of four separated by spaces
class CardNumberTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        val originalString = s.toString()
        val longstr = originalString.replace(("\\D").toRegex(), "")
        // The lookahead needs a following digit, so "123456789" becomes "1234 5678 9" with no
        // trailing space.
        var spacedString = longstr.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")
        // Rewriting calls this watcher again; the equality check ends that loop.
        if (originalString != spacedString) {
            s.replace(0, originalString.length, spacedString)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
