/*
 * A zero-argument function object whose invoke body is empty, so calling it does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp1 : Function0<Unit> {
    override fun invoke() {}
}
