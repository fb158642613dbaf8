/*
 * Orders bookmarks for a SortedList: a later topping time comes first, ties go to more clicks,
 * then to a later last time. Two entries are the same item when their ids match, and their
 * contents count as unchanged when their hash codes match.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.ht.calclock.room.BookmarkInfo

class BookMarkSortListCallBack(adapter: RecyclerView.Adapter<*>) : SortedListAdapterCallback<BookmarkInfo>(adapter) {
    override fun areItemsTheSame(item1: BookmarkInfo, item2: BookmarkInfo): Boolean {
        return item1.id == item2.id
    }

    override fun areContentsTheSame(oldItem: BookmarkInfo, newItem: BookmarkInfo): Boolean {
        // Equal hash codes are taken as equal content, so SortedList skips the change notification
        // for such an update.
        return oldItem.hashCode() == newItem.hashCode()
    }

    @SuppressLint("NewApi")
    override fun compare(o1: BookmarkInfo, o2: BookmarkInfo): Int {
        val toppingTimeComparator = compareByDescending<BookmarkInfo> { it.bookmarkToppingTime }

        // Example: topping times 5 and 0 differ, so the entry with 5 sorts first whatever its
        // clicks or last time.
        return if (o1.bookmarkToppingTime != o2.bookmarkToppingTime) {
            toppingTimeComparator.compare(o1, o2)
        } else {
            val clickCountComparator = compareByDescending<BookmarkInfo> { it.bookmarkNumberOfClicks }

            if (o1.bookmarkNumberOfClicks != o2.bookmarkNumberOfClicks) {
                clickCountComparator.compare(o1, o2)
            } else {
                val lastTimeComparator = compareByDescending<BookmarkInfo> { it.bookmarkLastTime }

                lastTimeComparator.compare(o1, o2)
            }
        }
    }
}
