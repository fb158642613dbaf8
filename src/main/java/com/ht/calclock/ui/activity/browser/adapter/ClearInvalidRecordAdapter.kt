/*
 * Shows a list of day counts as selectable rows, each labelled with the string for 7, 14 or 30
 * days and marked when it equals selectedDays. Each row's background and divider depend on where
 * the row sits in the list, so the rows read as one rounded group. The data list and inflater come
 * from BaseRvAdapter; this class only creates MaxTaskHolder rows and binds them.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator

//清理过期偏好
class ClearInvalidRecordAdapter(mContext: Context) :
    BaseRvAdapter<Int>(mContext) {


    /**
     * The day count whose row shows as selected; it starts at 7. Setting it refreshes nothing, so
     * the caller must notify the adapter for the marks to move.
     */
    var selectedDays: Int = 7

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val maxType = mDataList[position]
        with(holder as MaxTaskHolder) {
            // A lone row gets all four corners rounded by 7dp and no divider, since no row follows
            // it.
            if (mDataList.size == 1) {
                lineView.setViewGone()
                rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#f5f7fa"))
                    .setCornersRadius(DimensionUtils.dpToPixels(7))
                    .build()
            } else {
                // In a longer list the first and last rows round opposite corner pairs and middle
                // rows stay square, so together they form one card; the divider shows under every
                // row but the last.
                if (position == 0) {
                    lineView.setViewVisible()
                    rootLayout.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(0f, 0f, DimensionUtils.dpToPixels(7), DimensionUtils.dpToPixels(7))
                        .build()
                } else if (position == mDataList.size - 1) {
                    lineView.setViewGone()
                    rootLayout.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(DimensionUtils.dpToPixels(7), DimensionUtils.dpToPixels(7), 0f, 0f)
                        .build()
                } else {
                    lineView.setViewVisible()
                    rootLayout.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(0f)
                        .build()
                }
            }
            // 7 and 14 map to their own labels; any other value, such as 30 or 0, falls through to
            // the 30-day label.
            maxTypeText.text = when (maxType) {
                7 -> {
                    context.getString(R.string.clear_invalid_record_days_later_7)
                }

                14 -> {
                    context.getString(R.string.clear_invalid_record_days_later_14)
                }

                else -> {
                    context.getString(R.string.clear_invalid_record_days_later_30)
                }
            }
            // Set on every bind, so a recycled holder never keeps an old selection.
            selectedImg.isSelected = selectedDays == maxType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_max_task, parent, false)
        return MaxTaskHolder(itemView)
    }

    class MaxTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectedImg: ImageView = itemView.findViewById(R.id.isSelectedImg)
        val maxTypeText: TextView = itemView.findViewById(R.id.maxTv)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootCl)
        val lineView: View = itemView.findViewById(R.id.lineView)
    }

}
