/*
 * A singleton zero-argument callback whose invoke body performs no work.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoteDetailTopBarLambda2 : Function0<Unit> {
    override fun invoke() {

    }
}
