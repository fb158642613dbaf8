/*
 * A zero-argument callback object that returns Unit and performs no work.
 */
package com.ht.calclock.note.editor.ui.detail

private object SuccessScreenNoOp2 : Function0<Unit> {
    override fun invoke() {}
}
