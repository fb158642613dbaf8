/*
 * Behaves like OpenWebsiteAction: launches BrowserAc with the item's websiteLinks, with no
 * alternate handling.
 */
package com.ht.calclock.ui.activity.browser.ac

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.activity.browser.BrowserAc

class OpenWebsiteFallbackAction(
    private val activity: DownloadManagementActivity,
    private val data: FileMaskInfo,
) : Function0<Unit> {
    override fun invoke() {
        BrowserAc.launchWeb(activity, data.websiteLinks)
    }
}
