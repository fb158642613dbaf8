/*
 * Another no-argument callback whose invocation does nothing, used as placeholder.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {

    }
}
