/*
 * Merges a download update into activity.allFiles while holding activity.mutex, so concurrent
 * callers cannot interleave their find and modify steps. It must be called from a coroutine.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import com.ht.calclock.room.FileMaskInfo
import kotlinx.coroutines.sync.withLock

/** 更新文件列表 */
suspend fun updateFileListCoroutine(activity: DownloadManagementActivity, info: FileMaskInfo) {
    activity.mutex.withLock {
        if (activity.allFiles.isNotEmpty()) {
            // find returns the first item that matches either id or linkageTaskId. For example,
            // with A(id 1, link 7) followed by B(id 2, link 9), an update (id 2, link 7) selects
            // A.
            var tempInfo = activity.allFiles.find { it.id == info.id || it.linkageTaskId == info.linkageTaskId }
            // If no item has a matching linkageTaskId, the update is appended even when an item
            // shares its id. The copy below leaves id and linkageTaskId unchanged.
            if (activity.allFiles.any { it.linkageTaskId == info.linkageTaskId }) {
                if (tempInfo != null) {
                    tempInfo.cover = info.cover
                    tempInfo.downloadStatus = info.downloadStatus
                    tempInfo.fileName = info.fileName
                    tempInfo.downloadRate = info.downloadRate
                    tempInfo.convertSpeed = info.convertSpeed
                    tempInfo.downloadProgress = info.downloadProgress
                    tempInfo.completionTimestamp = info.completionTimestamp
                    tempInfo.percent = info.percent
                    tempInfo.size = info.size
                    tempInfo.convertFileSize = info.convertFileSize
                    tempInfo.currentSize = info.currentSize
                    tempInfo.downloadCount = info.downloadCount
                    tempInfo.duration = info.duration
                    tempInfo.suffix = info.suffix
                    tempInfo.currentPath = info.currentPath
                    tempInfo.downloadSize = info.downloadSize
                }
            } else {
                activity.allFiles.add(info)
            }
        } else {
            activity.allFiles.add(info)
        }
    }
}
