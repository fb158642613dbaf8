/*
 * Draws a scroll handle over the list after the list has drawn itself, placing it by the list's
 * scroll offset, and turns drags on it into scrollToPosition jumps. The scroll listener's
 * scrolling flag and the touch code's dragging flag, together with hideScrollbar, decide whether
 * draw shows anything. Each change to those flags is followed by invalidate, so the handle appears
 * or vanishes on the next frame. A drag can start in onInterceptTouchEvent, taking the touch from
 * a child, or in onTouchEvent, and it ends on up or cancel.
 */
package com.ht.calclock.widget.fast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R

/**
 * A RecyclerView with a draggable handle on its right edge (RecyclerRight attributes: handleColor,
 * trackColor, showTrack, hideScrollbar). The handle sits at the scrolled fraction of the list;
 * dragging it scrolls the list to the same fraction. With hideScrollbar it shows only while the
 * list moves or the handle is held.
 */
class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val showTrack: Boolean
    private val hideScrollbar: Boolean
    private val handleWidth: Float
    private val handleHeight: Float
    private val rect = RectF()
    private var dragging = false
    private var scrolling = false

    init {
        val dp = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerRight)
        handlePaint.color = a.getColor(R.styleable.RecyclerRight_handleColor, Color.GRAY)
        trackPaint.color = a.getColor(R.styleable.RecyclerRight_trackColor, Color.LTGRAY)
        showTrack = a.getBoolean(R.styleable.RecyclerRight_showTrack, false)
        hideScrollbar = a.getBoolean(R.styleable.RecyclerRight_hideScrollbar, true)
        a.recycle()
        // Sizes are given in dp and converted to pixels; at density 3 the handle is 18px wide and
        // 144px tall.
        handleWidth = 6 * dp
        handleHeight = 48 * dp
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrolling = newState != SCROLL_STATE_IDLE
                invalidate()
            }
        })
    }

    /**
     * When all content fits, no handle is drawn and no touch counts as being on it.
     */
    private fun scrollable(): Boolean = computeVerticalScrollRange() > height

    private fun handleTop(): Float {
        val range = computeVerticalScrollRange() - computeVerticalScrollExtent()
        // The fraction is the share of the scrollable range already passed: with range 3000 and
        // offset 1500 it is 0.5. It then moves the top across the inner height minus the handle,
        // so at the end the handle's bottom meets the bottom padding.
        val fraction = if (range > 0) computeVerticalScrollOffset().toFloat() / range else 0f
        return paddingTop + fraction * (height - paddingTop - paddingBottom - handleHeight)
    }

    override fun draw(c: Canvas) {
        super.draw(c)
        // super.draw runs first so the handle and track are painted above the items.
        if (!scrollable() || (hideScrollbar && !scrolling && !dragging)) return
        val left = width - handleWidth
        if (showTrack) {
            rect.set(left, paddingTop.toFloat(), width.toFloat(), (height - paddingBottom).toFloat())
            c.drawRoundRect(rect, handleWidth / 2, handleWidth / 2, trackPaint)
        }
        val top = handleTop()
        rect.set(left, top, width.toFloat(), top + handleHeight)
        c.drawRoundRect(rect, handleWidth / 2, handleWidth / 2, handlePaint)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // A DOWN on the handle is taken from the children here, so an item under the handle does
        // not get the drag.
        if (e.actionMasked == MotionEvent.ACTION_DOWN && onHandle(e)) {
            dragging = true
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!dragging && !(e.actionMasked == MotionEvent.ACTION_DOWN && onHandle(e))) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                dragging = true
                // This keeps an enclosing scroller from taking over the rest of the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                // This is the inverse of handleTop: the finger is treated as the handle's centre
                // and divided by the same track length.
                scrollToFraction((e.y - paddingTop - handleHeight / 2) / (height - paddingTop - paddingBottom - handleHeight))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        invalidate()
        return true
    }

    private fun onHandle(e: MotionEvent): Boolean {
        if (!scrollable()) return false
        val top = handleTop()
        // The touch area is wider than the drawn handle so the thin bar is easy to catch.
        return e.x >= width - handleWidth * 4 && e.y >= top && e.y <= top + handleHeight
    }

    private fun scrollToFraction(fraction: Float) {
        val itemCount = adapter?.itemCount ?: return
        if (itemCount == 0) return
        // The position is in adapter items, not pixels, and a finger beyond the track ends is
        // clamped to the first or last item. For example, 101 items at fraction 0.5 give position
        // 50.
        val position = (fraction.coerceIn(0f, 1f) * (itemCount - 1)).toInt()
        // A running fling is stopped so it does not carry the list on past the jump.
        stopScroll()
        scrollToPosition(position)
    }
}
