/*
 * Links local records, including recycle-bin rows added to the caller's list, to Drive files with
 * the same hash. It then queues every drive file that has no linked local record in toRestoreList.
 * Linking runs first, so newly linked files are not queued. The result is whether toRestoreList
 * changed.
 */
package com.ht.calclock.drive

import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb

suspend fun GoogleDriveServiceHelper.checkToBeRestoredData(
    localData: ArrayList<FileMaskInfo>,
    driveData: List<DriveThreeBean>,
): Boolean {
    localData.addAll(appDb.getFileDao().getRecycleBinItems())
    val needComputeList = mutableListOf<DriveThreeBean>()
    for (driveDatum in driveData) {
        if (localData.isEmpty()) {
            continue
        }
        for (localDatum in localData) {
            if (localDatum.fileMD5 == driveDatum.md5 && localDatum.driveMD5.isNullOrEmpty()) {
                needComputeList.add(driveDatum)
                break
            }
        }
    }

    needComputeList.forEach {
        // Only the first unlinked match is linked, so a second drive entry with the same md5 finds
        // nothing here.
        val findMD5 = localData.find { data -> data.fileMD5 == it.md5 && data.driveMD5.isNullOrEmpty() }
        if (findMD5 != null) {
            findMD5.driveMD5 = it.md5
            appDb.getFileDao().updateDriveMD5(findMD5.id ?: 0, it.md5, it.id)
        }
    }

    return toRestoreList.addAll(
        driveData.filter {
            !localData.map { item -> item.driveMD5 }.toSet().contains(it.md5)
        },
    )
}
