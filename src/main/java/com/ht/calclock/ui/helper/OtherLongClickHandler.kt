/*
 * On a long press while the adapter is not in selection mode, logs the batch-list event under the
 * view model's directory name and switches the adapter into selection mode. It then marks the
 * pressed row as selected, redraws every row, refreshes the helper's batch bar and publishes the
 * selected count to pageCount. Presses made while selection mode is already on change nothing.
 */
package com.ht.calclock.ui.helper

import analytics.EventHelper
import com.drake.brv.BindingAdapter
import com.ht.calclock.Analytics
import com.ht.calclock.room.FileMaskInfo
import kotlin.jvm.internal.Lambda

// Enable batch mode on long click (others)
class OtherLongClickHandler(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper,
) : Lambda<Unit>(2), Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewType: Int) {
        if (!adapter.toggleMode) {
            Analytics.trackEvent("page", helper.viewModel.mediaDirName, EventHelper, "vault_batch_list_show")
            adapter.toggle()
            adapter.getModel<FileMaskInfo>(holder.layoutPosition).isSelected = true
            adapter.notifyDataSetChanged()
            helper.updateBatchBar()
            helper.viewModel.pageCount.value = (holder.adapter.models as List<FileMaskInfo>).filter {
                it.isSelected
            }.size
        }
    }
}
