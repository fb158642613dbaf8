/*
 * Deletes the whole list of selected items as the batch form of DeleteFileAction. Encrypted
 * deletes go to fileDeleteManager with SelectedFilesDeleteCallback. Other deletes go to
 * DownloadService inside a BigBinderFile bundle under "data".
 */
package com.ht.calclock.ui.activity.browser.ac

import android.os.Bundle
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.databinding.ActivityDownloadManagementBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.DownloadService

class SelectedFilesAction(
    private val activity: DownloadManagementActivity,
    private val list: ArrayList<FileMaskInfo>,
    private val binding: ActivityDownloadManagementBinding,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isEncryption:Boolean,saveToLocal:Boolean) {
        if (isEncryption) {
            activity.fileDeleteManager.deleteTask(isShowTips = true, cancelJob = false, modifyDB = true, saveToLocal = saveToLocal, data = list,
                SelectedFilesDeleteCallback)
        }else{
            val bundle = Bundle()
            bundle.putBinder("data", BigBinderFile(list))
            DownloadService.startDeleteTask(activity, bundle, isEncryption, saveToLocal)
        }
        // Simulates a tap on the cancel control once the delete has been requested, whichever
        // branch ran.
        binding.cancelContainer.performClick()
    }
}
