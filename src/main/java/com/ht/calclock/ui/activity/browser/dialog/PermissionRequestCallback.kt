/*
 * Runs as a no-argument function, but only when the dialog's activity is a BrowserAc. It then
 * marks the tracker as pending and asks that activity for file permission.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.util.AppLifecycleTracker

internal class PermissionRequestCallback(private val dialog: ImageAndVideoDownDialog) : () -> Unit {
    override fun invoke() {
        if (dialog.activity is BrowserAc) {
            // The flag is set before the request; a null tracker instance just skips it.
            AppLifecycleTracker.getInstance()?.pending = true
            (dialog.activity as BrowserAc).requestFilePermission()
        }
    }
}
