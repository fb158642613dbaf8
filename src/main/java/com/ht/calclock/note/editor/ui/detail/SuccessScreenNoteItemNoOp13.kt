/*
 * A singleton callback that receives a NoteItem and returns Unit with no effect.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object SuccessScreenNoteItemNoOp13 : Function1<NoteItem, Unit> {
    override fun invoke(item: NoteItem) {}
}
