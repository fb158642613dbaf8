/*
 * Note color callback that ignores the chosen NoteColor and does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.NoteColor

internal object NoOpNoteColorAction : (NoteColor) -> Unit {
    override fun invoke(it: NoteColor) {

    }
}
