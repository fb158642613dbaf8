/*
 * A zero-argument function object with an empty body, fit for any required callback.
 */
package com.ht.calclock.note.editor.ui.detail

/**空操作*/
private object NoteDetailScreenNoOp4 : Function0<Unit> {
    override fun invoke() {}
}
