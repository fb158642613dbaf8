/*
 * Supplies one shared function object that takes a note item and does nothing with it.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

/**
 * Being an object, it can be passed wherever a (NoteItem) -> Unit is expected.
 */
private object NoOpNoteItemCallback : (NoteItem) -> Unit {
    override fun invoke(item: NoteItem) {
    }
}
