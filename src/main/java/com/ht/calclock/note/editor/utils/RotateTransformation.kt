/*
 * A Coil transformation that rotates a bitmap by a fixed angle, with the angle kept in the cache
 * key.
 */
package com.ht.calclock.note.editor.utils

import android.graphics.Bitmap
import android.graphics.Matrix

import coil.size.Size
import coil.transform.Transformation

data class RotateTransformation(val rotationDegree: Float) : Transformation {
    override val cacheKey: String = RotateTransformation::class.java.name + "-" + rotationDegree

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        var result = input
        // Zero or negative angles return the input untouched.
        if (rotationDegree > 0F) {
            val matrix = Matrix()
            matrix.postRotate(rotationDegree)

            if (rotationDegree == 90F || rotationDegree == 270F) {
                // A quarter turn swaps the sides, so the result is scaled by width over height.
                // For example, 400x800 rotates to 800x400, then scales to 400x200, which keeps the
                // original width.
                val scale = input.width.toFloat() / input.height
                matrix.postScale(scale, scale)
            }
            result = Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
        }
        return result
    }
}
