/*
 * Handles clicks on rows of the folder list, branching on the view id passed as the second
 * argument. The row itself is found through holder.layoutPosition. In selection mode, the more
 * icon opens the file popup menu and any other id toggles the row. Outside selection mode, a tap
 * on the item plays audio, opens a preview screen, or shows the open-with dialog, and the more
 * icon opens the menu.
 */
package com.ht.calclock.ui.activity

import analytics.EventHelper
import android.view.View
import com.drake.brv.BindingAdapter
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.OpenWithDialog

class ItemClickHandler(
    private val adapter: BindingAdapter,
    private val activity: FolderDetailsActivity
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (adapter.toggleMode) {
            // The Int is matched against view ids, not adapter positions.
            when (position) {
                R.id.moreIv -> {
                    val anchorView = holder.itemView.findViewById<View>(R.id.moreIv)
                    activity.showPopupMenu(anchorView, R.menu.menu_file_more, adapter.getModel<FileMaskInfo>(holder.layoutPosition))
                }
                else -> {
                    val fileInfo = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
                    // Toggling redraws only this row, with payload 0, then refreshes the
                    // activity's select-all state.
                    fileInfo.isSelected = !fileInfo.isSelected
                    adapter.notifyItemChanged(holder.layoutPosition, 0)
                    activity.updateSelectAllState()
                }
            }

        } else if (position == R.id.item) {
            if (activity.viewModel.fileType == ImportType.AUDIO) {
                // Passing the whole model list and the tapped index lets the player start at this
                // row.
                AudioPlayActivity.start(
                    holder.context,
                    adapter.models as List<FileMaskInfo>,
                    holder.layoutPosition,
                    "vault"
                )
            } else {
                val fileInfo = adapter.getModel<FileMaskInfo>(holder.layoutPosition)

                // Zip, txt and pdf files (the suffix keeps its dot) open in their preview screen
                // and return before the open-with dialog and the click event.
                val intent = SimplePreviewActivity.createIntent(holder.context, "${fileInfo.fileName}${fileInfo.suffix}",
                    fileInfo.currentPath, fileInfo.fileMD5, fileInfo.id, showSelect = false, fromType = "vault")
                if (intent != null) {
                    holder.context.startActivity(intent)
                    return
                }

                // Reset before showing the dialog; DeleteConfirmHandler sets it back to true on a
                // non-zero result.
                activity.openWithApp = false

                EventHelper.logEvent(
                    "vault_others_list_click",
                    mapOf(
                        "page" to activity.pageType,
                        "type" to "open_files",
                        "file_type" to fileInfo.suffix
                    )
                )

                // The dialog is kept on the activity so DismissDialogAction can dismiss it after
                // the storage check.
                activity.openWithDialog = OpenWithDialog(
                    activity,
                    fileInfo,
                    true,
                    DeleteConfirmHandler(holder, activity, fileInfo)
                )
                activity.openWithDialog?.show()
            }

        } else if (position == R.id.moreIv) {
            val anchorView = holder.itemView.findViewById<View>(R.id.moreIv)
            activity.showPopupMenu(anchorView, R.menu.menu_file_more, adapter.getModel<FileMaskInfo>(holder.layoutPosition))
        } else {
            // Any other id outside selection mode toggles selection the same way as in selection
            // mode.
            val fileInfo = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
            fileInfo.isSelected = !fileInfo.isSelected
            adapter.notifyItemChanged(holder.layoutPosition, 0)
            activity.updateSelectAllState()
        }
    }
}
