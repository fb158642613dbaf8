/*
 * A singleton zero-argument function that returns Unit and does nothing else.
 */
package com.ht.calclock.note.editor.ui.detail

/**空操作*/
private object NoteDetailScreenNoOp3 : Function0<Unit> {
    override fun invoke() {}
}
