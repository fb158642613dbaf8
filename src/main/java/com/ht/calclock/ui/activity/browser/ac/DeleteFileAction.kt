/*
 * Deletes one download entry, with the route chosen by isEncryption. One route uses the activity's
 * fileDeleteManager, with ScheduleStateAction receiving progress. The other hands the item to
 * DownloadService in a Bundle.
 */
package com.ht.calclock.ui.activity.browser.ac

import android.os.Bundle
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.DownloadService

class DeleteFileAction(
    private val activity: DownloadManagementActivity,
    private val data: FileMaskInfo,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isEncryption:Boolean,saveToLocal:Boolean) {
        // 删除任务
        if (isEncryption) {
            activity.fileDeleteManager.deleteTask(isShowTips = true, cancelJob = false, modifyDB = true, saveToLocal = saveToLocal, data = arrayListOf(data),
                ScheduleStateAction(activity))
        }else{
            // The single item is wrapped in a one-element list inside BigBinderFile under the
            // "data" key, the same key SelectedFilesAction uses.
            val bundle = Bundle()
            val list = arrayListOf(data)
            bundle.putBinder("data", BigBinderFile(list))

            DownloadService.startDeleteTask(activity, bundle, isEncryption, saveToLocal)
        }
    }
}
