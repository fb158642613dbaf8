/*
 * When the check returns any error text, this shows the blocked dialog; empty text opens the
 * delete dialog for this folder.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

class PopupRenameHandler(private val owner: AllFolderHelper, private val folderData: FolderData) :
    (String) -> Unit {
    override fun invoke(errorMsg: String) {
        if (errorMsg.isNotEmpty()) {
            /*文件不匹配*/
            owner.blockedDialog.show()
            return
        }
        // This call needs a non-null popupMenu, since !! throws when it is null.
        owner.showDeleteDialog(folderData, owner.popupMenu!!)
    }
}
