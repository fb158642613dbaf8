/*
 * A no-op callback that takes a String and does nothing with it.
 */
package com.ht.calclock.note.editor.ui.detail

private object NoteDetailContent1: (String) -> Unit{
    override fun invoke(p1: String) {}

}
