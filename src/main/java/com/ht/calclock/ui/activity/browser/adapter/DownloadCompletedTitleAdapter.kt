/*
 * Binds title rows, each with a name, a select icon and a right-hand drawable that depends on
 * whether the list is expanded. showSelect and expanded are adapter-wide flags read on every bind,
 * so all title rows show the same state. setShowSelectAndRefresh rebinds every row through the
 * payload path after select mode changes.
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

class DownloadCompletedTitleAdapter :
    BaseQuickAdapter<DownloadTitleBean, QuickViewHolder>() {

    var showSelect = false

    /**
     * Setting it notifies nothing; rows pick up the new value only when they are rebound.
     */
    var expanded = true

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DownloadTitleBean?
    ) {
        holder.getView<ImageView>(R.id.isSelected).apply {
            visibility = if (showSelect) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setImageResource(
                if (item?.select == true) {
                    R.drawable.ic_media_selected
                } else {
                    R.drawable.ic_media_unselect_2
                }
            )
        }

        val title = holder.getView<TextView>(R.id.downloaderTitle)
        title.text = item?.name ?: ""
        title.setDrawableRight(
            if (!expanded) {
                R.drawable.ic_download_up_21
            } else {
                R.drawable.ic_download_down_21
            }
        )

        // The divider under the title shows only while expanded.
        holder.setVisible(R.id.titleLinView, expanded)

        // Collapsed rows are rounded on all four corners by 12dp; expanded ones round only the
        // last two corner arguments, so their other edge stays square.
        holder.getView<LinearLayout>(R.id.item).background =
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
        payloads: List<Any>
    ) {
        // Nothing happens here without payloads. With a payload, the whole header is bound again,
        // select icon included.
        if (payloads.isNotEmpty()) onBindViewHolder(holder, position, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder =
        QuickViewHolder(R.layout.item_download_title, parent)

    fun setShowSelectAndRefresh(isShowSelect: Boolean) {
        showSelect = isShowSelect
        // Payload 0 routes each header through the payload overload, which updates the select
        // icon.
        notifyItemRangeChanged(0, itemCount, 0)
    }

}
