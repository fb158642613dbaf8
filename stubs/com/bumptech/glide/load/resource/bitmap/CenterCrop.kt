// Stand-in for Glide's CenterCrop (com.bumptech.glide.load.resource.bitmap): scales the bitmap to
// fill outWidth x outHeight and crops the overflow evenly from both sides.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class CenterCrop : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.width == outWidth && toTransform.height == outHeight) return toTransform
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((outWidth - toTransform.width * scale) / 2f, (outHeight - toTransform.height * scale) / 2f)
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Feeds only the short name, whereas Glide feeds the class's full name.
        messageDigest.update("CenterCrop".toByteArray())
    }
}
