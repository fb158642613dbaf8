/*
 * Shows bookmarks in a RecyclerView from a SortedList ordered by BookMarkSortListCallBack, which
 * also forwards list changes to this adapter as item notifications. Binding styles each row as a
 * piece of a rounded white card according to its position and whether it and its neighbours are
 * topped (nonzero topping time). It then loads the icon with Coil and routes row and more-button
 * clicks to BookmarkClickEvent. A scroll listener added on attach keeps scrollState current, and
 * each bind posts checkLoadMore, which fires loadMoreListener near the end of the list.
 * loadingMore stays true after a request until it is set false from outside, and no further
 * requests fire until then.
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import coil.load
import com.ht.calclock.R
import com.ht.calclock.room.BookmarkInfo
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.setMargins
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.noober.background.drawable.DrawableCreator
import app.config.AppConfig3
import java.io.File
import kotlin.math.max

class BookmarkAdapter(
    val mContext: Context, val clickEvent: BookmarkClickEvent
) : RecyclerView.Adapter<BookmarkAdapter.BookmarkHolder>() {

    /**
     * Looks up the item_bookmark views once per holder so binding can reuse them.
     */
    class BookmarkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var toppingIcon: ImageView = itemView.findViewById(R.id.toppingImg)
        var icon: ImageView = itemView.findViewById(R.id.iconImg)
        var title: TextView = itemView.findViewById(R.id.titleTv)
        var url: TextView = itemView.findViewById(R.id.urlTv)
        var moreButton: ImageView = itemView.findViewById(R.id.moreBtn)
        var defaultIcon: ImageView = itemView.findViewById(R.id.defaultIv)
        var container: ConstraintLayout = itemView.findViewById(R.id.bookmarkCl)
        var divider: View = itemView.findViewById(R.id.lineView)
    }

    /**
     * Built with this adapter so SortedList inserts, moves and changes become notifyItem calls on
     * it.
     */
    private val bookMarkSortListCallBack = BookMarkSortListCallBack(this@BookmarkAdapter)

    val bookmarks: SortedList<BookmarkInfo> = SortedList(BookmarkInfo::class.java, bookMarkSortListCallBack)

    /**
     * Adds the items into the sorted list without clearing it first. Batching holds back the
     * adapter notifications until endBatchedUpdates and then sends them together.
     */
    fun replaceBookmarks(bookmarks: List<BookmarkInfo>) {
        this.bookmarks.beginBatchedUpdates()

        this.bookmarks.addAll(bookmarks)

        this.bookmarks.endBatchedUpdates()
    }

    var loadMoreListener: (() -> Unit)? = null
    /**
     * Number of rows before the last one at which loading more is requested.
     */
    private var preloadThreshold = 4
    /**
     * Written only by the scroll listener from onAttachedToRecyclerView; while it stays idle,
     * checkLoadMore does nothing.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    var loadingMore = false

    // Requests more items once the item preloadThreshold places before the end is bound while the list is scrolling.
    fun checkLoadMore(position: Int) {
        // Example: 20 rows gives max(20 - 1 - 4, 0) = 15. With 3 rows the result would be -2, so
        // it is clamped to 0.
        val triggerPos = max(bookmarks.size() - 1 - preloadThreshold, 0)
        // Only an exact match on triggerPos counts, and only while scrolling, so binds during the
        // first idle layout never trigger a load.
        if (loadMoreListener != null && position == triggerPos && scrollState != RecyclerView.SCROLL_STATE_IDLE && !loadingMore) {
            loadingMore = true
            loadMoreListener?.invoke()
        }
    }

    override fun getItemCount(): Int {
        return bookmarks.size()
    }

    override fun onBindViewHolder(holder: BookmarkHolder, position: Int) {
        // Posted so the check runs after the current layout pass. It uses the position captured at
        // bind time.
        holder.itemView.post { checkLoadMore(position) }

        val bookmark = bookmarks[position]
        // Topped rows sort first, so the list forms a topped group followed by an untopped group,
        // and each group is drawn as one card. For [A topped, B topped, C, D]: A gets the
        // group-start corners (the last two radius arguments), B ends its group with the first
        // two, C starts a new card with an 11dp gap and no divider, and D closes it with the first
        // two.
        when {
            bookmarks.size() == 1 -> {
                // The topping icon is shown only on the first row, as the head of the topped
                // group.
                holder.toppingIcon.isVisible = bookmark.bookmarkToppingTime != 0L
                holder.container.setMargins(0, 0, 0, 0)
                holder.divider.setViewGone()

                holder.container.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(
                        DimensionUtils.dpToPixels(12)
                    )
                    .build()
            }

            position == 0 -> {
                holder.toppingIcon.isVisible = bookmark.bookmarkToppingTime != 0L
                holder.divider.setViewGone()
                holder.container.setMargins(0, 0, 0, 0)

                // A topped first row followed by an untopped one is a one-row group, so all of its
                // corners are rounded.
                if (position + 1 < bookmarks.size() && bookmark.bookmarkToppingTime != 0L && bookmarks[position + 1].bookmarkToppingTime == 0L) {
                    holder.container.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(
                            DimensionUtils.dpToPixels(12)
                        )
                        .build()
                } else {
                    holder.container.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(
                            0f, 0f, DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12)
                        )
                        .build()
                }
            }

            // Every row from here on has position at least 1 and a list size of at least 2.
            position == bookmarks.size() - 1 -> {
                holder.toppingIcon.setViewGone()
                if (position - 1 >= 0) {
                    // The row is in the same group as the one above it: it is topped itself, which
                    // after sorting means the row above is topped too, or both rows are untopped.
                    if (bookmark.bookmarkToppingTime != 0L || bookmarks[position - 1].bookmarkToppingTime == 0L) {
                        holder.divider.setViewVisible()
                        holder.container.setMargins(0, 0, 0, 0)

                        holder.container.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12), 0f, 0f
                            )
                            .build()
                    } else {
                        // This is the only untopped row after the topped group, so it stands alone
                        // as a fully rounded card below an 11dp gap.
                        holder.divider.setViewGone()
                        holder.container.setMargins(0, DimensionUtils.dpToPixels(11).toInt(), 0, 0)

                        holder.container.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                DimensionUtils.dpToPixels(12)
                            )
                            .build()
                    }
                } else {
                    holder.divider.setViewVisible()
                    holder.container.setMargins(0, 0, 0, 0)
                    holder.container.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(
                            DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12), 0f, 0f
                        )
                        .build()
                }
            }

            else -> {
                holder.toppingIcon.setViewGone()
                if (position - 1 >= 0) {
                    if (bookmark.bookmarkToppingTime != 0L || bookmarks[position - 1].bookmarkToppingTime == 0L) {
                        holder.divider.setViewVisible()
                        holder.container.setMargins(0, 0, 0, 0)

                        // A topped row followed by an untopped one closes the topped card with the
                        // group-end corners.
                        if (position + 1 < bookmarks.size() && bookmarks[position + 1].bookmarkToppingTime == 0L && bookmark.bookmarkToppingTime != 0L) {
                            holder.container.background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor("#ffffff"))
                                .setCornersRadius(
                                    DimensionUtils.dpToPixels(12),
                                    DimensionUtils.dpToPixels(12),
                                    0f,
                                    0f
                                )
                                .build()

                        } else {
                            // A middle row of a group has square corners so it joins its
                            // neighbours.
                            holder.container.background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor("#ffffff"))
                                .setCornersRadius(
                                    0f
                                )
                                .build()
                        }
                    } else {
                        // This is the first untopped row after the topped group: it starts a new
                        // card below an 11dp gap and has no divider.
                        holder.divider.setViewGone()
                        holder.container.setMargins(0, DimensionUtils.dpToPixels(11).toInt(), 0, 0)

                        holder.container.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                0f, 0f, DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12)
                            )
                            .build()
                    }
                } else {
                    holder.divider.setViewVisible()
                    holder.container.setMargins(0, 0, 0, 0)

                    if (position + 1 < bookmarks.size() && bookmarks[position + 1].bookmarkToppingTime == 0L && bookmark.bookmarkToppingTime != 0L) {
                        holder.container.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                DimensionUtils.dpToPixels(12), DimensionUtils.dpToPixels(12), 0f, 0f
                            )
                            .build()

                    } else {
                        holder.container.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setCornersRadius(
                                0f
                            )
                            .build()
                    }
                }
            }
        }

        val bookmarkIcon = bookmark.bookmarkIcon

        // A path containing the bitmap icon directory is a local file. If that file is missing,
        // the fallback image is shown and the icon view is hidden.
        if (bookmarkIcon.contains(AppConfig3.bitmapIconPath)) {
            val iconFile: File = File(bookmark.bookmarkIcon)

            if (iconFile.exists()) {
                val imageUrl: String = bookmark.bookmarkIcon
                val imageView: ImageView = holder.icon
                imageView.load(imageUrl)

                holder.icon.setViewVisible()
                // While the real icon is visible, the default view shows the circular background
                // behind it.
                holder.defaultIcon.setImageResource(R.drawable.cir_f5f7fa)
            } else {
                holder.defaultIcon.setImageResource(R.drawable.ic_no_icon_35)
                holder.icon.setViewGone()
            }
        } else {
            // Any other value is passed straight to Coil as the image source.
            val imageUrl: String = bookmark.bookmarkIcon
            val imageView: ImageView = holder.icon
            imageView.load(imageUrl)

            holder.icon.setViewVisible()
            holder.defaultIcon.setImageResource(R.drawable.cir_f5f7fa)
        }

        holder.title.text = bookmark.bookmarkTitle
        // Percent escapes in the stored URL are decoded for display.
        holder.url.text = Uri.decode(bookmark.bookmarkUrl)

        holder.itemView.setSingleClickListener {
            // The position is read when the click happens, because SortedList can move rows after
            // binding. RecyclerView returns NO_POSITION (-1) for a holder whose item has been
            // removed.
            clickEvent.onItemClick(holder.absoluteAdapterPosition)
        }
        holder.moreButton.setSingleClickListener {
            clickEvent.onMoreClick(holder.absoluteAdapterPosition, holder.moreButton)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkHolder {
        // The view is inflated against the parent for its layout params and not attached, because
        // RecyclerView attaches it itself.
        return BookmarkHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_bookmark, parent, false
            )
        )
    }

    /**
     * Callbacks receive adapter positions, which index into bookmarks.
     */
    interface BookmarkClickEvent {
        fun onItemClick(position: Int)
        fun onMoreClick(position: Int, v: View)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Tracks the scroll state so checkLoadMore can tell scrolling binds from idle ones.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }
        })
    }
}
