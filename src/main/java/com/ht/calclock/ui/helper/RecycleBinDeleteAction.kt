/*
 * Deletes a folder from disk and its recycle-bin rows from the database when invoked. The launcher
 * runs both steps in order. Either outcome reloads the owner's folder data with true, and success
 * also shows a toast and sets AppConfig.operateDatabaseDB.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.FolderData
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.viewmodel.AllPreviewsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class RecycleBinDeleteAction(
    private val folderData: FolderData,
    private val recycleBinItems: List<FileMaskInfo>,
    private val owner: AllFolderHelper,
) : () -> Unit {
    override fun invoke() {
        CoroutineUtils.CoroutineLauncher
            .launch {
                withContext(Dispatchers.IO) {

                }
                // Disk goes first, so if this throws the database rows are not deleted.
                FileUtil.deleteFile(File(folderData.folderPath))
                getAppDb().fileDao.deleteFiles(recycleBinItems)
            }
            .onSuccess {
                owner.viewModel.getFolderData(true, folderData)
                ToastUtils.showLongTextToastOnApp(owner.context.getString(R.string.it_has_bean_remove))
                AppConfig.operateDatabaseDB = true
            }
            .onError {
                // Refreshing on failure too keeps the list in step when the folder is gone but
                // rows remain.
                owner.viewModel.getFolderData(true, folderData)
                ToastUtils.showLongTextToastOnApp("Delete failed")
            }.onFinally { }
    }
}
