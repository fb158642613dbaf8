/*
 * Ends a drag as cancelled. If a Start was recorded, it emits a Cancel tied to that Start on the
 * interaction source from a new coroutine. It then calls onDragStopped only while the drag flag is
 * set, and clears the flag.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragCancelHandler(
    private val onDragStopped: Function0<Unit>,
    private val dragInteractionStart: MutableState<DragInteraction.Start?>,
    private val coroutineScope: CoroutineScope,
    private val interactionSource: MutableInteractionSource?,
    private val dragStarted: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Read before launching, so the Cancel pairs with the Start that is current at call time,
        // even if the state changes before the coroutine runs.
        val interactionStart = dragInteractionStart.value
        if (interactionStart != null) {
            coroutineScope.launch {
                interactionSource?.emit(
                    DragInteraction.Cancel(
                        interactionStart,
                    ),
                )
            }
        }
        if (dragStarted.value) {
            onDragStopped.invoke()
        }
        // The flag is cleared regardless, so a repeated call skips onDragStopped.
        dragStarted.value = false
    }
}
