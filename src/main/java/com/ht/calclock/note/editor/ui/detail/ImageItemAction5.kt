package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

/**
 * Ignores the item it receives; invoking it has no effect.
 */
private object ImageItemAction5 : Function1<NoteItem, Unit> {
    override fun invoke(item: NoteItem) {

    }
}
