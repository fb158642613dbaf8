/*
 * Handles a long press on a picture or video row with the same steps as OtherLongClickHandler. A
 * press made while selection mode is already on is ignored.
 */
package com.ht.calclock.ui.helper

import analytics.EventHelper
import com.drake.brv.BindingAdapter
import com.ht.calclock.Analytics
import com.ht.calclock.room.FileMaskInfo
import kotlin.jvm.internal.Lambda

// Enable batch mode on long click (pictures, videos)
class PictureLongClickHandler(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper,
) : Lambda<Unit>(2), Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewType: Int) {
        if (!adapter.toggleMode) {
            // track event
            Analytics.trackEvent("page", helper.viewModel.mediaDirName, EventHelper, "vault_batch_list_show")
            adapter.toggle()
            adapter.getModel<FileMaskInfo>(holder.layoutPosition).isSelected = true
            // Every row is redrawn because PictureViewBinder shows or hides the check, backup and
            // mask views on each row based on toggleMode.
            adapter.notifyDataSetChanged()
            helper.updateBatchBar()
            // update selected count
            helper.viewModel.pageCount.value = (holder.adapter.models as List<FileMaskInfo>).filter {
                it.isSelected
            }.size
        }
    }
}
