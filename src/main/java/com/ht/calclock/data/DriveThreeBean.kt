package com.ht.calclock.data

/**
 * One file of the Drive backup folder, as listed by GoogleDriveServiceHelper.getFilesFolder: the
 * Drive id, name and md5 plus the app properties written at upload (type folder, shown name...).
 */
class DriveThreeBean {
    var id: String = ""
    var md5: String = ""
    var name: String = ""
    var size: Long = 0L
    var folderName: String = ""
    var fileType: String = ""
    var showName: String = ""
    var suffix: String = ""
    var mimeType: String = ""
    var duration: Long = 0L
    var width: Int = 0
    var height: Int = 0
    var rotate: Float = 0f
}
