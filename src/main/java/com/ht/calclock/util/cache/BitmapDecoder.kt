/*
 * Decodes bitmaps from a file descriptor or an app resource in two passes. A bounds-only pass
 * fills outWidth and outHeight, computeSampleSize turns them into a power-of-two inSampleSize, and
 * a second pass decodes the pixels at that reduced scale. Each decode method reuses one Options
 * object, so the bounds pass must come first.
 */
package com.ht.calclock.util.cache

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileDescriptor

/**
 * Bitmap解码工具：先读取边界，再按采样率解码
 */
object BitmapDecoder {
    /**
     * 计算最佳采样率
     * @param options 已设置inJustDecodeBounds=true的Options实例
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 采样率（2的幂次方）
     */
    fun computeSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1

        // If either requested side is 0, the sample stays 1 and the image decodes at full size.
        if (reqWidth != 0 && reqHeight != 0) {
            val halfWidth = options.outWidth / 2
            val halfHeight = options.outHeight / 2

            // The sample doubles while the halved image still covers both requested sides, so the
            // result never drops below the request. Example: a 4000x3000 image with 500x500
            // requested gives halves of 2000 and 1500. The loop steps to 2, then 4, and stops at
            // 1500/4=375<500, so it returns 4 and the bitmap is 1000x750.
            while (halfWidth / inSampleSize >= reqWidth &&
                   halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun decodeSampledFileDescriptor(fd: FileDescriptor, reqWidth: Int, reqHeight: Int): Bitmap? {
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            // With inJustDecodeBounds set, this call returns no bitmap and only fills the out
            // fields that computeSampleSize reads.
            BitmapFactory.decodeFileDescriptor(fd, null, this)

            inJustDecodeBounds = false
            inSampleSize = computeSampleSize(this, reqWidth, reqHeight)

            BitmapFactory.decodeFileDescriptor(fd, null, this)
        }
    }

    fun decodeSampledResource(
        res: Resources,
        resId: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, resId, this)

            inJustDecodeBounds = false
            inSampleSize = computeSampleSize(this, reqWidth, reqHeight)

            BitmapFactory.decodeResource(res, resId, this)
        }
    }
}
