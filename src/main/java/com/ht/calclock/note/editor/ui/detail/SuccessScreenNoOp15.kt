/*
 * A stateless zero-argument function whose invoke does nothing when called.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp15 : Function0<Unit> {
    override fun invoke() {}
}
