/*
 * Handles a path check: a non-empty result shows the owner's blocked dialog, and an empty one
 * opens the delete dialog.
 */
package com.ht.calclock.ui.helper

import androidx.appcompat.widget.PopupMenu
import com.ht.calclock.data.FolderData

internal class PopupMenuResultHandler(
    private val owner: AllFolderHelper,
    private val folderData: FolderData,
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result.isNotEmpty()) {
            owner.blockedDialog.show()
        } else {
            // Expects owner.popupMenu to be set already.
            val menu: PopupMenu = owner.popupMenu!!
            owner.showDeleteDialog(folderData, menu)
        }
    }
}
