/*
 * Wraps a note item update function as a callback that forwards each changed item unchanged.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

internal class UpdateNoteItemOnChange(
    private val updateNoteItem: (NoteItem) -> Unit
) : (NoteItem) -> Unit {
    override fun invoke(item: NoteItem) {
        updateNoteItem.invoke(item)
    }
}
