/*
 * Supplies one shared String handler that does nothing when invoked.
 */
package com.ht.calclock.note.editor.ui.detail

internal sealed class NoteHeaderLambda1 : (String) -> Unit {
    public object INSTANCE : NoteHeaderLambda1() {
        public override fun invoke(it: String) {
        }
    }
}
