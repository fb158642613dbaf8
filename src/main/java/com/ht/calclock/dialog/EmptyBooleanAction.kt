/*
 * A no-op (Boolean) -> Unit callback that ignores the value it receives.
 */
package com.ht.calclock.dialog

object EmptyBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
