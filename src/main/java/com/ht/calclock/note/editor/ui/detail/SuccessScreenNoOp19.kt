/*
 * A singleton zero-argument function whose invoke leaves all state untouched.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp19 : Function0<Unit> {
    override fun invoke() {}
}
