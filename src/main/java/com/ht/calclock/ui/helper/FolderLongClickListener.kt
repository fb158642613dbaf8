/*
 * On a long press, shows the owner's popup menu anchored to the pressed row, with its FolderData
 * attached.
 */
package com.ht.calclock.ui.helper

import com.drake.brv.BindingAdapter
import com.ht.calclock.R
import com.ht.calclock.data.FolderData

class FolderLongClickListener(private val owner: AllFolderHelper, private val adapter: BindingAdapter):
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Only adapter.modelCount being 1 gives menu_folder_one; any other value gets
        // menu_folder_two.
        owner.showPopupMenu(
            holder.itemView,
            if (adapter.modelCount == 1) R.menu.menu_folder_one else R.menu.menu_folder_two,
            adapter.getModel<FolderData>(holder.layoutPosition)
        )
    }
}
