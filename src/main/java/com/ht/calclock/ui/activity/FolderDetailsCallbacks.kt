package com.ht.calclock.ui.activity

import com.drake.brv.BindingAdapter
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.TransferDialog
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils

/** Cancelling the share wait keeps the copies from going to the share sheet. */
class ShareWaitingCallback(private val activity: FolderDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.shareInApp = true
        ToastUtils.showShortTextToast(activity, activity.getString(R.string.you_canceled_sharing_files))
    }
}

/** "Open with" from the popup menu: choice 0 copies the file out and opens it, any other marks it opened in-app. */
class OpenWithCallback(private val activity: FolderDetailsActivity, private val data: FileMaskInfo) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 0) {
            if (TimeZoneHelper.checkStorageSpace(activity, activity.viewModel.fileType, arrayOf(data.currentPath), DismissDialogAction(activity))) {
                activity.openFileWithCopy(data)
            }
        } else {
            activity.openWithApp = true
        }
    }
}

/** A rename reloads the folder and marks it changed for the screens behind. */
class RenameCallback(private val activity: FolderDetailsActivity) : (String) -> Unit {
    override fun invoke(newName: String) {
        activity.refreshNeeded = true
        activity.reloadData()
    }
}

/** Pictures and videos share the grid cell layout. */
val PreviewTypeResolver: (FileMaskInfo, Int) -> Int = { _, _ -> R.layout.item_all_previews_pic_or_video }

/** A long press on a picture or video starts selection mode with that item chosen. */
class PreviewClickHandler(private val adapter: BindingAdapter, private val activity: FolderDetailsActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) =
        LongClickHandler(adapter, activity).invoke(holder, viewId)
}

/** A tap selects in selection mode (or on the check mark); otherwise it opens the viewer at that item. */
class PreviewCheckHandler(private val adapter: BindingAdapter, private val activity: FolderDetailsActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        if (adapter.toggleMode || viewId != R.id.item) {
            val item = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(holder.layoutPosition, 0)
            activity.updateSelectAllState()
            return
        }
        val models = ArrayList(adapter.models as List<FileMaskInfo>)
        if (activity.viewModel.fileType == ImportType.IMAGE) {
            PicturePreviewActivity.launcher.start(holder.context, models, holder.layoutPosition)
        } else {
            PlayerMediaActivityVer2.start(holder.context, models, holder.layoutPosition, PlayerMediaActivityVer2.VAULT_SOURCE)
        }
    }
}

/** The delete prompt needs nothing after it closes; the list was already reloaded. */
val SuccessPromptCallback: () -> Unit = {}

/** Nothing to do once a transfer dialog has been added. */
val TransferDialogCallback: (TransferDialog) -> Unit = {}
