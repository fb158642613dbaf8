/*
 * Closes the options menu, calls pinUpNote, then logs a click event typed "unpin" if the note was
 * pinned, else "pin".
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.MutableState

import analytics.EventHelper

import com.ht.calclock.Analytics

internal class PinUpNoteAction(
    private val pinUpNote: () -> Unit,
    private val isPinned: Boolean,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = false
        pinUpNote()

        // isPinned is captured at construction, so pinUpNote cannot change which type gets logged
        // here.
        Analytics.logEvent(
            "type", if (isPinned) "unpin" else "pin", EventHelper, "notes_edit_fuc_click"
        )
    }
}
