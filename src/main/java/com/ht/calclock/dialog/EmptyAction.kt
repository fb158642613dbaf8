/*
 * A no-op callback for any parameter typed () -> Unit.
 */
package com.ht.calclock.dialog

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
