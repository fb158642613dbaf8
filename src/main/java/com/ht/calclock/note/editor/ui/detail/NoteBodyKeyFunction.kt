/*
 * Adapts a two-argument key function to an index-only one by looking up items[index] and passing
 * both to key.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

private class NoteBodyKeyFunction(
    private val key: (Int, NoteItem) -> Any,
    private val items: List<NoteItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
