/*
 * Rebuilds file records from what is on disk by walking a directory tree and turning each regular
 * file whose path ends in "+HT", and which lies outside the backup path, into a FileMaskInfo. Each
 * record is built from the file's decrypted name, its MD5, its size and its location. The
 * caller-owned refs fileNoPath and fileNo hold the per-directory numbering state and are changed
 * in place. When the database already holds a record for a path, that stored record goes into the
 * result instead of the new one. All results are inserted in one batch and an analytics event is
 * sent before the list is returned.
 */
package com.ht.calclock.util

import analytics.EventHelper
import app.config.AppConfig3
import com.ht.calclock.Analytics
import com.ht.calclock.drive.DriveFileUtils
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.MimeTypeUtils.isArchiveExtension
import com.ht.calclock.util.MimeTypeUtils.isAudioExtension
import com.ht.calclock.util.MimeTypeUtils.isDocumentExtension
import com.ht.calclock.util.MimeTypeUtils.isImageExtension
import com.ht.calclock.util.MimeTypeUtils.isVideoExtension
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Because fileNoPath and fileNo are read and written in place, numbering carries on across calls
 * that share the same refs, and the walk order decides which file gets which number.
 */
suspend fun scanFiles(fileDir : File, fileNoPath: Ref.ObjectRef<String>, fileNo: Ref.IntRef): ArrayList<FileMaskInfo> {

    val fileMaskInfoList = arrayListOf<FileMaskInfo>()

    // This count runs a whole extra walk of the tree before the real one.
    LogHelper.debugWithTag("seeDataIsTotaly", "count,${fileDir.walk().count()}")

    //直接递归遍历所有子文件夹和文件
    fileDir.walk().forEach { file ->

        if(file.absolutePath.contains("photo")){
            LogHelper.debugWithTag("seeDataIsTotaly", "photo1,,${file.name}")
        }

        // Only regular files are kept, so directories and anything under the backup path are
        // skipped.
        if (file.isFile && !file.absolutePath.contains(AppConfig3.backupPath) && file.absolutePath.endsWith("+HT")) {

            val fileMaskInfo = FileMaskInfo()

            if(file.absolutePath.contains("photo")){
                LogHelper.debugWithTag("seeDataIsTotaly", "photo2,,${file.name}")
            }

            LogHelper.debugWithTag("seeDataIsTotaly", "file.name before" + file.name + "----" + fileMaskInfo.fileName)

            fileMaskInfo.id = null
            fileMaskInfo.rotate = 0f
            fileMaskInfo.completionTimestamp = System.currentTimeMillis()
            fileMaskInfo.createTimestamp = System.currentTimeMillis()
            fileMaskInfo.updateTime = System.currentTimeMillis()
            //获取  当前文件夹
            fileMaskInfo.currentDir = file.parentFile?.absolutePath ?: ""
            fileMaskInfo.currentParentDir = file.parentFile?.parentFile?.absolutePath ?: ""
            // 文件路径
            fileMaskInfo.currentPath = file.absolutePath
            fileMaskInfo.originalDir = ""
            fileMaskInfo.originalPath = ""
            fileMaskInfo.noShow = true
            fileMaskInfo.fileMD5 = FileUtil.computeMd5(File(file.absolutePath))

            //获取文件名
            var noRestFileName = file.name.substring(0, file.name.indexOf("+"))
            var decryptionNoRestFileName = DesCipher.decrypt(noRestFileName)
            DriveFileUtils.concatAndSend("1.decryption=", decryptionNoRestFileName, "seeDataIsTotaly")


            // A decrypted name without a dot gets a category from the first path keyword that
            // matches, checked in this order. A path containing both "photo" and "file" therefore
            // gives "photo". With no keyword, the name itself is passed.
            if (!decryptionNoRestFileName.contains(".")){
                decryptionNoRestFileName = TimeZoneHelper.normalizeFileName(decryptionNoRestFileName, when {
                    file.absolutePath.contains("photo") -> "photo"
                    file.absolutePath.contains("video") -> "video"
                    file.absolutePath.contains("audio") -> "audio"
                    file.absolutePath.contains("docs") -> "docs"
                    file.absolutePath.contains("file") -> "file"
                    else -> decryptionNoRestFileName
                })
            }

            DriveFileUtils.concatAndSend("2.decryption=", decryptionNoRestFileName, "seeDataIsTotaly")

            // The base name drops only the last extension, so "a.b.jpg" gives "a.b".
            if (decryptionNoRestFileName.contains(".")) {
                fileMaskInfo.fileName = decryptionNoRestFileName.substring(0, decryptionNoRestFileName.lastIndexOf("."))
            } else {
                fileMaskInfo.fileName = decryptionNoRestFileName
            }

            //获取文件后缀
            var suffix = FileUtil.getFileSuffix(decryptionNoRestFileName)

            // The suffix is stored with one leading dot, so "jpg" becomes ".jpg".
            fileMaskInfo.suffix = if (suffix.startsWith(".")) suffix else ".$suffix"

            // The linkage id joins the current millis and 12 random characters with an underscore.
            fileMaskInfo.linkageTaskId = "${System.currentTimeMillis()}_${TimeZoneHelper.randomString(12)}"
            fileMaskInfo.taskId = -1L

            LogHelper.debugWithTag("seeDataIsTotaly", "file.name after" + file.name + "----" + fileMaskInfo.fileName)


            fileMaskInfo.mimeType = MimeTypeHelper.getMimeType(decryptionNoRestFileName) ?: ""

            LogHelper.debugWithTag("seeDataIsTotaly", "mimeType=" + fileMaskInfo.mimeType)
            fileMaskInfo.downloadStatus = 1
            fileMaskInfo.size = file.length()
            // 目录名为数字时编号为其乘以1000，同一目录内的文件依次递增
            val parentDirNo = fileMaskInfo.currentDir.substringAfterLast('/').toIntOrNull()
            if (fileMaskInfo.currentDir == fileNoPath.element){
                fileMaskInfo.folderNo = if (parentDirNo != null){
                    ++fileNo.element + (parentDirNo * 1000)
                }else{
                    ++fileNo.element
                }
            }else{
                fileMaskInfo.folderNo = if (parentDirNo != null){
                    parentDirNo * 1000
                }else{
                    0
                }
                fileNo.element = 0
                fileNoPath.element = file.parentFile?.absolutePath ?: ""
            }

            // The lookup matches the exact absolute path of the file on disk.
            val dbInfoList = getAppDb().fileDao.queryDataByCurrentPath(file.absolutePath)
            val resultInfo: FileMaskInfo
            // In this branch the type computed below is written only to fileMaskInfo, which is not
            // added to the list. The list gets the stored record with its database fields
            // unchanged.
            if (dbInfoList.isNotEmpty()) {
                // 数据库中已有该路径的记录时使用已有记录
                resultInfo = dbInfoList.first()

                // The extension checks get the suffix with every dot removed. Archives map to
                // OTHER, and unknown extensions fall back to path keywords in the same order used
                // for naming.
                if (isImageExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.IMAGE
                } else if (isVideoExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.VIDEO
                } else if (isAudioExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.AUDIO
                } else if (isDocumentExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.DOCUMENT
                } else if (isArchiveExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.OTHER
                } else {
                    fileMaskInfo.fileType = when {
                        file.absolutePath.contains("photo") ->
                            ImportType.IMAGE
                        file.absolutePath.contains("video") ->
                            ImportType.VIDEO
                        file.absolutePath.contains("audio") ->
                            ImportType.AUDIO
                        file.absolutePath.contains("docs") ->
                            ImportType.DOCUMENT
                        file.absolutePath.contains("file") ->
                            ImportType.OTHER
                        else -> ImportType.UNKNOWN
                    }
                    LogHelper.debugWithTag("seeDataIsTotaly","----file")
                }

                LogHelper.debugWithTag("seeDataIsTotaly~~~~~", fileMaskInfo.toString())
            } else {
                if (isImageExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.IMAGE
                } else if (isVideoExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.VIDEO
                    // The duration is stored in whole seconds, truncated, so 2500 ms gives 2. A
                    // null result from the parser gives 0. Only new records get a duration.
                    fileMaskInfo.duration = (MediaDurationParser.INSTANCE.getDurationMs(file.absolutePath) ?: 0L) / 1000
                } else if (isAudioExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.AUDIO
                } else if (isDocumentExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.DOCUMENT
                } else if (isArchiveExtension(if (suffix.startsWith(".")) suffix.replace(".", "") else suffix)) {
                    fileMaskInfo.fileType = ImportType.OTHER
                } else {
                    fileMaskInfo.fileType = when {
                        file.absolutePath.contains("photo") ->
                            ImportType.IMAGE
                        file.absolutePath.contains("video") ->
                            ImportType.VIDEO
                        file.absolutePath.contains("audio") ->
                            ImportType.AUDIO
                        file.absolutePath.contains("docs") ->
                            ImportType.DOCUMENT
                        file.absolutePath.contains("file") ->
                            ImportType.OTHER
                        else -> ImportType.UNKNOWN
                    }
                    LogHelper.debugWithTag("seeDataIsTotaly","----file")
                }
                LogHelper.debugWithTag("seeDataIsTotaly-----====",fileMaskInfo.toString())
                LogHelper.debugWithTag("seeDataIsTotaly",file.absolutePath + "---" + file.name)
                resultInfo = fileMaskInfo
            }

            // The list holds exactly one entry for each matching file, either the stored record or
            // the new one.
            fileMaskInfoList.add(resultInfo)
        }
    }

    LogHelper.debugWithTag(DataRecoveryUtil.TAG, "重构数据 seeDataIsTotaly ${fileMaskInfoList.size}----")
    LogHelper.debugWithTag("seeDataIsTotaly","photo3,,${fileMaskInfoList.filter { it.fileType == ImportType.IMAGE }.size}")

    // The batch insert also receives the records that came from the database.
    getAppDb().fileDao.insertFiles(fileMaskInfoList)

    Analytics.track("type", "recreat_db", EventHelper, "rec_reinstall")
    // The list is returned even when no file matched, in which case it is empty.
    return fileMaskInfoList
}
