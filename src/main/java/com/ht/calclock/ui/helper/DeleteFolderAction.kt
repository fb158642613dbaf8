/*
 * Deletes the folder picked from a popup menu, then reloads the folder list and tells the user.
 */
package com.ht.calclock.ui.helper

import androidx.appcompat.widget.PopupMenu
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.FolderData
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.ToastUtils
import java.io.File

class DeleteFolderAction(
    private val customPopMenu: PopupMenu,
    private val model: FolderData,
    private val owner: AllFolderHelper
) : () -> Unit {
    override fun invoke() {
        customPopMenu.dismiss()
        FileUtil.deleteFile(File(model.folderPath))
        // The reload comes after the files are gone, so the reloaded list no longer holds this
        // folder.
        owner.viewModel.getFolderData(true, model)
        ToastUtils.showLongTextToastOnApp(owner.context.getString(R.string.it_has_bean_remove))
        // The shared database flag is raised only after the reload and the toast.
        AppConfig.operateDatabaseDB = true
    }
}
