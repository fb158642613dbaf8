package com.ht.calclock.network.data

/** The app-upgrade part of the remote config (Gson names): newer version code, how to upgrade. */
data class AppInfo(
    var up_code: Int = 0,
    var up_type: Int = 0,
    var up_cont: String = "",
    var up_url: String = "",
    var app_name: String = "",
    var app_link: String = "",
)
