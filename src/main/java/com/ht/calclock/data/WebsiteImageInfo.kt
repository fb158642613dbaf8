package com.ht.calclock.data

import android.graphics.Bitmap

/**
 * An image (or, from the media script, a video) sniffed on a page; type tells where it came from
 * (1 intercepted request, 3 page script). The script's JSON uses the same names.
 */
data class WebsiteImageInfo(
    var type: Int = 0,
    var web_url: String = "",
    var image_url: String = "",
    var video_url: String = "",
    var thumbnail_url: String = "",
    var headers: Map<String, String>? = null,
    var is_m3u8: Boolean = false,
    var time: Long = 0L,
    var isBase64: Boolean = false,
    var image_url_list: List<String>? = null,
    var image_base64_list: List<String>? = null,
) {
    var cache_url: String = ""
    var name: String = ""
    var suffix: String = ""
    var mime_type: String = ""
    var width: Int = 0
    var height: Int = 0
    var select: Boolean = false
    var haveYouDownloadedIt: Boolean = false

    /** The decoded thumbnail, kept in memory only. */
    @Transient
    var bitmap: Bitmap? = null

    /** The picture's area in pixels (the "sort by size" order). */
    val overallSize: Int get() = width * height

    /** At least 1000 px on both sides (the "1000px" size filter). */
    val size1000: Boolean get() = width >= 1000 && height >= 1000

    /** At least 500 px on both sides (the "500px" size filter). */
    val size500: Boolean get() = width >= 500 && height >= 500

    /** The request headers a download of this image sends. */
    val headers_2: Map<String, String>? get() = headers

    /** The same picture: same image address (or the same video address). */
    fun imageSame(other: WebsiteImageInfo): Boolean =
        image_url == other.image_url && video_url == other.video_url
}
