package com.ht.calclock.data

/**
 * A hot-search word or home recommendation from the config server (Gson names): type "0" opens
 * url, any other type searches key; tit is shown, img is the icon.
 */
data class BrowserHomeBean(
    var tit: String = "",
    var url: String = "",
    var key: String = "",
    var img: String = "",
    var type: String = "",
)
