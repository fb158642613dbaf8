/*
 * An error message that is not empty shows the blocked dialog, and an empty one opens the delete
 * dialog for this folder.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.data.FolderData

class PopupCreateHandler(private val owner: AllFolderHelper, private val folderData: FolderData) :
    (String) -> Unit {
    override fun invoke(errorMsg: String) {
        if (errorMsg.isNotEmpty()) {
            /*文件不匹配*/
            owner.blockedDialog.show()
            return
        }
        // popupMenu must already be set here, because !! throws if it is null.
        owner.showDeleteDialog(folderData, owner.popupMenu!!)
    }
}
