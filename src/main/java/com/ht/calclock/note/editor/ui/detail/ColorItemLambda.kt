/*
 * A singleton callback taking a NoteColor whose invoke body performs nothing.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.enums.NoteColor

internal object ColorItemLambda : Function1<NoteColor, Unit> {
    override fun invoke(it: NoteColor) {

    }
}
