/*
 * Shows download group headers from DownloadTitleBean, each with its name, an expand arrow, an
 * optional select mark and a background shaped by an adapter-wide expanded flag. The full bind
 * sets all of these, and the payload bind repeats it whenever any payload is present.
 * updateShowSelect switches selection mode for every header. Changing expanded sends no
 * notification, so callers must refresh the rows themselves.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ht.calclock.R
import com.ht.calclock.data.DownloadTitleBean
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.setDrawableRight
import com.noober.background.drawable.DrawableCreator

/***
 * 下载的列表适配器
 *
 */
class DownloadingTitleAdapter : BaseQuickAdapter<DownloadTitleBean, QuickViewHolder>() {
    var showSelect = false
    /**
     * Shared by every header. When collapsed, the header shows the up arrow, hides titleLinView
     * and rounds all corners; when expanded, it rounds only the last two corner arguments, the two
     * that DownloadingAdapter's last row leaves square.
     */
    var expanded = true

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder = QuickViewHolder(R.layout.item_download_title, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DownloadTitleBean?,
    ) {
        val quickViewHolder = holder
        quickViewHolder.getView<TextView>(R.id.downloaderTitle).let {
            it.text = item?.name ?: ""
            it.setDrawableRight(if (!expanded) R.drawable.ic_download_up_21 else R.drawable.ic_download_down_21)
        }
        quickViewHolder.getView<ImageView>(R.id.isSelected).apply {
            visibility = if (showSelect) View.VISIBLE else View.GONE
            setImageResource(
                if (item?.select == true) {
                    R.drawable.ic_media_selected
                } else {
                    R.drawable.ic_media_unselect_2
                },
            )
        }
        quickViewHolder.setVisible(R.id.titleLinView, expanded)
        quickViewHolder.getView<LinearLayout>(R.id.item).background =
            if (!expanded) {
                DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(DimensionUtils.dpToPixels(12))
                    .build()
            } else {
                DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(0f, 0f, DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12))
                    .build()
            }
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DownloadTitleBean?,
        payloads: List<Any>,
    ) {
        // With an empty list nothing is drawn; any non-empty payload, such as the 0 from
        // updateShowSelect, runs the full bind.
        if (payloads.isNotEmpty()) onBindViewHolder(holder, position, item)
    }

    fun updateShowSelect(isShowSelect: Boolean) {
        showSelect = isShowSelect
        // Payload 0 only serves to reach the payload path, which then fully redraws each header
        // with the new flag.
        notifyItemRangeChanged(0, itemCount, 0)
    }
}
