/*
 * Adapts drag cleanup to the function type Compose's DisposableEffect expects, so an instance can
 * be passed where a DisposableEffectScope-to-result lambda is required. Each call forwards the
 * shared drag flag, the stored start interaction, the coroutine scope and the optional interaction
 * source to a DragDisposeEffect.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Disposable effect that hands the drag state to its on-dispose handler.
 */
class DraggableDisposableEffect(
    private val onDragStopped: () -> Unit,
    private val dragStarted: MutableState<Boolean>,
    private val dragInteractionStart: MutableState<DragInteraction.Start?>,
    private val coroutineScope: CoroutineScope,
    private val interactionSource: MutableInteractionSource?
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Builds a fresh DragDisposeEffect on every call from the same five values and returns
        // whatever its invoke produces for the given scope.
        return DragDisposeEffect(
            onDragStopped = onDragStopped,
            dragStarted = dragStarted,
            dragInteractionStart = dragInteractionStart,
            coroutineScope = coroutineScope,
            interactionSource = interactionSource
        ).invoke(scope)
    }
}
