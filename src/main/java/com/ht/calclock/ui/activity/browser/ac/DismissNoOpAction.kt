/*
 * Empty dismiss callback passed to MessageDialog by ShowDownloaderTipAction.
 */
package com.ht.calclock.ui.activity.browser.ac

object DismissNoOpAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
