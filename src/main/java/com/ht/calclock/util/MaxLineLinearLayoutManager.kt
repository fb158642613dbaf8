/*
 * LinearLayoutManager that limits the RecyclerView's measured size to maxLineCount items once the
 * adapter holds more items than that. At or below the limit it uses normal auto-measuring. Above
 * the limit auto-measure is switched off, so the onMeasure override runs and sizes the list from
 * the first item alone. Both constructors validate maxLine before storing it.
 */
package com.ht.calclock.util

import android.content.Context
import android.view.View
import androidx.annotation.IntRange
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxLineLinearLayoutManager : LinearLayoutManager {
    private var maxLineCount = 0

    /**
     * [.LinearLayoutManager]
     *
     * @param maxLine 最大显示的item个数，当个数不超过[.maxLineCount]的时候，和普通的LinearLayoutManager一样计算，原来滑动流畅体验不变
     */
    constructor(context: Context?, @IntRange(from = 1) maxLine: Int) : super(context) {
        validateMaxLine(maxLine)
        this.maxLineCount = maxLine
    }

    /**
     * [.LinearLayoutManager]
     *
     * @param orientation   [LinearLayout.VERTICAL]可以动态设置
     * @param maxLine       最大显示的item个数，当个数不超过[.maxLineCount]的时候，和普通的LinearLayoutManager一样计算，原来滑动流畅体验不变
     */
    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean,
        @IntRange(from = 1) maxLine: Int,
    ) : super(context, orientation, reverseLayout) {
        validateMaxLine(maxLine)
        this.maxLineCount = maxLine
    }

    /**
     * Returning false above the limit makes RecyclerView call the onMeasure override below instead
     * of laying out children to measure itself.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return if (itemCount <= maxLineCount) {
            super.isAutoMeasureEnabled()
        } else false
    }

    fun validateMaxLine(@IntRange(from = 1) maxLine: Int) {
        // Only values below 1 are rejected, so 1 is the smallest accepted limit.
        if (maxLine < 1) {
            throw IllegalArgumentException("maxLine = $maxLine must > 1")
        }
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        if (itemCount > maxLineCount && itemCount != 0) {
            // Only position 0 is measured and its size is multiplied, so every item is taken to
            // match the first. A vertical list with 5 items, a limit of 3 and a first item 40 px
            // tall gets a height of 120 px.
            val view = recycler.getViewForPosition(0)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            var width = getDecoratedMeasuredWidth(view)
            var height = getDecoratedMeasuredHeight(view)
            removeAndRecycleView(view, recycler)
            val widthMode = View.MeasureSpec.getMode(widthSpec)
            val heightMode = View.MeasureSpec.getMode(heightSpec)
            if (orientation == HORIZONTAL) {
                if (heightMode == View.MeasureSpec.EXACTLY) {
                    height = View.MeasureSpec.getSize(heightSpec)
                }
                width *= maxLineCount
            } else {
                if (widthMode == View.MeasureSpec.EXACTLY) {
                    width = View.MeasureSpec.getSize(widthSpec)
                }
                height *= maxLineCount
            }
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
