/*
 * Begins a drag. It sets the drag flag and creates a Start interaction, then emits that Start on
 * the interaction source from a new coroutine. It stores the Start so a later Stop or Cancel can
 * reference it, and finally forwards the pointer offset to onDragStarted.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragStartHandler(
    private val onDragStarted: Function1<Offset, Unit>,
    private val dragStarted: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val interactionSource: MutableInteractionSource?,
    private val dragInteractionStart: MutableState<DragInteraction.Start?>,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        dragStarted.value = true
        val interaction = DragInteraction.Start()
        coroutineScope.launch {
            interactionSource?.emit(interaction)
        }
        // Stored synchronously, so the state already holds this Start even before the launched
        // emit has run.
        dragInteractionStart.value = interaction
        onDragStarted.invoke(offset)
    }
}
