/*
 * Maps a list index to a content type by reading items[index], so an out-of-range index throws,
 * and returns null for every item.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private class NoteBodyContentType(
    private val items: List<NoteItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }

}
