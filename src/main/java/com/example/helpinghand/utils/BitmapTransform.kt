/*
 * Provides a Picasso transformation that scales an image to fit a given maximum width or height
 * while keeping its aspect ratio.
 */
package com.example.helpinghand.utils

import android.graphics.Bitmap

import com.squareup.picasso.Transformation

class BitmapTransform : Transformation {

    private var maxWidth: Int = 0
    private var maxHeight: Int = 0

    constructor(maxWidth: Int, maxHeight: Int) {
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight
    }

    /**
     * A wider-than-tall source is fitted to maxWidth, while square and tall sources are fitted to
     * maxHeight. For example, a 400x200 source with max 100x100 becomes 100x50.
     */
    override fun transform(source: Bitmap): Bitmap {

        val targetWidth: Int
        val targetHeight: Int
        if (source.width > source.height) {
            targetWidth = maxWidth
            targetHeight = (maxWidth * (source.height.toDouble() / source.width.toDouble())).toInt()
        } else {
            targetHeight = maxHeight
            targetWidth = (maxHeight * (source.width.toDouble() / source.height.toDouble())).toInt()
        }

        val result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false)
        // Picasso expects the source to be recycled when a different bitmap is returned, so it is
        // recycled only when scaling produced a new bitmap.
        if (result != source) {
            source.recycle()
        }
        return result
    }

    /**
     * Picasso uses this key to cache results, so transforms with the same bounds share cached
     * images.
     */
    override fun key(): String {
        return maxWidth.toString() + "x" + maxHeight
    }
}
