/*
 * Works out which local records of one media type still need uploading to Drive. It fills in
 * missing hashes, keeps one record per local hash, and unlinks records whose stored drive hash is
 * no longer in the drive listing. It then sorts the differing records into the caller's lists:
 * waitList to upload, sizeLimitList to skip. It returns true only when the type's sync is enabled
 * and at least one record differs.
 */
package com.ht.calclock.drive

import app.config.AppConfig3
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import java.io.File

suspend fun GoogleDriveServiceHelper.checkSyncData(
    localData: List<FileMaskInfo>,
    type: String, 
    driveData: List<DriveThreeBean>,
    sizeLimitList: MutableList<FileMaskInfo>,
    driveFolderId: String,
    waitList: MutableList<FileMaskInfo>,
): Boolean {
    val needComputeList = mutableListOf<FileMaskInfo>()
    for (localDatum in localData) {
        if (localDatum.fileMD5.isNullOrEmpty() && localDatum.isExists) {
            needComputeList.add(localDatum)
        }
    }
    // Only existing files without a hash are hashed. The in-memory fileMD5 is set along with the
    // database row because the dedup and comparison below read it, so this step must come first.
    needComputeList.forEach {
        val md5 = FileUtil.computeMd5(File(it.currentPath))
        it.fileMD5 = md5
        // A null id is written as 0.
        appDb.getFileDao().updateFileMD5(it.id ?: 0, md5)
    }
    LogHelper.debugWithTag(logTag,"checkSyncData,type,$type")
    val driveDataList: List<String> = driveData.map { it.md5 }
    val driveMD5Clear = driveDataList.toSet()
    LogHelper.debugWithTag(logTag,"checkSyncData,type,云端数据md5去重过滤前，${driveData.size} 云端数据md5去重过滤后，${driveMD5Clear.size}")
    val localDataListClear = mutableListOf<FileMaskInfo>()
    // The first record wins for each fileMD5. Null hashes share one key, so only one such record
    // survives.
    val seenMD5Set = HashSet<String?>()
    for (item in localData) {
        val md5 = item.fileMD5
        if (seenMD5Set.add(md5)) {
            localDataListClear.add(item)
        }
    }
    LogHelper.debugWithTag(logTag,"checkSyncData,type,本地数据md5去重过滤前，${localData.size} 本地数据md5去重过滤后，${localDataListClear.size}")

    val hasMD5NotExistDrive = mutableListOf<FileMaskInfo>()
    // This pass runs over the full local list, not the deduplicated one, so every duplicate
    // holding a stale drive hash is unlinked.
    for (localModel in localData) {
        if (localModel.driveMD5.isNullOrEmpty()) {
            continue
        }
        if (!driveMD5Clear.contains(localModel.driveMD5)) {
            hasMD5NotExistDrive.add(localModel)
        }
    }
    hasMD5NotExistDrive.forEach {
        LogHelper.debugWithTag(logTag,"checkSyncData,type,本地数据有driveMD5但云端不存在的数据，, ${it.fileMD5} , ${it.driveMD5} , ${it.driveFileId} ")
    }
    LogHelper.debugWithTag(logTag,"checkSyncData,type,本地数据有driveMD5但云端不存在的数据，${hasMD5NotExistDrive.size} ")
    // Clearing must happen before diffList is built. The deduplicated list holds these same
    // objects, so they now count as absent from Drive.
    hasMD5NotExistDrive.forEach {
        it.driveMD5 = ""
        it.driveFileId = ""
        appDb.getFileDao().updateDriveMD5(it.id ?: 0, "", "")
    }

    // For example, a record whose driveMD5 matches a drive entry is skipped, while one just
    // unlinked above lands here.
    val diffList =
        localDataListClear.filter {
            !driveMD5Clear.contains(it.driveMD5)
        }
    diffList.forEach {
        it.driveFolderId=driveFolderId
    }
    // Returning false tells the caller nothing is pending for this type.
    if (diffList.isEmpty()) {
        LogHelper.debugWithTag(logTag,"checkSyncData,type,对比出无待备份数据 直接返回")
        return false
    }
    LogHelper.debugWithTag(logTag,"checkSyncData,type,对比出待备份数据 diffList，${diffList.size}")
    val shouldReturn =
        when (type) {
            AppConfig3.photoFolder -> !AppConfig.drivePicSync
            AppConfig3.videoFolder -> !AppConfig.driveVideoSync
            AppConfig3.audioFolder -> !AppConfig.driveAudioSync
            AppConfig3.docsFolder -> !AppConfig.driveDocSync
            AppConfig3.fileFolder -> !AppConfig.driveFileSync
            AppConfig3.notesFolder -> !AppConfig.driveNoteSync

            else -> {
                false
            }
        }
    LogHelper.debugWithTag(logTag,"checkSyncData,shouldReturn,$shouldReturn")

    // With sync off for this type, every differing record goes to sizeLimitList instead of
    // waitList, and false is returned.
    if (shouldReturn) {
        sizeLimitList.addAll(diffList)
        return false
    }

    // Per-file size limit chosen in the settings; any other value means no limit
    val singleFileSize =
        when (AppConfig.singleFileSize) {
            1 -> 100L * 1024 * 1024
            2 -> 200L * 1024 * 1024
            3 -> 300L * 1024 * 1024
            4 -> 500L * 1024 * 1024
            5 -> 1000L * 1024 * 1024
            else -> {
                // This fallback cap is Int.MAX_VALUE bytes, about 2 GiB, so files above it still
                // go to sizeLimitList.
                Int.MAX_VALUE.toLong()
            }
        }
    diffList.forEach {
        // For example, setting 2 gives 209,715,200 bytes: a 250 MB file goes to sizeLimitList and
        // a 150 MB one to waitList.
        if (it.size > singleFileSize) {
            sizeLimitList.add(it)
        } else {
            waitList.add(it)
        }
    }

    return true
}
