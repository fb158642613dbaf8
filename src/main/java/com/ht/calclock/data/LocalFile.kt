package com.ht.calclock.data

/** The external config kept beside the vault (ExternalConfigStore), stored as JSON. */
data class LocalFile(
    var firstAppCode: Int = -1,
    var firstTime: String = "",
    var repairPic: Boolean = false,
)
