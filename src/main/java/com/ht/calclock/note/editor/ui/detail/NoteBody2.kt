/*
 * A no-op callback that takes a nullable String and does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

private object NoteBody2 : (String?) -> Unit {
    override fun invoke(p1: String?) {}

}
