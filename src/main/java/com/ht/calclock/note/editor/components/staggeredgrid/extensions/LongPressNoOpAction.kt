/*
 * Action that does nothing, for any parameter that requires a () -> Unit.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

object LongPressNoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
