// Stand-in for SpacingItemDecoration (com.grzegorzojdana.spacingitemdecoration): spaces the items
// of a linear or grid list by the Spacing's gaps, with its edges around the outside, keeping grid
// cells of one width. With isSpacingDrawingEnabled it paints the gaps in drawingConfig's colours.
package com.grzegorzojdana.spacingitemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(var spacing: Spacing) : RecyclerView.ItemDecoration() {

    data class DrawingConfig(
        var edgeColor: Int = 0,
        var itemColor: Int = 0,
        var horizontalColor: Int = 0,
        var verticalColor: Int = 0
    )

    var isSpacingDrawingEnabled = false
    var drawingConfig = DrawingConfig()
    private val paint = Paint().apply { style = Paint.Style.FILL }
    private val offsets = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!isSpacingDrawingEnabled) return
        // Each child's offsets around its bounds are painted: gaps along a vertical list (top/bottom)
        // in verticalColor, across it (left/right) in horizontalColor.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, offsets)
            paint.color = drawingConfig.verticalColor
            c.drawRect(offsets.left.toFloat(), offsets.top.toFloat(), offsets.right.toFloat(), child.top.toFloat(), paint)
            c.drawRect(offsets.left.toFloat(), child.bottom.toFloat(), offsets.right.toFloat(), offsets.bottom.toFloat(), paint)
            paint.color = drawingConfig.horizontalColor
            c.drawRect(offsets.left.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), offsets.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount
        val layoutManager = parent.layoutManager
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        var spans = 1
        var spanIndex = 0
        var group = position
        var lastGroup = itemCount - 1
        if (layoutManager is GridLayoutManager) {
            spans = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            spanIndex = lookup.getSpanIndex(position, spans)
            group = lookup.getSpanGroupIndex(position, spans)
            lastGroup = lookup.getSpanGroupIndex(itemCount - 1, spans)
        }
        val edges = spacing.edges
        // Across the lines: the gap and both edges are shared evenly, so every cell keeps one size.
        val crossGap = if (vertical) spacing.horizontal else spacing.vertical
        val crossStart = if (vertical) edges.left else edges.top
        val crossEnd = if (vertical) edges.right else edges.bottom
        val perItem = (crossStart + crossEnd + (spans - 1) * crossGap) / spans.toFloat()
        val start = crossStart + spanIndex * (crossGap - perItem)
        val end = perItem - start
        // Along the lines: the gap before every line but the first, edges before the first and after the last.
        val mainGap = if (vertical) spacing.vertical else spacing.horizontal
        val before = if (group == 0) (if (vertical) edges.top else edges.left) else mainGap
        val after = if (group == lastGroup) (if (vertical) edges.bottom else edges.right) else 0
        if (vertical) outRect.set(start.toInt(), before, end.toInt(), after)
        else outRect.set(before, start.toInt(), after, end.toInt())
    }
}
