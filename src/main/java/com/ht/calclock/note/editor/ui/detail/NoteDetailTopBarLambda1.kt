/*
 * A singleton callback taking a String whose invoke body performs nothing.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoteDetailTopBarLambda1 : Function1<String, Unit> {
    override fun invoke(it: String) {

    }
}
