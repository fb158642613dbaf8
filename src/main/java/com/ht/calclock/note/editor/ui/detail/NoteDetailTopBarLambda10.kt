/*
 * A singleton zero-argument callback whose invoke returns immediately without side effects.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoteDetailTopBarLambda10 : Function0<Unit> {
    override fun invoke() {

    }
}
