/*
 * Singleton callback whose invoke body is empty, so calling it has no effect.
 */
package com.ht.calclock.ui.activity.browser.bookmark

/**
 * 空操作
 *
 */
object NoOpPauseAction : () -> Unit {

    override fun invoke() {
        // 不做任何操作
    }
}
