/*
 * When invoked, asks the hosting browser activity for file permission after flagging the lifecycle
 * tracker as pending; any other host activity does nothing.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.util.AppLifecycleTracker

internal class RequestPermissionAction(private val dialog: ImageDownDialog) : () -> Unit {
    override fun invoke() {
        if (dialog.activity is BrowserAc) {
            AppLifecycleTracker.getInstance()?.pending = true
            (dialog.activity as BrowserAc).requestFilePermission()
        }
    }
}
