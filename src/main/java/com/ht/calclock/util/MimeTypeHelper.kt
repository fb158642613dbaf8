package com.ht.calclock.util

object MimeTypeHelper {
    /** The MIME type of a path, file name or bare suffix ("a/b.mp4", ".mp4", "mp4"); null when unknown. */
    fun getMimeType(pathOrSuffix: String?): String? = MimeTypeUtils.getMimeTypeForPath(pathOrSuffix)
}
