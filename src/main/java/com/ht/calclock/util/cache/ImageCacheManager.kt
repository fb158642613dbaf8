package com.ht.calclock.util.cache

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import com.ht.calclock.App
import com.ht.calclock.data.WebsiteImageInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * The folder sniffed and downloaded browser images wait in before they go into the vault, and the
 * cache of sniffed images the download dialogs show.
 */
object ImageCacheManager {
    private fun dir(context: Context): File =
        context.getExternalFilesDir("image_cache") ?: File(context.filesDir, "image_cache")

    val cacheDirPath: String get() = dir(App.context()).absolutePath

    fun initCache(context: Context) {
        File(dir(context), "sniff").mkdirs()
    }

    fun getCacheDir(context: Context): File = dir(context).also { it.mkdirs() }

    fun getImageCacheDir(context: Context): File = getCacheDir(context)

    /**
     * Fetches the image (or reads its base64 data) into the sniff cache once per address, then
     * fills cache_url, width, height, suffix and mime_type from the cached file. Returns image.
     */
    fun cacheImage(image: WebsiteImageInfo): WebsiteImageInfo {
        val url = image.image_url
        val key = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val file = File(File(dir(App.context()), "sniff").also { it.mkdirs() }, key)
        if (!file.exists() || file.length() == 0L) {
            val bytes = if (image.isBase64 || url.startsWith("data:")) {
                Base64.decode(url.substringAfter("base64,"), Base64.DEFAULT)
            } else {
                val connection = URL(url).openConnection() as HttpURLConnection
                image.headers?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                connection.inputStream.use { it.readBytes() }
            }
            file.writeBytes(bytes)
        }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        image.cache_url = file.absolutePath
        image.width = options.outWidth.coerceAtLeast(0)
        image.height = options.outHeight.coerceAtLeast(0)
        options.outMimeType?.let {
            image.mime_type = it
            if (image.suffix.isEmpty()) image.suffix = "." + it.substringAfter("/")
        }
        return image
    }
}
