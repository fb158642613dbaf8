/*
 * Singleton callback whose invoke does nothing, for places needing a callback.
 */
package com.ht.calclock.ui.activity.browser.bookmark

/**
 * 空操作
 *
 */
object NoOpAction : () -> Unit {

    override fun invoke() {
        // 不做任何操作
    }
}
