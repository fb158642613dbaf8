/*
 * Callback for the open-with dialog's result. Result 0 runs a storage-space check on the file's
 * current path and opens a copy only if the check returns true; any other result sets openWithApp.
 */
package com.ht.calclock.ui.activity

import com.drake.brv.BindingAdapter
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper

class DeleteConfirmHandler(
    private val holder: BindingAdapter.BindingViewHolder,
    private val activity: FolderDetailsActivity,
    private val fileInfo: FileMaskInfo
) : Function1<Int, Unit> {

    override fun invoke(result: Int) {
        if (result == 0) {

            // DismissDialogAction lets the helper close the activity's stored open-with dialog.
            if (TimeZoneHelper.checkStorageSpace(
                    holder.context,
                    activity.viewModel.fileType,
                    arrayOf(fileInfo.currentPath),
                    DismissDialogAction(activity)
                )
            ) {
                activity.openFileWithCopy(fileInfo)
            }
        } else {
            activity.openWithApp = true
        }
    }
}
