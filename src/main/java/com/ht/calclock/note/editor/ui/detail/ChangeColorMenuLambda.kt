/*
 * A singleton callback that accepts a NoteColor and returns without acting.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.NoteColor

internal object ChangeColorMenuLambda : Function1<NoteColor, Unit> {
    override fun invoke(it: NoteColor) {

    }
}
