/*
 * Shows browsing history as titled groups of rows, built on SuperRecyclerAdapter, which uses
 * getChildCount for each group's size and calls the head and child create and bind methods. Child
 * rows get rounded white backgrounds and a divider according to their place in their group, load
 * their icon with coil, and forward row and delete taps to the HistoryClickListener passed in. For
 * paging, a scroll listener keeps the latest scroll state and every bind posts checkLoadMore. That
 * check fires loadMoreCallback when the row prefetchCount places from the end is reached while the
 * list is moving. This class sets loading but never clears it, so the caller must reset it after
 * new data arrives.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.ht.calclock.R
import com.ht.calclock.data.FatherGroupBean
import com.ht.calclock.room.History
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator

import app.config.AppConfig3

import java.io.File

class HistoryAdapter(
    val mContext: Context,
    groups: List<FatherGroupBean<History>>,
    val clickEvent: HistoryClickListener
) : SuperRecyclerAdapter<FatherGroupBean<History>, HistoryAdapter.HistoryHeadHolder, HistoryAdapter.HistoryHolder>(groups) {

    /**
     * Latest state from the scroll listener. It starts idle, so binds during the first layout
     * never trigger paging.
     */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    var loadMoreCallback: (() -> Unit)? = null
    /**
     * Blocks repeated requests. It stays true from the moment a load starts until the caller sets
     * it back.
     */
    var loading: Boolean = false
    /**
     * How many positions before the end the load is requested.
     */
    var prefetchCount: Int = 4

    /**
     * A null group counts as empty and gets no child rows.
     */
    override fun getChildCount(group: FatherGroupBean<History>?): Int {
        return group?.itemCells?.size ?: 0
    }

    override fun bindHeadHolder(holder: HistoryHeadHolder?, groupPosition: Int) {
        holder?.bind(groups[groupPosition], groupPosition)
    }

    override fun bindChildHolder(
        holder: HistoryHolder?,
        groupPosition: Int,
        childPosition: Int,
        isLast: Boolean
    ) {
        val data = groups[groupPosition]
        // An empty or missing child list binds nothing and leaves the holder as it was.
        if (data.itemCells != null && data.itemCells.isNotEmpty()) {
            val history = data.itemCells[childPosition]
            holder?.bind(history!!, childPosition, data.itemCells.size)
            // Listeners are set on each bind so they capture this row's current history and
            // positions, not those of a row the holder showed earlier.
            holder?.itemView?.setSingleClickListener {
                clickEvent.onItemClick(history, groupPosition, childPosition)
            }
            holder?.deleteView?.setSingleClickListener {
                clickEvent.onDeleteClick(history, groupPosition, childPosition)
            }
        }
    }

    override fun createHeadHolder(parent: ViewGroup?): HistoryHeadHolder {
        return HistoryHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.history_title, parent, false))
    }

    override fun createChildHolder(parent: ViewGroup?): HistoryHolder {
        return HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.history_item, parent, false))
    }

    interface HistoryClickListener {

        fun onItemClick(history: History, groupPosition: Int, childPosition: Int)

        fun onDeleteClick(history: History, groupPosition: Int, childPosition: Int)
    }

    class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var iconView: ImageView
        var titleView: TextView
        var urlView: TextView
        var deleteView: ImageView
        var defaultIconView: ImageView
        var rootLayout: ConstraintLayout
        var lineView: View

        init {
            iconView = itemView.findViewById(R.id.iconImg)
            titleView = itemView.findViewById(R.id.titleTv)
            urlView = itemView.findViewById(R.id.urlTv)
            deleteView = itemView.findViewById(R.id.deleteBtn)
            defaultIconView = itemView.findViewById(R.id.defaultIv)
            rootLayout = itemView.findViewById(R.id.rootCl)
            lineView = itemView.findViewById(R.id.lineView)
        }

        /**
         * Picks background and divider from the row's place within its group. With size 1 the row
         * is fully rounded at 12dp and has no divider. Otherwise position 0 rounds the last two
         * corner arguments, position size - 1 rounds the first two and hides the divider, and the
         * rows between are square with a divider.
         */
        fun bind(data: History, position: Int, size: Int) {
            if (size == 1) {
                lineView.setViewGone()
                rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(DimensionUtils.dpToPixels(12))
                    .build()
            } else if (position == 0) {
                lineView.setViewVisible()
                rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(0F, 0F, DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12))
                    .build()
            } else if (position == size - 1) {
                lineView.setViewGone()
                rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(
                        DimensionUtils.dpToPixels(12),
                        DimensionUtils.dpToPixels(12),
                        0F,
                        0F
                    )
                    .build()
            } else {
                lineView.setViewVisible()
                rootLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(0F)
                    .build()
            }

            // Locally stored icons are only loaded while the file still exists
            if (data.historyIcon.contains(AppConfig3.bitmapIconPath)) {
                // When the stored file is gone, the icon view is hidden and the fallback view
                // shows ic_no_icon_35 instead of a stale image.
                if (File(data.historyIcon).exists()) {
                    iconView.load(data.historyIcon)
                    iconView.setViewVisible()
                    defaultIconView.setImageResource(R.drawable.cir_f5f7fa)
                } else {
                    iconView.setViewGone()
                    defaultIconView.setImageResource(R.drawable.ic_no_icon_35)
                }
            } else {
                // Any other value goes straight to coil with no existence check.
                iconView.load(data.historyIcon)
                iconView.setViewVisible()
                defaultIconView.setImageResource(R.drawable.cir_f5f7fa)
            }
            titleView.text = data.historyTitle
            // Percent escapes are decoded for display, so %20 in the stored URL shows as a space.
            urlView.text = Uri.decode(data.historyUrl)
        }
    }

    class HistoryHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var titleView: TextView

        init {
            titleView = itemView.findViewById(R.id.title)
        }

        /**
         * The first header gets no top padding. Later headers get 19dp above to separate groups,
         * and all headers get 16dp below.
         */
        fun bind(fatherGroupBean: FatherGroupBean<History>, position: Int) {
            if (position == 0) {
                titleView.setPadding(0, 0, 0, DimensionUtils.dpToPixels(16).toInt())
            } else {
                titleView.setPadding(
                    0,
                    DimensionUtils.dpToPixels(19).toInt(),
                    0,
                    DimensionUtils.dpToPixels(16).toInt()
                )
            }
            titleView.text = fatherGroupBean.title
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
        super.onBindViewHolder(holder, itemPosition)
        // Posting runs the check after the current bind and layout pass. A callback that changes
        // data then does not notify the adapter while RecyclerView is computing layout.
        holder.itemView.post {
            checkLoadMore(itemPosition)
        }
    }

    // Requests more data once the item prefetchCount places before the end is bound while scrolling
    private fun checkLoadMore(position: Int) {
        if (loadMoreCallback != null) {
            // This is an exact match, not a range. With totalItemCount 20 and prefetchCount 4,
            // only position 15 triggers; with 3 items, max clamps the target to 0. An idle scroll
            // state or a load already running skips the request.
            if (position == Math.max(totalItemCount - 1 - prefetchCount, 0) && scrollState != RecyclerView.SCROLL_STATE_IDLE && !loading) {
                // Set before the callback so further binds during the load are ignored.
                loading = true
                loadMoreCallback?.invoke()
            }
        }
    }
}
