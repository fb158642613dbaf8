/*
 * Turns off the WiFi-only download setting in AppConfig, then runs the confirmation callback.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import com.ht.calclock.data.AppConfig

/** 允许非 WiFi 下载操作 */
class AllowMobileDownloadAction(
    private val okCallback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        AppConfig.isDownloadOnlyThroughWiFi = false
        okCallback()
    }
}
