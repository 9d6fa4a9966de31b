package com.example.helpinghand.loginRegistration

import android.text.Editable
import android.text.TextWatcher

public class GroupedDigitsTextWatcher : TextWatcher {
    public override fun afterTextChanged(s: Editable) {
        // Keep only digits and put a space after every group of four that is followed by another digit
        val source = s.toString()
        val regex = Regex("\\D")
        val sanitized = source.replace(regex, "")
        val groupedDigitsRegex = Regex("(\\d{4})(?=\\d)")
        // Example: "1234567890123" becomes "1234 5678 9012 3". With exactly twelve digits no
        // trailing space is added.
        val grouped = sanitized.replace(groupedDigitsRegex, "$1 ")
        // Replacing the text fires this watcher again. The equality check ends that second pass,
        // so it does not loop.
        if (source == grouped) {
            return
        }
        s.replace(0, source.length, grouped)
    }

    public override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    public override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
