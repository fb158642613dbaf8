/*
 * Handles a tap on a picture or video row. In selection mode, or when the clicked view is not the
 * row's item view, it flips that row's selection and republishes the selected count. Otherwise it
 * opens a full-screen viewer, chosen by the view model's media type, starting at the tapped
 * position. Each viewer receives a new ArrayList built from the view model's file list.
 */
package com.ht.calclock.ui.helper

import com.drake.brv.BindingAdapter
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.activity.PicturePreviewActivity
import com.ht.calclock.ui.activity.PlayerMediaActivityVer2
import kotlin.jvm.internal.Lambda

// handle single click (pictures, videos)
class PictureFastClickHandler(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper,
) : Lambda<Unit>(2), Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewType: Int) {
        // viewType holds the id of the clicked view, so a tap on any view other than R.id.item
        // toggles selection even outside selection mode.
        if (adapter.toggleMode || viewType != R.id.item) {
            val model = adapter.getModel<FileMaskInfo>(holder.layoutPosition)
            model.isSelected = !model.isSelected
            // The payload asks for a partial rebind of this one row instead of a full list redraw.
            adapter.notifyItemChanged(holder.layoutPosition, 0)
            // The count comes from scanning every model, so it stays correct however many rows are
            // selected.
            helper.viewModel.pageCount.value = (holder.adapter.models as List<FileMaskInfo>).filter {
                it.isSelected
            }.size
        } else {
            // open media preview
            if (helper.viewModel.mediaType == ImportType.IMAGE) {
                // The row's layoutPosition is also used as the start index into viewModel.files.
                PicturePreviewActivity.launcher.start(
                    holder.context,
                    ArrayList(helper.viewModel.files),
                    holder.layoutPosition,
                )
            } else {
                PlayerMediaActivityVer2.start(
                    holder.context,
                    ArrayList(helper.viewModel.files),
                    holder.layoutPosition,
                    "vault",
                )
            }
        }
    }
}
