/*
 * Binds a list of SearchEngineData rows into item_engine_list views held by EngineHolder, each row
 * showing an icon, a name and a selection mark. The data list and the inflater come from
 * BaseRvAdapter. Each bind picks a background and a divider from the row's place in the list, so
 * the rows together read as one rounded block. It also marks the row whose name equals
 * selectedEngine.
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
import com.ht.calclock.data.SearchEngineData
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator

class EngineListAdapter(val mContext: Context) : BaseRvAdapter<SearchEngineData>(mContext) {

    /**
     * Name of the engine to mark. It is only read during binding, so after changing it the rows
     * must be rebound before the marks update.
     */
    var selectedEngine = ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val dataBean = mDataList[position]
        holder as EngineHolder

        // Background and divider follow the row's place. A lone row is rounded on all four corners
        // and has no divider. With three rows, position 0 rounds the last two corner arguments and
        // shows its divider, position 1 is square with a divider, and position 2 rounds the first
        // two corner arguments and hides its divider.
        if (mDataList.size == 1) {
            holder.lineView.setViewGone()
            holder.rootLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#f5f7fa"))
                .setCornersRadius(DimensionUtils.dpToPixels(7))
                .build()
        } else if (position == 0) {
            holder.lineView.setViewVisible()
            holder.rootLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#f5f7fa"))
                .setCornersRadius(0F, 0F, DimensionUtils.dpToPixels(7), DimensionUtils.dpToPixels(7))
                .build()
        } else if (position == mDataList.size - 1) {
            holder.lineView.setViewGone()
            holder.rootLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#f5f7fa"))
                .setCornersRadius(
                    DimensionUtils.dpToPixels(7),
                    DimensionUtils.dpToPixels(7),
                    0F,
                    0F
                )
                .build()
        } else {
            holder.lineView.setViewVisible()
            holder.rootLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#f5f7fa"))
                .setCornersRadius(0F)
                .build()
        }

        holder.iconView.setImageResource(dataBean.icon)
        holder.nameView.text = dataBean.name
        // Assigned on every bind, true or false, so a recycled holder never keeps another row's
        // selected state.
        holder.selectedView.isSelected = (selectedEngine == dataBean.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflater.inflate(R.layout.item_engine_list, parent, false)
        return EngineHolder(inflate)
    }

    class EngineHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.engineIcon)
        val selectedView: ImageView = itemView.findViewById(R.id.isSelectedImg)
        val nameView: TextView = itemView.findViewById(R.id.engineName)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootCl)
        val lineView: View = itemView.findViewById(R.id.lineView)
    }
}
