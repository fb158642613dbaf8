/*
 * Closes the menu, starts the note move in the caller's coroutine scope, then logs an analytics
 * click event, all through one zero-argument callable.
 */
package com.ht.calclock.note.editor.ui.detail

import analytics.EventHelper
import androidx.compose.runtime.MutableState
import com.ht.calclock.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class MoveNoteAction(
    private val scope: CoroutineScope,
    private val showMenu: MutableState<Boolean>,
    private val moveNote: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false

        // The move is only launched here, so the event below may be logged before moveNote has
        // finished.
        scope.launch {
            moveNote()
        }

        Analytics.logEvent("type", "move", EventHelper, "notes_edit_fuc_click")
    }
}
