package com.example.helpinghand.loginRegistration

import android.text.Editable
import android.text.TextWatcher

public class FourDigitGroupingTextWatcher : TextWatcher {
    /**
     * Invoked after the text changes; keeps only digits and groups them in fours.
     */
    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        // Drops every non-digit, including spaces added earlier, so grouping restarts from bare
        // digits.
        val stripped = text.replace("\\D".toRegex(), "")
        // The lookahead avoids a trailing space: "123456789" becomes "1234 5678 9", and "12345678"
        // becomes "1234 5678".
        val grouped = stripped.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")
        // If nothing has changed, we won't have to do anything. This is required
        //  since this function is called when the string is modified too.
        if (text != grouped) {
            // Whole text is replaced, so edits in the middle are regrouped too.
            editable.replace(0, text.length, grouped)
        }
    }

    /**
     * Invoked before the text changes.
     *
     * @param charSequence text before the change
     * @param start start of the changed range
     * @param count length of the range being replaced
     * @param after length of the replacement text
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Invoked when the text changes.
     *
     * @param charSequence text after the change
     * @param start start of the changed range
     * @param before length of the replaced text
     * @param count length of the new text
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
}
