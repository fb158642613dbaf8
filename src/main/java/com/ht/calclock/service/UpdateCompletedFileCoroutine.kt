/*
 * Marks a record as downloaded in memory and in the database, then reloads it. It deletes the
 * record's original file and its copy in the app video directory, and posts a
 * ConversionSuccessEvent on the main thread.
 */
package com.ht.calclock.service

import com.ht.calclock.App
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.ConversionSuccessEvent

internal suspend fun DownloadService.updateCompletedFile(file: FileMaskInfo) {
    file.downloadStatus = 1
    appDb.fileDao.updateImageOneStatusAndComplete(
        fileId = file.id ?: 0L,
        downloadStatus = 1,
        newUpdateTime = System.currentTimeMillis()
    )
    // The event carries the reloaded row, not the passed object; a null id is looked up as 0, and
    // if no row exists nothing is deleted or posted.
    val dbFile = appDb.fileDao.queryDataById(file.id ?: 0L)
    dbFile?.let { info ->
        LogHelper.debugPInfo(tag = "完成", message = "onTaskComplete:视频转移成功 $info")
        FileUtil.deleteFileAt(info.originalPath)
        FileUtil.deleteFileAt(
            AppHelp.getVideoDir(App.app) + info.fileName
        )
        withContext(Dispatchers.Main) {
            EventBus.getDefault()
                .post(
                    ConversionSuccessEvent(info)
                )
        }
    }
}
