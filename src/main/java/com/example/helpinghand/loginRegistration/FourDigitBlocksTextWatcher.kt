/*
 * Keeps an editable field formatted as digits in blocks of four separated by spaces. All of the
 * work happens in afterTextChanged, once an edit has been applied.
 */
package com.example.helpinghand.loginRegistration

import android.text.Editable
import android.text.TextWatcher

class FourDigitBlocksTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Example: pasting "ab12345" strips the letters to "12345", which is then rewritten as
        // "1234 5".
        val input = s.toString()
        // Keep digits only, then group them in blocks of four separated by spaces
        val numericOnly = input.replace(Regex("\\D"), "")
        // The lookahead puts a space only before more digits, so "12345678" becomes "1234 5678"
        // with no trailing space, and "123456789" becomes "1234 5678 9".
        val formatted = numericOnly.replace(Regex("(\\d{4})(?=\\d)"), "$1 ")
        // Replacing the text fires this watcher again; on that pass the text already matches the
        // formatted form, so the recursion stops.
        if (input != formatted) {
            s.replace(0, input.length, formatted)
        }
    }

    /**
     * Left empty, because only the finished text is reformatted.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
