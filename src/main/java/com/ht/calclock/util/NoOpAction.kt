/*
 * A shared function object that does nothing when invoked.
 */
package com.ht.calclock.util

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
