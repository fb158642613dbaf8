/*
 * Opens the detail screen for a tapped folder row and passes its path, its name and the view
 * model's media type name.
 */
package com.ht.calclock.ui.helper

import com.drake.brv.BindingAdapter
import com.ht.calclock.data.FolderData
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.util.LogHelper

class FolderClickListener(private val adapter: BindingAdapter, private val owner: AllFolderHelper) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        LogHelper.debug("跳转文件夹详情页")
        // The model is read at holder.layoutPosition rather than the position argument, so the
        // row's current place decides which folder opens.
        val folderData = adapter.getModel<FolderData>(holder.layoutPosition)
        FolderDetailsActivity.start(
            holder.context,
            folderData.folderPath,
            folderData.folderName,
            owner.viewModel.mediaType.name
        )
    }
}
