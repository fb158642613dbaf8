/*
 * A long press outside selection mode logs the batch event and enters toggle mode with the pressed
 * row selected. It then shows the batch bar. In selection mode it does nothing.
 */
package com.ht.calclock.ui.activity

import analytics.EventHelper
import com.drake.brv.BindingAdapter
import com.ht.calclock.logEventWithParam
import com.ht.calclock.room.FileMaskInfo

class LongClickHandler(
    private val adapter: BindingAdapter,
    private val activity: FolderDetailsActivity
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (!adapter.toggleMode) {
            logEventWithParam("page", activity.pageType.toString(), EventHelper, "vault_batch_list_show")
            adapter.toggle()
            val item = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
            item.isSelected = true
            // Every row is redrawn because the check and more icons depend on toggleMode.
            adapter.notifyDataSetChanged()
            activity.animateBatchBar(true)
            activity.updateSelectMode()
        }
    }
}
