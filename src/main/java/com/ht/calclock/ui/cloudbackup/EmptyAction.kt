/*
 * A shared no-op function, passed where a callback is required.
 */
package com.ht.calclock.ui.cloudbackup

internal object EmptyAction : Function0<Unit> {

    override fun invoke() {}
}
