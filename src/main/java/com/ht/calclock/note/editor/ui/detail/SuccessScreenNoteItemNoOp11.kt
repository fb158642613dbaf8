/*
 * A function object that takes a NoteItem and discards it without effect.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object SuccessScreenNoteItemNoOp11 : Function1<NoteItem, Unit> {
    override fun invoke(item: NoteItem) {}
}
