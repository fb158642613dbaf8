/*
 * Runs drag gesture detection inside a pointer input block and keeps two shared states in step
 * with the gesture. dragStarted records whether a drag is active, and dragInteractionStart holds
 * the latest Start interaction so that a matching Stop or Cancel can be emitted. Interaction
 * events are emitted on launched coroutines.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pointer input handling for draggable modifier.
 */
class DraggablePointerInput(
    private val enabled: Boolean,
    private val onDrag: (PointerInputChange, Offset) -> Unit,
    private val onDragStarted: (Offset) -> Unit,
    private val dragStarted: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val interactionSource: MutableInteractionSource?,
    private val dragInteractionStart: MutableState<DragInteraction.Start?>,
    private val onDragStopped: () -> Unit
) {
    suspend fun invoke(scope: PointerInputScope) {
        // When disabled, the function returns at once and no drag gestures are detected for this
        // block.
        if (!enabled) return
        scope.detectDragGestures(
            onDragStart = { offset ->
                dragStarted.value = true
                val interaction = DragInteraction.Start()
                coroutineScope.launch {
                    // The emit is launched rather than awaited, so the start callback never
                    // suspends; the Start is stored below even when no source exists.
                    interactionSource?.emit(interaction)
                }
                dragInteractionStart.value = interaction
                onDragStarted(offset)
            },
            onDragEnd = {
                dragInteractionStart.value?.let { interaction ->
                    coroutineScope.launch {
                        interactionSource?.emit(DragInteraction.Stop(interaction))
                    }
                }
                if (dragStarted.value) {
                    // onDragStopped runs only while the flag is set, and the flag is then cleared,
                    // so a repeated end or cancel does not call it again.
                    onDragStopped()
                }
                dragStarted.value = false
            },
            onDragCancel = {
                dragInteractionStart.value?.let { interaction ->
                    coroutineScope.launch {
                        // Cancel is paired with the same stored Start that Stop would use; neither
                        // path clears dragInteractionStart, so it keeps the latest Start.
                        interactionSource?.emit(DragInteraction.Cancel(interaction))
                    }
                }
                if (dragStarted.value) {
                    onDragStopped()
                }
                dragStarted.value = false
            },
            onDrag = onDrag
        )
    }
}
