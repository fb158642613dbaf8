/*
 * A callable action that reads a BigBinderFile from the intent's DOWNLOAD_INFO bundle and queues
 * its records as downloads. It returns quietly if any step is missing.
 */
package com.ht.calclock.service

import android.content.Intent
import com.ht.calclock.data.BigBinderFile

//下载信息输入
class DownloadInfoAction(private val intent: Intent, private val service: DownloadService): () -> Unit {
    override fun invoke() {
        val bundle = intent.getBundleExtra("DOWNLOAD_INFO") ?: return
        val bigData = bundle.getBinder("data") ?: return
        val bigBinderFile = (bigData as? BigBinderFile) ?: return

        service.addDownload(bigBinderFile.data, true, false)
    }
}
