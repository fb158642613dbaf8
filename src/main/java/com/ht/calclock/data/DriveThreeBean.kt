package com.ht.calclock.data

/** A backup file on Google Drive: its Drive id, checksum, size and the vault attributes kept in its appProperties. */
data class DriveThreeBean(
    var id: String = "",
    var md5: String = "",
    var name: String = "",
    var size: Long = 0L,
    var folderName: String = "",
    var fileType: String = "",
    var showName: String = "",
    var suffix: String = "",
    var mimeType: String = "",
    var duration: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    var rotate: Float = 0f,
)
