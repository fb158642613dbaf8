/*
 * Callback that does nothing when invoked, for unused no-argument actions.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
