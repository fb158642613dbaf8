/*
 * Singleton callback with an empty invoke; calling it changes nothing.
 */
package com.ht.calclock.ui.activity.browser.ac

object NoOpSwitchAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
