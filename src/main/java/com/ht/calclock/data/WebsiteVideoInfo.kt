package com.ht.calclock.data

/**
 * A video sniffed on a page (Gson names as the sniffing script sends them): its sources in
 * video_url_list, audio tracks in audio_url_list (matched to a source by group_id = audio_id).
 */
data class WebsiteVideoInfo(
    var box_type: Int = 0,
    var box_sniffing_mode: Int = 0,
    var web_url: String = "",
    var video_url_list: MutableList<UrlList>? = null,
    var audio_url_list: List<AudioUrl>? = null,
    var name: String = "",
    var thumbnail_url: String = "",
    var video_duration: String? = null,
    var group_m3u8_url: String = "",
    var cookie: String? = null,
    var origin: String? = null,
    var headers: Map<String, String>? = null,
) {
    var video_duration_l: Long = 0L
    var width: Int = 0
    var height: Int = 0
    var select: Boolean = false
    var expandUi: Boolean = false
    var isJs: Boolean = false

    /** The same video: the same source addresses. */
    fun videoSame(other: WebsiteVideoInfo): Boolean =
        video_url_list?.map { it.video_url } == other.video_url_list?.map { it.video_url }

    /** The request headers a download of this video sends. */
    val headers_2: Map<String, String>? get() = headers

    data class AudioUrl(var group_id: String = "", var url: String = "")
}
