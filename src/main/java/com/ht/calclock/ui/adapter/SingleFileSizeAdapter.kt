/*
 * Lists string options as rows that together look like one rounded card, with a selection icon on
 * the row at selectedIndex. For each position, onBindViewHolder picks a background shape and
 * whether to show the divider. The single-item case takes precedence, then the first row, then the
 * last row, and every other row gets square corners. Each row is inflated from item_max_task into
 * a MaxTaskHolder.
 */
package com.ht.calclock.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator

@StabilityInferred(parameters = 0)
class SingleFileSizeAdapter(val mContext: Context) : BaseRvAdapter<String>(mContext) {

        /**
         * Position 3 shows as selected until this is changed. If the list has fewer than four
         * entries, no row is selected.
         */
        var selectedIndex: Int = 3

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val myBean: String = mDataList[position]
            // The cast succeeds because onCreateViewHolder always returns a MaxTaskHolder.
            val maxTaskHolder: MaxTaskHolder = holder as MaxTaskHolder
            // This check comes first because a lone item is both the first and the last row. It
            // gets all four corners rounded at 7 dp and no divider.
            if (mDataList.size == 1) {
                //如果只有一条数据
                maxTaskHolder.divider.setViewGone()
                maxTaskHolder.rootLayout.setBackground(
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(DimensionUtils.dpToPixels(7))
                        .build()
                )
            } else if (position == 0) {
                // Rows after the first keep a divider below them. For example, with three items,
                // rows 0 and 1 show a divider and row 2 does not.
                maxTaskHolder.divider.setViewVisible()
                //上半圆角
                maxTaskHolder.rootLayout.setBackground(
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(0.0f, 0.0f, DimensionUtils.dpToPixels(7), DimensionUtils.dpToPixels(7))
                        .build()
                )
            } else if (position == mDataList.size - 1) {
                //下半圆角
                maxTaskHolder.divider.setViewGone()
                // The last row hides its divider so nothing is drawn under the card's bottom edge.
                maxTaskHolder.rootLayout.setBackground(
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(DimensionUtils.dpToPixels(7), DimensionUtils.dpToPixels(7), 0f, 0f)
                        .build()
                )
            } else {
                maxTaskHolder.divider.setViewVisible()
                //无圆角
                maxTaskHolder.rootLayout.setBackground(
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f5f7fa"))
                        .setCornersRadius(0f)
                        .build()
                )
            }


            maxTaskHolder.titleText.setText(myBean)
            // Only the row whose position equals selectedIndex gets the selected state. Changing
            // selectedIndex takes effect only when rows are bound again.
            maxTaskHolder.selectIcon.setSelected(position==selectedIndex)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root: View = inflater.inflate(R.layout.item_max_task, parent, false)
            return MaxTaskHolder(root)
        }

        class MaxTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val selectIcon = itemView.findViewById<ImageView>(R.id.isSelectedImg)
            val titleText: TextView = itemView.findViewById(R.id.maxTv)
            val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootCl)
            val divider = itemView.findViewById<View>(R.id.lineView)
        }
}
