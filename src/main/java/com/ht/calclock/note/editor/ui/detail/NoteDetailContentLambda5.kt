/*
 * Supplies one shared function object that accepts a NoteItem or null and ignores either.
 */
package com.ht.calclock.note.editor.ui.detail

import com.ht.calclock.note.editor.model.entities.NoteItem

internal sealed class NoteDetailContentLambda5 : (NoteItem?) -> Unit {
    public object INSTANCE : NoteDetailContentLambda5() {
        public override fun invoke(item: NoteItem?) {
        }
    }
}
