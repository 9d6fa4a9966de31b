/*
 * Set in init, after the base constructor has read the XML attributes, so this face wins over any
 * fontFamily or textStyle in the layout.
 */
package com.example.helpinghand.textViewFonts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView in Roboto Medium, the platform's sans-serif-medium.
 */
class TextView_Roboto_Medium(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
