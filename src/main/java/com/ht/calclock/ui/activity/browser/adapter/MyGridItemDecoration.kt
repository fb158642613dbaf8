/*
 * Computes item offsets for a RecyclerView grid, spreading a fixed spacing evenly across columns
 * and optionally adding outer edge spacing and extra start and end margins. On each getItemOffsets
 * call it first checks that the adapter position lies inside the range set by the start and end
 * setters. It then reads column, column count and row from a GridLayoutManager or a
 * StaggeredGridLayoutManager, or falls back to one column for other managers. Finally it fills the
 * left, right, top and bottom insets. The spanCount field is overwritten on every grid call, and
 * firstFullSpanPosition is remembered across calls once it is set.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * spacing is the gap in pixels between neighbouring items; includeEdge selects whether the outer
 * edges also get spacing or only the inner gaps do.
 */
class MyGridItemDecoration @JvmOverloads constructor(private val spacing: Int,
                                                     private val includeEdge: Boolean = true,
) : RecyclerView.ItemDecoration() {

    private val tag = this::class.java.simpleName
    private var spanCount = 0 //有多少列
    private var marginStartEnd = 0//左右边距
    /**
     * Number of leading adapter items that are skipped, such as headers; it is also subtracted
     * from positions and rows so counting starts after them.
     */
    private var startPosition = 0  //方便处理添加头部的item
    /**
     * Number of trailing items that are skipped, counted back from the last adapter position.
     */
    private var endPosition = 0   //方便处理尾部多余的item
    /**
     * Adapter position, relative to startPosition, of the first full-span staggered item found
     * within the first spanCount items; -1 until one is found, and no shown code resets it.
     */
    private var firstFullSpanPosition = -1

    @Deprecated("")
    constructor(spanCount: Int, spacing: Int) : this(spanCount, spacing, true)

    @Deprecated("")
    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spacing, includeEdge) {
        this.spanCount = spanCount
    }

    /**
     * marginStartEnd is added to the left inset of column 0 and to the right inset of the last
     * column.
     */
    constructor(spacing: Int, includeEdge: Boolean, marginStartEnd: Int) : this(spacing, includeEdge) {
        this.marginStartEnd = marginStartEnd
    }

    //设置尾部item偏移
    fun setEndPosition(endFromSize: Int): MyGridItemDecoration {
        this.endPosition = endFromSize
        return this
    }

    //设置开始和尾部的偏移
    fun setRange(startFromSize: Int, endFromSize: Int): MyGridItemDecoration {
        this.startPosition = startFromSize
        return setEndPosition(endFromSize)
    }

    //设置开始的偏移位置
    fun setStartPosition(startFromSize: Int): MyGridItemDecoration {
        this.startPosition = startFromSize
        return this
    }

    /**
     * Items outside startPosition..(itemCount - 1 - endPosition) get no offsets from this
     * decoration. For example, with 10 items, start 1 and end 2, only positions 1 to 7 are
     * decorated.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lastPosition = state.itemCount - 1
        val position = parent.getChildAdapterPosition(view)

        //某个范围内的item才设置偏移量
        if (startPosition <= position && position <= lastPosition - endPosition) {

            var column: Int // item column
            var row = -1 // item row
            var isFullSpan = false

            val layoutManager = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                val gridLayoutManager = layoutManager
                val lookup = gridLayoutManager.spanSizeLookup
                spanCount = gridLayoutManager.spanCount
                val spanSize = lookup.getSpanSize(position)
                // Converts spans into columns for this item's span size. For example, 4 spans with
                // spanSize 2 give 2 columns, and span index 2 becomes column 1.
                spanCount /= spanSize
                column = lookup.getSpanIndex(position, gridLayoutManager.spanCount) / spanSize
                // getSpanGroupIndex returns the row in the full grid, and startPosition is
                // subtracted from it. A result above -1 marks the grid path in the top-edge checks
                // below.
                row = lookup.getSpanGroupIndex(position, gridLayoutManager.spanCount) - startPosition
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                column = params.spanIndex
                isFullSpan = params.isFullSpan
                spanCount = layoutManager.spanCount
            } else {
                // Any other layout manager is treated as a single column, unless the deprecated
                // constructor supplied a span count.
                column = 0
                if (spanCount == 0) spanCount = 1
            }

            val adapterPosition = position - startPosition

            var extraLeftMargin = 0
            var extraRightMargin = 0

            if (includeEdge) {
                if (isFullSpan) {
                    // 全跨度项目不应用边距
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    if (column == 0) {
                        extraLeftMargin = marginStartEnd // 最左边的项目增加左边距
                    }
                    // With a single column, column 0 is also the last column and gets both margins.
                    if (column == spanCount - 1) {
                        extraRightMargin = marginStartEnd // 最右边的项目增加右边距
                    }

                    // These insets add up so that every item gives up the same total width. With
                    // spacing 12 and 3 columns, the (left, right) pairs are (12,4), (8,8) and
                    // (4,12), so each inner gap is 4+8=12 and each outer edge is 12.
                    outRect.left = spacing - spacing * column / spanCount + extraLeftMargin
                    outRect.right = spacing * (column + 1) / spanCount + extraRightMargin
                }

                if (row > -1) { // GridLayoutManager
                    if (row < 1 && adapterPosition < spanCount) { // top edge
                        outRect.top = spacing
                    }
                } else { // StaggeredGridLayoutManager
                    // The first full-span item among the first spanCount items is recorded, and
                    // items at or after it no longer count as the top row.
                    if (firstFullSpanPosition == -1 && adapterPosition < spanCount && isFullSpan) { // first full span position
                        firstFullSpanPosition = adapterPosition
                    }
                    if ((firstFullSpanPosition == -1 || adapterPosition < firstFullSpanPosition) && adapterPosition < spanCount) { // top edge
                        outRect.top = spacing
                    }
                }

                // With edges included, every item gets bottom spacing, so rows are separated by
                // their bottom insets alone.
                outRect.bottom = spacing // item bottom
            } else {
                if (isFullSpan) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    if (column == 0) {
                        extraLeftMargin = marginStartEnd
                    }
                    if (column == spanCount - 1) {
                        extraRightMargin = marginStartEnd
                    }

                    // Outer edges get no spacing here. With spacing 12 and 3 columns, the (left,
                    // right) pairs are (0,8), (4,4) and (8,0), so each inner gap is still 12.
                    outRect.left = column * spacing / spanCount + extraLeftMargin
                    outRect.right = spacing - (column + 1) * spacing / spanCount + extraRightMargin
                }

                if (row > -1) { // GridLayoutManager
                    // Only rows after the first get top spacing, which keeps the top edge flush.
                    if (row >= 1) { // item top
                        outRect.top = spacing
                    }
                } else { // StaggeredGridLayoutManager
                    if (firstFullSpanPosition == -1 && adapterPosition < spanCount && isFullSpan) { // first full span position
                        firstFullSpanPosition = adapterPosition
                    }
                    // A staggered item gets top spacing unless it is in the first spanCount
                    // positions. Once a full-span item has been seen, any item other than position
                    // 0 gets top spacing.
                    if (adapterPosition >= spanCount || isFullSpan && adapterPosition != 0 ||
                        firstFullSpanPosition != -1 && adapterPosition != 0
                    ) { // item top
                        outRect.top = spacing
                    }
                }
            }
        }
    }
}
