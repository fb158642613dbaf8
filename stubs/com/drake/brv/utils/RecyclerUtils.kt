// Stand-in for drake BRV's (com.drake.brv.utils) RecyclerView extensions: layout managers,
// a drawable divider, a BindingAdapter set up in one block, and its models.
package com.drake.brv.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

var RecyclerView.models: List<Any?>?
    get() = (adapter as BindingAdapter).models
    set(value) {
        (adapter as BindingAdapter).models = value
    }

fun RecyclerView.linear(
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true
): RecyclerView {
    // A plain LinearLayoutManager, so sticky (hover) headers are not supported here, unlike BRV,
    // which installs its HoverLinearLayoutManager.
    layoutManager = object : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
    return this
}

fun RecyclerView.grid(
    spanCount: Int = 1,
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true
): RecyclerView {
    // A plain GridLayoutManager, so there are no sticky (hover) headers here, unlike BRV's
    // HoverGridLayoutManager.
    layoutManager = object : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
    return this
}

/** Draws the drawable between rows (between columns for a horizontal list), not after the last. */
fun RecyclerView.divider(@DrawableRes drawable: Int): RecyclerView {
    // The divider's direction follows the layout manager here, whereas BRV's divider takes a
    // DividerOrientation argument.
    val divider = ContextCompat.getDrawable(context, drawable) ?: return this
    addItemDecoration(DrawableDivider(divider))
    return this
}

private class DrawableDivider(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    private fun RecyclerView.vertical() =
        (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    private fun RecyclerView.isLast(view: View): Boolean {
        val position = getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position == (adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.isLast(view)) return
        if (parent.vertical()) outRect.bottom = divider.intrinsicHeight.coerceAtLeast(0)
        else outRect.right = divider.intrinsicWidth.coerceAtLeast(0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val vertical = parent.vertical()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.isLast(child)) continue
            if (vertical) {
                val top = child.bottom + child.translationY.toInt()
                divider.setBounds(child.left, top, child.right, top + divider.intrinsicHeight.coerceAtLeast(0))
            } else {
                val left = child.right + child.translationX.toInt()
                divider.setBounds(left, child.top, left + divider.intrinsicWidth.coerceAtLeast(0), child.bottom)
            }
            divider.draw(c)
        }
    }
}
