package com.ht.calclock.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide bitmap transformation that rotates the whole source bitmap by rotationDegrees with
 * filtering. It ignores outWidth, outHeight and the pool, and the result takes the rotated bounds,
 * so 90 degrees swaps width and height. The disk cache key it writes to the digest is one byte cut
 * from the current time in milliseconds.
 */
class RotateTransformation2(
    context: Context?,
    private var rotationDegrees: Float,
) :
    BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees)
        return Bitmap.createBitmap(
            toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(System.currentTimeMillis().toInt().toByte())
    }

}
