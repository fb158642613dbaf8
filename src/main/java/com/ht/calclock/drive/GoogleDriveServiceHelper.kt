package com.ht.calclock.drive

import analytics.EventHelper
import android.app.Activity
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.AuthorizationPrompt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

private fun failureNotifier(isOne: Boolean, failureType: Int) {
    if (isOne) {
        val activity = AppLifecycleTracker.getInstance()?.topActivity ?: context as Activity
        EventBus.getDefault().post(AuthorizationPrompt(activity))
    } else {
        // Only prompt once while no permission request is pending
        if (!permissionRequested) {
            permissionRequested = true
            val activity = AppLifecycleTracker.getInstance()?.topActivity ?: context as Activity
            EventBus.getDefault().post(AuthorizationPrompt(activity))
        }
    }
    syncWatchers.forEach {
        it.onFolderSizeError(failureType)
    }
}

object EmptyCallback: () -> Unit {
    override fun invoke() {
        // Do nothing
    }

}

private suspend fun callbackInvoker(callback: () -> Unit) {
    callback()
}

/**
 * Switches to Main so watchers are called on the main thread.
 */
private suspend fun deleteSuccessNotifier() = withContext(Dispatchers.Main) {
    syncWatchers?.forEach {
        it.onSyncStarted()
    }
}

private suspend fun deleteRetryNotifier() = withContext(Dispatchers.Main) {
    syncWatchers?.forEach {
        it.onSyncStarted()
    }
}

private suspend fun deleteFilesCoroutine(fileIds: List<FileMaskInfo>, isEvent: Boolean) {
    // Analytics tag: "del_task" for event-triggered runs, "cold_start" otherwise.
    val type = if (isEvent) "del_task" else "cold_start"
    try {
        fileIds.forEach { fileInfo ->
            LogHelper.debug("deleteFiles,,${fileInfo.driveFileId},${fileInfo.fileMD5} ${fileInfo.driveMD5}")
            try {
                driveService.files().delete(fileInfo.driveFileId).execute()
                // Drive copy removed; a kept local file only has its drive MD5 cleared, while one
                // marked for deletion loses its row.
                if (!fileInfo.isDelete) {
                    appDb.fileDao.updateDriveMD5(fileInfo.id ?: 0, "", "")
                } else {
                    appDb.fileDao.deleteById(fileInfo.id ?: 0)
                    appDb.fileDao.delete(fileInfo)
                }
                deleteSuccessNotifier()
            } catch (e: Exception) {
                EventHelper.trackEvent("cloud_del_task", mapOf("type" to type, "result" to "fail_" + e.message))
                LogHelper.debugStatic(
                    logTag,
                    "Error deleting file with id ${fileInfo.driveFileId}: ${e.message}"
                )
                // A 404 means the file is already gone from Drive, so clean up the local record
                if (e.message?.contains("404") == true) {
                    if (fileInfo.isDelete) {
                        appDb.fileDao.deleteById(fileInfo.id ?: 0)
                        appDb.fileDao.delete(fileInfo)
                    } else {
                        appDb.fileDao.updateDriveMD5(fileInfo.id ?: 0, "", "")
                    }
                    deleteRetryNotifier()
                }

            }
            // Waits 100 ms between files, so ten files take at least one second.
            delay(100)
        }
        // Reported as success once the loop ends, even if some files failed, because per-file
        // errors are caught inside the loop.
        EventHelper.trackEvent("cloud_del_task", mapOf("type" to type, "result" to "suc"))
        LogHelper.debugWithTag(logTag, "Successfully deleted files")
    } catch (e: Exception) {
        EventHelper.trackEvent("cloud_del_task", mapOf("type" to type, "result" to "fail_" + e.message))
        LogHelper.debugStatic(logTag, "Error deleting files: ${e.message}")
    }

}
