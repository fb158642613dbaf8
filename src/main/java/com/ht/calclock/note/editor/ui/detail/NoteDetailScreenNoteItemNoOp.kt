/*
 * A one-argument function object that takes a NoteItem, ignores it and returns Unit.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

/**空操作*/
private object NoteDetailScreenNoteItemNoOp : Function1<NoteItem, Unit> {
    override fun invoke(item: NoteItem) {}
}
