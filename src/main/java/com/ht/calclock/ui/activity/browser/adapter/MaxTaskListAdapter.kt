/*
 * Lists maximum download task counts as stacked rows and marks the row whose count equals
 * selectedValue. Each row's position decides whether its divider shows and which corners of the
 * light background are rounded. Together the rows look like one rounded card.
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
import com.ht.calclock.AppResources
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator

class MaxTaskListAdapter(
    val mContext: Context,
) : BaseRvAdapter<Int>(mContext) {
    /**
     * Defaults to 3 and is compared by value with each row's count during binding.
     */
    var selectedValue = 3

    class MaxTaskHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(AppResources.id.isSelectedImg)
        val label: TextView = itemView.findViewById(AppResources.id.maxTv)
        val rootLayout: ConstraintLayout = itemView.findViewById(AppResources.id.rootCl)
        val divider: View = itemView.findViewById(AppResources.id.lineView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            inflater.inflate(AppResources.layout.item_max_task, parent, false)
        return MaxTaskHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each entry is a task count such as 3, shown as the number, a space and the
        // download_tasks string.
        val maxTaskCount = mDataList[position]
        val h = holder as MaxTaskHolder
        if (mDataList.size == 1) { // 只有一项，则4个圆角
            h.divider.setViewGone()
            h.rootLayout.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#f5f7fa")).setCornersRadius(7.dpToPixels()).build()
        } else {
            // The first and last rows get 7dp rounding on opposite corner pairs, and middle rows
            // are square.
            if (position == 0) {
                // The divider sits between a row and the next one, so only the last row hides it.
                h.divider.setViewVisible()
                h.rootLayout.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#f5f7fa")).setCornersRadius(0f, 0f, 7.dpToPixels(), 7.dpToPixels()).build()
            } else if (position == mDataList.size - 1) {
                h.divider.setViewGone()
                h.rootLayout.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#f5f7fa")).setCornersRadius(7.dpToPixels(), 7.dpToPixels(), 0f, 0f).build()
            } else {
                h.divider.setViewVisible()
                h.rootLayout.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#f5f7fa")).setCornersRadius(0f).build()
            }
        }
        h.label.text = "$maxTaskCount ${mContext.getString(AppResources.string.download_tasks)}"
        h.checkIcon.isSelected = (selectedValue == maxTaskCount)

    }

    /**
     * Only stores the value. Rows show the new selection after the caller triggers a rebind.
     */
    fun setSelectedMaxTaskValue(number: Int) {
        selectedValue = number
    }
}
