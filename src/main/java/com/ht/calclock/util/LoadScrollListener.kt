/*
 * Triggers paging in both directions for a RecyclerView driven by a LinearLayoutManager. On each
 * vertical scroll it compares the visible position with the list ends using visibleThreshold, then
 * posts loadNext or loadPrevious when the subclass's canLoad check allows it.
 */
package com.ht.calclock.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 加载内容滚动监听
 */
abstract class LoadScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = DEFAULT_VISIBLE_THRESHOLD
) : RecyclerView.OnScrollListener() {

    companion object {
        const val DEFAULT_VISIBLE_THRESHOLD = 20
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // RecyclerView also reports 0,0 after layout passes, so those calls are ignored.
        if (dy == 0) return

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // For example, 100 items, 10 visible, threshold 20 and first visible 70 give 90 <= 90,
        // which triggers loading.
        val reachedEnd = totalItemCount - visibleItemCount <= visibleThreshold + firstVisibleItem
        if (dy > 0 && canLoadNext() && reachedEnd) {
            // Posting runs the load on a later pass of the message queue instead of inside the
            // scroll callback.
            recyclerView.post(loadNextTask)
        }
        // For example, scrolling up with first visible 15 and threshold 20 loads earlier items.
        if (dy < 0 && canLoadPrevious() && firstVisibleItem <= visibleThreshold) {
            recyclerView.post(loadPreviousTask)
        }
    }

    private val loadNextTask = Runnable { loadNext() }
    private val loadPreviousTask = Runnable { loadPrevious() }

    abstract fun canLoadNext(): Boolean

    abstract fun canLoadPrevious(): Boolean

    abstract fun loadNext()

    abstract fun loadPrevious()

}
