/*
 * A zero-argument function object with an empty body, fit for any required callback.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp18 : Function0<Unit> {
    override fun invoke() {}
}
