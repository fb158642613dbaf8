/*
 * Turns a WebsiteImageInfo's url or base64 payload into a bitmap, then fills in its size, cache
 * file path and MIME type. loadBitmapReturn looks first in the in-memory LRU, then in a registered
 * or already existing file. On a miss it works on Dispatchers.IO: it either decodes the base64
 * text and saves it as PNG, or downloads the url's bytes into the file. memoryCache and diskFiles
 * are process-wide state shared by every caller. clearCache empties both along with the whole
 * cache root folder.
 */
package com.ht.calclock.util.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.LruCache
import com.ht.calclock.App
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The browser's image cache: sniffed images are downloaded (or decoded from base64) once into
 * files named after their url and kept in memory while they fit.
 * Kotlin singleton; mContext must be assigned before loadBitmapReturn runs, or reading it throws
 * UninitializedPropertyAccessException. initCache assigns it.
 */
object ImageCacheManager {
    lateinit var mContext: Context

    private val config = CacheConfig()
    private const val cacheDirName = "images"

    /** The folder of the cached image files, known from the first start on (before initCache). */
    val cacheDirPath: String get() = getCacheDir(App.getAppContext()).absolutePath

    /**
     * The budget is in kilobytes, one eighth of the max heap, to match sizeOf. For example, a 256
     * MB heap gives 32768 KB.
     */
    private val memoryCache = BitmapLruCache((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt())
    /**
     * Maps file keys to files written in this process. It is a concurrent map because writes
     * happen on IO coroutines.
     */
    private val diskFiles: MutableMap<String, File> = ConcurrentHashMap()

    fun initCache(context: Context) {
        mContext = context.applicationContext
    }

    fun getCacheDir(context: Context): File = getCacheDirectory(context, cacheDirName)

    fun getImageCacheDir(context: Context): File = getCacheDir(context)

    suspend fun cacheImage(image: WebsiteImageInfo): WebsiteImageInfo = loadBitmapReturn(image)

    private fun getCacheRoot(context: Context) = File(context.cacheDir, config.dirName)

    private fun getCacheDirectory(context: Context, name: String) = File(getCacheRoot(context), name).apply { mkdirs() }

    private fun getFileKey(url: String) = TimeZoneHelper.sha256Hex(url)

    private fun cacheFileOf(url: String) =
        File(getCacheDirectory(mContext, cacheDirName), getFileKey(url).let { key -> if (key.endsWith(".0")) key else "$key.0" })

    private fun getCachedBitmap(url: String): Bitmap? {
        memoryCache.get(getFileKey(url))?.let { return it }
        // Falls back to a file left on disk by an earlier run when the key was never registered in
        // this process.
        val file = diskFiles[getFileKey(url)] ?: cacheFileOf(url).takeIf { it.exists() } ?: return null
        // A file that decodes is promoted into memory, so the next lookup skips the disk.
        return BitmapFactory.decodeFile(file.absolutePath)?.also { memoryCache.put(getFileKey(url), it) }
    }

    private fun prepareImage(image: WebsiteImageInfo) {
        getCacheDirectory(mContext, cacheDirName)
    }

    private fun decodeBase64(data: String): Bitmap? =
        Base64.decode(data, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    private fun saveBitmap(bitmap: Bitmap?, file: File) {
        bitmap ?: return
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun registerCacheFile(key: String, file: File) {
        diskFiles[key] = file
    }

    /** Downloads url into its cache file and decodes it, sampled down to width x height when they are above 0. */
    private fun loadUrlBitmap(url: String, width: Int, height: Int): Bitmap? {
        val file = cacheFileOf(url)
        // The raw downloaded bytes are stored, so the file keeps its original format for
        // getMimeType.
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        registerCacheFile(getFileKey(url), file)
        // loadBitmapReturn passes 0,0, so this takes the full-size branch.
        val bitmap = if (width > 0 && height > 0) {
            file.inputStream().use { BitmapDecoder.decodeSampledFileDescriptor(it.fd, width, height) }
        } else {
            BitmapFactory.decodeFile(file.absolutePath)
        }
        return bitmap?.also { memoryCache.put(getFileKey(url), it) }
    }

    /** The image MIME type read from the file's header, such as "image/png". */
    private fun getMimeType(path: String): String? =
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }.outMimeType

    /**
     * 清理缓存
     */
    fun clearCache(scope: CoroutineScope, context: Context) {
        // Runs in the caller's scope and deletes the whole root named by config.dirName, not just
        // the images folder.
        scope.launch {
            if (isActive) {
                if (getCacheRoot(context).exists()) {
                    getCacheRoot(context).let { FileUtil.deleteFile(it) }
                }
                memoryCache.evictAll()
                diskFiles.clear()
            }
        }
    }

    /**
     * 获取图片
     */
    suspend fun loadBitmapReturn(image: WebsiteImageInfo): WebsiteImageInfo = coroutineScope {
        // For a data url, keeps only the text after the first "base64,". For example,
        // "data:image/png;base64,AAAA" becomes "AAAA", so the cache key comes from the payload
        // alone.
        if (image.isBase64 && image.image_url.isNotEmpty() && image.image_url.contains("base64,")) {
            if (image.image_url.split("base64,").size >= 2) {
                image.image_url = image.image_url.split("base64,")[1]
            }
        }
        // 1. 尝试获取缓存
        getCachedBitmap(image.image_url)?.let {
            image.bitmap = it
            image.width = it.width
            image.height = it.height
            // Builds the same path that cacheFileOf produces for this url.
            image.cache_url = getCacheDirectory(mContext, cacheDirName).absolutePath + File.separator + getFileKey(image.image_url).let { key -> if (key.endsWith(".0")) key else "$key.0" }
            getMimeType(image.cache_url)?.let{
                image.suffix = it.substringAfterLast('/')
                image.mime_type = it
            }
            return@coroutineScope image
        }

        try {
            prepareImage(image)
            val bitmap: Bitmap? = if (image.isBase64) {
                // 2. 异步下载/解码Bitmap
                async(Dispatchers.IO) {
                    // In the usual case the marker was already stripped above, so this finds none
                    // and leaves the text as it is.
                    if (image.image_url.isNotEmpty() && image.image_url.contains("base64,")) {
                        if (image.image_url.split("base64,").size >= 2) {
                            image.image_url = image.image_url.split("base64,")[1]
                        }
                    }
                    val rBitmap = decodeBase64(image.image_url)
                    val newDir = getCacheDirectory(mContext, cacheDirName).absolutePath
                    val newKey = getFileKey(image.image_url).let { key -> if (key.endsWith(".0")) key else "$key.0" }
                    val newFile = File(newDir, newKey)
                    saveBitmap(rBitmap, newFile)
                    // Registered under the same key getCachedBitmap looks up. The bitmap is not
                    // put in memoryCache here, so the next lookup reads it back from this PNG
                    // file.
                    registerCacheFile(getFileKey(image.image_url), newFile)
                    return@async rBitmap
                }.await()
            } else {
                async(Dispatchers.IO) {
                    // Sizes of 0 ask for a full-resolution decode.
                    loadUrlBitmap(image.image_url, 0, 0)
                }.await()
            }
            // A null bitmap, from undecodable data or a failed decode, leaves the image fields
            // unchanged.
            bitmap?.let {
                image.bitmap = it
                image.width = it.width
                image.height = it.height
                image.cache_url = getCacheDirectory(mContext, cacheDirName).absolutePath + File.separator + getFileKey(image.image_url).let { key -> if (key.endsWith(".0")) key else "$key.0" }
                getMimeType(image.cache_url)?.let{ str ->
                    image.suffix = str.substringAfterLast('/')
                    image.mime_type = str
                }
            }
        } catch (e: Exception) {
            // Network, file and Base64 errors end up here; they are only logged, and the caller
            // still gets the image back.
            LogHelper.debugWithTag("loadBitmapReturn", "处理异常：${e.message}")
        }
        // Returned on every path. Its image_url may already have been shortened to the base64
        // payload.
        image
    }

    private class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // Counts each entry in kilobytes, so entries are measured against the heap-based
            // budget set above.
            return value.byteCount / 1024
        }
    }
}
