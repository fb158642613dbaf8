package com.ht.calclock.data

/** One source (quality) of a sniffed video, as the sniffing script reports it (Gson names). */
data class UrlList(
    var video_url: String = "",
    var m3u8_url: String = "",
    var quality: String = "",
    var size: String = "",
    var audio_id: String = "",
    var box_file_name: String = "",
    var no_watermark: Boolean = false,
    var select: Boolean = false,
)
