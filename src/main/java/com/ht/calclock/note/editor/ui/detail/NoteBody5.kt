/*
 * A no-op callback that takes a nullable NoteItem and does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object NoteBody5 : (NoteItem?) -> Unit {
    override fun invoke(it: NoteItem?) {}

}
