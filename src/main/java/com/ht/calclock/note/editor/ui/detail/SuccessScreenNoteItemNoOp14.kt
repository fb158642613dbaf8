/*
 * A one-argument function object whose invoke ignores the NoteItem it gets.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object SuccessScreenNoteItemNoOp14 : Function1<NoteItem, Unit> {
    override fun invoke(item: NoteItem) {}
}
