/*
 * A stateless zero-argument function object whose invoke body is empty.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp20 : Function0<Unit> {
    override fun invoke() {}
}
