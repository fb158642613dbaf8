package com.ht.calclock.ui.cloudbackup

/**
 * No-op [(Boolean) -> Unit].
 */
object NoOpBooleanConsumer : (Boolean) -> Unit {
    /**
     * Ignores the given value.
     */
    override fun invoke(quotaChanged: Boolean) {
        // Intentionally empty.
    }
}
