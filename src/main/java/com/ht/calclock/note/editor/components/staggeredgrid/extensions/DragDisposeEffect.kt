/*
 * Its shape fits a DisposableEffect body. Invoking it registers nothing and returns a result whose
 * dispose() cancels a drag still in progress. That means it emits a Cancel for the recorded Start,
 * calls onDragStopped and clears the drag flag, the same steps DragCancelHandler takes.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragDisposeEffect(
    private val onDragStopped: Function0<Unit>,
    private val dragStarted: MutableState<Boolean>,
    private val dragInteractionStart: MutableState<DragInteraction.Start?>,
    private val coroutineScope: CoroutineScope,
    private val interactionSource: MutableInteractionSource?,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * The scope parameter is unused, and all work waits for dispose().
     */
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult =
        object : DisposableEffectResult {
            override fun dispose() {
                // The whole cleanup is guarded by the drag flag, so disposing after a normal stop,
                // or with no drag begun, emits nothing and skips the callback.
                if (dragStarted.value) {
                    val interactionStart = dragInteractionStart.value
                    if (interactionStart != null) {
                        // Emitted asynchronously because dispose() cannot suspend. The Start
                        // captured above stays fixed for the coroutine.
                        coroutineScope.launch {
                            interactionSource?.emit(
                                DragInteraction.Cancel(
                                    interactionStart,
                                ),
                            )
                        }
                    }
                    if (dragStarted.value) {
                        onDragStopped()
                    }
                    // Reset so that a later stop or cancel sees no active drag.
                    dragStarted.value = false
                }
            }
        }
}
