// Stand-in for SpacingItemDecoration's Spacing (com.grzegorzojdana.spacingitemdecoration): the gaps
// in pixels between columns (horizontal) and rows (vertical), and the padding at the list's edges.
package com.grzegorzojdana.spacingitemdecoration

import android.graphics.Rect

data class Spacing(
    var horizontal: Int = 0,
    var vertical: Int = 0,
    var edges: Rect = Rect()
)
