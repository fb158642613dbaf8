/*
 * Compose modifiers that draw a border on a single edge behind the content, and a click with no
 * ripple.
 */
package com.ht.calclock.note.editor.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A line of [width] along the top edge. */
fun Modifier.topBorder(width: Dp = 0.5.dp, color: Color) = drawBehind {
    val w = width.toPx()
    // The stroke is centred half its width in from the edge, so all of it lies inside the bounds;
    // 0.5dp at density 2 is 1px, drawn at y 0.5.
    drawLine(color, Offset(0f, w / 2), Offset(size.width, w / 2), w)
}

fun Modifier.bottomBorder(width: Dp = 0.5.dp, color: Color) = drawBehind {
    val w = width.toPx()
    // Same as the top border, mirrored to the bottom edge.
    drawLine(color, Offset(0f, size.height - w / 2), Offset(size.width, size.height - w / 2), w)
}

fun Modifier.startBorder(width: Dp = 0.5.dp, color: Color) = drawBehind {
    val w = width.toPx()
    drawLine(color, Offset(w / 2, 0f), Offset(w / 2, size.height), w)
}

fun Modifier.endBorder(width: Dp = 0.5.dp, color: Color) = drawBehind {
    val w = width.toPx()
    drawLine(color, Offset(size.width - w / 2, 0f), Offset(size.width - w / 2, size.height), w)
}

/** Clickable with no ripple. */
fun Modifier.clickableWithoutRipple(onClick: () -> Unit) = composed {
    // composed allows remember, so the interaction source survives recomposition; a null
    // indication removes the ripple.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
