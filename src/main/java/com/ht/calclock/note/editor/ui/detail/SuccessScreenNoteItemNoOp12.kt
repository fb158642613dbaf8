/*
 * A one-argument function object that takes a NoteItem, or null, and ignores it.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object SuccessScreenNoteItemNoOp12 : Function1<NoteItem?, Unit> {
    override fun invoke(item: NoteItem?) {}
}
