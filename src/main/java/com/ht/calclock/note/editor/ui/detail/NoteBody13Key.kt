/*
 * Keys a note item by its id, ignoring the index it is given.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private object NoteBody13Key : (Int, NoteItem) -> Any {
    override fun invoke(index: Int, item: NoteItem): Any {
        return item.id
    }

}
