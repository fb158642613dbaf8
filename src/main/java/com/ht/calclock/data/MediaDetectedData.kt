package com.ht.calclock.data

/** What the page media script reports (Gson names): the page, its headers and the media found. */
data class MediaDetectedData(
    var web_url: String = "",
    var headers: Map<String, String>? = null,
    var media_list: List<Media>? = null,
) {
    /** type 1 is an image, anything else a video. */
    data class Media(
        var type: Int = 0,
        var url: String = "",
        var thumbnail_url: String? = null,
        var is_m3u8: Boolean? = null,
    )
}
