/*
 * A stateless zero-argument callback whose empty invoke leaves all state untouched.
 */
package com.ht.calclock.note.editor.ui.detail

/**空操作*/
private object NoteDetailScreenNoOp2 : Function0<Unit> {
    override fun invoke() {}
}
