/*
 * Runs as a no-argument function. Only a BrowserAc activity gets the pending flag set and a
 * file-permission request; any other activity gets nothing.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.util.AppLifecycleTracker

internal class RequestFilePermissionCallback(private val dialog: ImageAndVideoDownDialog) : () -> Unit {
    override fun invoke() {
        if (dialog.activity is BrowserAc) {
            AppLifecycleTracker.getInstance()?.pending = true
            (dialog.activity as BrowserAc).requestFilePermission()
        }
    }
}
