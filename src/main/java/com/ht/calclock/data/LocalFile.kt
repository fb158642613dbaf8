package com.ht.calclock.data

/**
 * The external config kept beside the vault (ExternalConfigStore), stored as JSON: the first app
 * code and install times, and the time zone offset in minutes (-99 until recorded).
 */
data class LocalFile(
    var firstAppCode: Int = -1,
    var firstTime: String = "",
    var spInstallTime: String = "",
    var tz: Int = -99,
    var repairPic: Boolean = false,
)
