package com.ht.calclock

import androidx.work.WorkManager
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.appDb
import com.ht.calclock.util.LogHelper
import java.io.File
import java.util.UUID

class CleanupPendingTasks(
    private val activity: MainActivity,
) {
    /**
     * Cancels each recorded work task, then settles the export and delete lists; an empty id
     * string means no task is recorded.
     */
    fun run() = with(activity) {
        LogHelper.debug("文件操作，回调 再次")
        val workManager = WorkManager.getInstance(this)
        if (AppConfig.importTaskUUid.isNotEmpty()) {
            // The stored id must parse as a UUID or fromString throws; blanking it stops a later
            // run from cancelling it again.
            workManager.cancelWorkById(UUID.fromString(AppConfig.importTaskUUid))
            AppConfig.importTaskUUid = ""
        }
        if (AppConfig.importUriTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.importUriTaskUUid))
            AppConfig.importUriTaskUUid = ""
        }
        if (AppConfig.deleteTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.deleteTaskUUid))
            AppConfig.deleteTaskUUid = ""
        }
        if (AppConfig.exportTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.exportTaskUUid))
            AppConfig.exportTaskUUid = ""
        }
        if (AppConfig.moveTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.moveTaskUUid))
            AppConfig.moveTaskUUid = ""
        }
        run {
            if (AppConfig.exportList.isNotEmpty()) {
                for (localFile in AppConfig.exportList) {
                    // Only entries whose file is gone from disk lose their row; a null id is
                    // passed as 0.
                    if (!File(localFile.currentPath).exists()) {
                        appDb.fileDao.deleteById(localFile.id ?: 0)
                        appDb.fileDao.delete(localFile)
                    }
                }
                AppConfig.setExportListNull()
            }
        }

        run {
            if (AppConfig.deleteList.isNotEmpty()) {
                for (localFile in AppConfig.deleteList) {
                    localFile.delete = true
                    if (localFile.source == 2) {
                        // For source 2, a missing hidden file is removed only while
                        // deleteDriveTime is 0; an existing or shown file is updated with delete
                        // set.
                        if (!File(localFile.currentPath).exists() && localFile.isNoShow) {
                            if (localFile.deleteDriveTime == 0L) {
                                appDb.fileDao.deleteById(localFile.id ?: 0)
                                appDb.fileDao.delete(localFile)
                            }
                        } else {
                            appDb.fileDao.update(localFile)
                        }
                    } else {
                        // Other sources are written only when removed, so otherwise the delete
                        // flag set above is not saved.
                        if (!File(localFile.currentPath).exists() && localFile.deleteDriveTime == 0L) {
                            appDb.fileDao.deleteById(localFile.id ?: 0)
                            appDb.fileDao.delete(localFile)
                        }
                    }
                }
                AppConfig.setDeleteListNull()
            }
        }
    }
}
