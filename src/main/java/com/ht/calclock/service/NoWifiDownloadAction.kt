/*
 * An action that turns off the Wi-Fi-only download setting, then queues the records carried in the
 * intent's DOWNLOAD_INFO bundle. The setting is changed even when the bundle or binder is missing.
 */
package com.ht.calclock.service

import android.content.Intent
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BigBinderFile

class NoWifiDownloadAction(private val intent: Intent, private val service: DownloadService): () -> Unit {
    override fun invoke() {
        AppConfig.isDownloadOnlyThroughWiFi = false
        val infoBundle = intent.getBundleExtra(
            "DOWNLOAD_INFO"
        ) ?: return


        val bigDataInfo = infoBundle.getBinder("data") ?: return
        val bigBinderFileInfo = (bigDataInfo as? BigBinderFile) ?: return

        service.addDownload(
            bigBinderFileInfo.data,
            false, false
        )
    }
}
