/*
 * Invoking it passes fileInfo.websiteLinks and the activity to BrowserAc.launchWeb, the same call
 * as the other website actions.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.activity.browser.BrowserAc

/** 打开网站操作 */
class OpenWebsiteRetryAction(
    private val activity: DownloadManagementActivity,
    private val fileInfo: FileMaskInfo
) : () -> Unit {

    override fun invoke() {
        BrowserAc.launchWeb(activity, fileInfo.websiteLinks)
    }
}
