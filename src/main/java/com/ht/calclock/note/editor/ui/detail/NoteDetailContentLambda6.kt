/*
 * Holds a single object whose invoke takes a NoteItem, changes no state, returns nothing.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

internal sealed class NoteDetailContentLambda6 : (NoteItem) -> Unit {
    public object INSTANCE : NoteDetailContentLambda6() {
        public override fun invoke(it: NoteItem) {
        }
    }
}
