/*
 * A no-op callback that takes a NoteItem and does nothing with it.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object NoteBody4 : (NoteItem) -> Unit {
    override fun invoke(it: NoteItem) {}

}
