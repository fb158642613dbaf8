// Stand-in for Glide's BitmapPool (com.bumptech.glide.load.engine.bitmap_recycle): where
// transformations get their output bitmaps.
package com.bumptech.glide.load.engine.bitmap_recycle

import android.graphics.Bitmap

interface BitmapPool {
    fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap
}
