// Stand-in for Glide's BitmapTransformation (com.bumptech.glide.load.resource.bitmap): a bitmap
// transformation that RequestBuilder runs inside Coil.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

abstract class BitmapTransformation {
    abstract fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap

    /** Adds what makes this transformation's output differ to the cache key. */
    abstract fun updateDiskCacheKey(messageDigest: MessageDigest)
}
