/*
 * A no-op callback that takes a String and does nothing with it.
 */
package com.ht.calclock.note.editor.ui.detail

private object NoteBody1 : (String) -> Unit {
    override fun invoke(it: String) {}

}
