/*
 * The init block runs after the base constructor has applied the XML attributes, so this typeface
 * replaces any font family set in the layout.
 */
package com.example.helpinghand.textViewFonts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView in Roboto Regular, the platform's sans-serif.
 */
class TextViewRoboto(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }
}
