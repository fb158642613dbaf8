/*
 * Closes the options menu, runs the delete callback, then logs a "del" analytics click event.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.MutableState

import analytics.EventHelper

import com.ht.calclock.Analytics

internal class DeleteNoteAction(
    private val deleteNote: () -> Unit,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Hiding the menu first keeps it closed even if deleteNote throws, though the event is
        // then not logged.
        showMenu.value = false
        deleteNote()

        Analytics.logEvent(
            "type", "del", EventHelper, "notes_edit_fuc_click"
        )
    }
}

internal suspend fun deleteNoteAction() {
}
