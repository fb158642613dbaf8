/*
 * A shared no-op function, used as a callback that does nothing.
 */
package com.ht.calclock.ui.cloudbackup

internal object EmptyCallback : Function0<Unit> {

    override fun invoke() {}
}
