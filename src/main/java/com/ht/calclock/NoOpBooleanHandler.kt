package com.ht.calclock

/**
 * One shared (Boolean) -> Unit that ignores its argument, for callers that need a callback but
 * have nothing to do.
 */
object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Intentionally does nothing.
    }

}
