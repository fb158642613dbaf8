/*
 * A singleton zero-argument callback that returns Unit and has no effects.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp10 : Function0<Unit> {
    override fun invoke() {}
}
