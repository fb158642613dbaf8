/*
 * Two Compose modifiers that feed a caller's drag callbacks from a pointerInput block. One starts
 * a drag as soon as the pointer moves, and the other starts only after a long press. Each keeps
 * two remembered values: the current DragInteraction.Start and a wasDragged flag. The gesture
 * callbacks and a DisposableEffect both read these values, so a drag left running when key1
 * changes or the modifier leaves the composition still ends with a Cancel and with onDragStopped.
 * The optional interaction source gets Start, Stop or Cancel for each drag.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

/**
 * Wrapped in composed so each element using the modifier gets its own coroutine scope, interaction
 * and flag. key1 both restarts the detector and disposes the effect below.
 */
fun Modifier.draggable(
    key1: Any?,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onDragStarted: (startedPosition: Offset) -> Unit = {},
    onDragStopped: () -> Unit = {},
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit
) = composed {
    // emit on MutableInteractionSource is a suspend function, but the gesture callbacks are plain
    // lambdas, so every emission is launched on this composition-bound scope.
    val scope = rememberCoroutineScope()
    // Holds the last Start so that the matching Stop or Cancel can wrap the same instance, which
    // is how observers pair them.
    val dragInteraction = remember { mutableStateOf<DragInteraction.Start?>(null) }
    // True only from onDragStart until the matching end, cancel or disposal. It stops
    // onDragStopped from running twice for one drag when both a gesture end and a disposal happen.
    val wasDragged = remember { mutableStateOf(false) }

    // Cancel a running drag when the key changes or the modifier leaves the composition
    DisposableEffect(key1) {
        // Runs when key1 changes, before the new effect starts, or when the modifier leaves the
        // composition. It does nothing unless a drag is still marked active.
        onDispose {
            if (wasDragged.value) {
                dragInteraction.value?.let {
                    scope.launch {
                        interactionSource?.emit(DragInteraction.Cancel(it))
                    }
                }
                if (wasDragged.value) {
                    onDragStopped()
                }
                wasDragged.value = false
            }
        }
    }

    // Both key1 and enabled restart the detector. When enabled is false, the block returns at once
    // and no gesture is tracked.
    pointerInput(key1, enabled) {
        if (enabled) {
            // Calls onDragStart once movement passes touch slop, then calls onDrag for each move
            // with the change and its delta.
            detectDragGestures(
                onDragStart = { startedPosition ->
                    wasDragged.value = true
                    val start = DragInteraction.Start()
                    dragInteraction.value = start
                    scope.launch {
                        interactionSource?.emit(start)
                    }
                    onDragStarted(startedPosition)
                },
                onDragEnd = {
                    dragInteraction.value?.let {
                        scope.launch {
                            interactionSource?.emit(DragInteraction.Stop(it))
                        }
                    }
                    if (wasDragged.value) {
                        // A normal end and a cancel both reach the same onDragStopped. Only the
                        // interaction source tells them apart, through Stop versus Cancel.
                        onDragStopped()
                    }
                    wasDragged.value = false
                },
                onDragCancel = {
                    dragInteraction.value?.let {
                        scope.launch {
                            interactionSource?.emit(DragInteraction.Cancel(it))
                        }
                    }
                    if (wasDragged.value) {
                        onDragStopped()
                    }
                    wasDragged.value = false
                },
                onDrag = onDrag
            )
        }
    }
}

/**
 * Allows to start a dragging after long press has been fired.
 */
fun Modifier.longPressDraggable(
    key1: Any?,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onDragStarted: (startedPosition: Offset) -> Unit = {},
    onDragStopped: () -> Unit = {},
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit
) = composed {
    // Uses the same state layout and disposal handling as draggable. Only the gesture detector
    // differs.
    val scope = rememberCoroutineScope()
    val dragInteraction = remember { mutableStateOf<DragInteraction.Start?>(null) }
    val wasDragged = remember { mutableStateOf(false) }

    // Cancel a running drag when the key changes or the modifier leaves the composition
    DisposableEffect(key1) {
        onDispose {
            if (wasDragged.value) {
                dragInteraction.value?.let {
                    scope.launch {
                        interactionSource?.emit(DragInteraction.Cancel(it))
                    }
                }
                if (wasDragged.value) {
                    onDragStopped()
                }
                wasDragged.value = false
            }
        }
    }

    pointerInput(key1, enabled) {
        if (enabled) {
            // onDragStart runs only once a long press is recognised, so startedPosition is where
            // the pointer was held. After that, moves are delivered through onDrag as in
            // draggable.
            detectDragGesturesAfterLongPress(
                onDragStart = { startedPosition ->
                    wasDragged.value = true
                    val start = DragInteraction.Start()
                    dragInteraction.value = start
                    scope.launch {
                        interactionSource?.emit(start)
                    }
                    onDragStarted(startedPosition)
                },
                onDragEnd = {
                    dragInteraction.value?.let {
                        scope.launch {
                            // Wraps the stored Start so the interaction source can close out the
                            // interaction that onDragStart opened.
                            interactionSource?.emit(DragInteraction.Stop(it))
                        }
                    }
                    if (wasDragged.value) {
                        onDragStopped()
                    }
                    wasDragged.value = false
                },
                onDragCancel = {
                    dragInteraction.value?.let {
                        scope.launch {
                            // Cancel goes through the same once-only onDragStopped path as a
                            // normal end, and the flag is then reset for the next long press.
                            interactionSource?.emit(DragInteraction.Cancel(it))
                        }
                    }
                    if (wasDragged.value) {
                        onDragStopped()
                    }
                    wasDragged.value = false
                },
                onDrag = onDrag
            )
        }
    }
}
