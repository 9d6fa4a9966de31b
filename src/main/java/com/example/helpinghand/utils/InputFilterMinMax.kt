/*
 * The bounds are parsed once, so a non-numeric bound throws NumberFormatException when the filter
 * is built.
 */
package com.example.helpinghand.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the whole text it gives is a number from min to max.
 */
class InputFilterMinMax(min: String, max: String) : InputFilter {
    private val min = min.toInt()
    private val max = max.toInt()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Example for 1 to 100: typing 0 after 10 yields 100 and is kept; typing 1 after 100
        // yields 1001 and is dropped.
        val input = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val value = input.toIntOrNull() ?: return ""
        return if (value in min..max) null else ""
    }
}
