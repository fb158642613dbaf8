/*
 * Routes clicks on rows of the vault file list. Outside toggle mode, a click on the whole row
 * opens audio in the player. Other files get a preview screen, or an open-with dialog that may
 * copy the file after a storage check. A click on the more icon shows the row's popup menu. Any
 * other click flips the row's selection, refreshes it with payload 0 and writes the new selected
 * count to pageCount.
 */
package com.ht.calclock.ui.helper

import android.view.View
import analytics.EventHelper
import com.drake.brv.BindingAdapter
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.activity.AudioPlayActivity
import com.ht.calclock.ui.activity.SimplePreviewActivity
import com.ht.calclock.ui.dialog.OpenWithDialog
import com.ht.calclock.util.TimeZoneHelper

internal class AllPreviewsItemClickListener(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(
        holder: BindingAdapter.BindingViewHolder,
        viewType: Int
    ) {
        // toggleMode is checked first, so a row click in toggle mode falls through to the
        // selection branch. The more-icon branch runs in either mode.
        if (!adapter.toggleMode && viewType == R.id.item) {
            if (helper.viewModel.mediaType == ImportType.AUDIO) {
                // The player gets the whole model list, cast without a check, together with the
                // clicked position.
                AudioPlayActivity.start(
                    holder.context,
                    adapter.models as List<FileMaskInfo>,
                    holder.layoutPosition,
                    "vault"
                )
            } else {
                val data = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
                // Zip, txt and pdf files (the suffix keeps its dot) open in their preview screen.
                // fileName and suffix are stored separately and joined with no separator.
                val preview = SimplePreviewActivity.createIntent(holder.context, "${data.fileName}${data.suffix}",
                    data.currentPath, data.fileMD5, data.id, showSelect = false, fromType = "vault")
                // A null intent means the suffix has no preview screen, so the file goes to the
                // open-with dialog instead.
                if (preview != null) {
                    holder.context.startActivity(preview)
                } else {
                    // suppressOpen is cleared before each dialog; only the dialog callback sets it
                    // back to true, for any choice other than 0.
                    helper.suppressOpen = false
                    EventHelper.trackEvent(
                        "vault_others_list_click",
                        mapOf(
                            "page" to helper.viewModel.mediaDirName,
                            "type" to "open_files",
                            "file_type" to data.suffix
                        )
                    )
                    // The dialog is stored on the helper before show(), so
                    // DialogDismissAction(helper) is built around the same helper that holds it.
                    helper.openWithDialog = OpenWithDialog(holder.context, data, true) { fileSystem ->
                        if (fileSystem == 0) {
                            // openWithCopyFile runs only when checkStorageSpace returns true for
                            // this file's currentPath.
                            if (TimeZoneHelper.checkStorageSpace(
                                    holder.context,
                                    helper.viewModel.mediaType,
                                    arrayOf(data.currentPath),
                                    DialogDismissAction(helper)
                                )
                            ) {
                                helper.openWithCopyFile(data)
                            }
                        } else {
                            helper.suppressOpen = true
                        }
                    }
                    helper.openWithDialog?.show()
                }
            }
        } else if (viewType == R.id.moreIv) {
            val iv = holder.itemView.findViewById<View>(R.id.moreIv)
            helper.showPopupMenu(
                iv,
                R.menu.menu_file_more,
                adapter.getModel(holder.layoutPosition)
            )
        } else {
            val item = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
            item.isSelected = !item.isSelected
            // Payload 0 is the only value OtherFilePayloadBindHandler acts on, so the row is
            // rebound without reloading its thumbnail.
            adapter.notifyItemChanged(holder.layoutPosition, 0)
            // The count is taken over the whole list on each toggle; for example, three selected
            // rows set pageCount to 3.
            helper.viewModel.pageCount.value =
                (holder.adapter.models as List<FileMaskInfo>).filter { it.isSelected }.size
        }
    }
}
