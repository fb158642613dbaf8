/*
 * A stateless function object that accepts a NoteItem and does nothing with it.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object SuccessScreenNoteItemNoOp21 : Function1<NoteItem, Unit> {
    override fun invoke(item: NoteItem) {}
}
