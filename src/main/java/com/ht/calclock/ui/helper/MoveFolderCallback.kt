/*
 * Handles the result of a rename. On true it dismisses the menu, refreshes the view model with
 * "move", closes any rename dialog and shows a success toast. On false it only shows the failure
 * toast.
 */
package com.ht.calclock.ui.helper

import androidx.appcompat.widget.PopupMenu
import com.ht.calclock.R
import com.ht.calclock.util.ToastUtils

class MoveFolderCallback(private val customPopMenu: PopupMenu, private val owner: AllFolderHelper) :
    (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        if (boolean) {
            customPopMenu.dismiss()
            owner.viewModel.refresh("move")
            // renameDialog may be null, and in that case nothing is closed.
            owner.renameDialog?.dismiss()
            ToastUtils.showLongTextToastOnApp(
                owner.context.getString(R.string.rename_success)
            )
        } else {
            ToastUtils.showLongTextToastOnApp(owner.context.getString(R.string.rename_failed))
        }
    }
}
