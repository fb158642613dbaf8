package com.ht.calclock.network.data

/** The remote config (Gson names); gap_insert is the least seconds between interstitials. */
data class AppConfig2(
    var app_info: AppInfo? = null,
    var switch_star: Boolean = false,
    var switch_cloud: Boolean = false,
    var gap_insert: Long = 60L,
    var tt_tips_close: String? = null,
)
