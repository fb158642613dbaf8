package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.MutableState

import analytics.EventHelper

import com.ht.calclock.Analytics

internal class ShareNoteAction(
    private val shareNote: () -> Unit,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * The menu is hidden first. The share event is logged only if shareNote returns without
     * throwing.
     */
    override fun invoke() {
        showMenu.value = false
        shareNote()

        Analytics.logEvent(
            "type", "share", EventHelper.Companion, "notes_edit_fuc_click"
        )
    }
}
