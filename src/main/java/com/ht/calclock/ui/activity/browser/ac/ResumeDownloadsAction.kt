/*
 * Resumes downloads after turning off the Wi-Fi-only setting. It starts DownloadService only when
 * the file DAO reports incomplete entries; otherwise it shows a short toast.
 */
package com.ht.calclock.ui.activity.browser.ac

import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.appDb
import com.ht.calclock.service.DownloadService
import com.ht.calclock.util.ToastUtils

class ResumeDownloadsAction(
    private val activity: DownloadManagementActivity,
) : Function0<Unit> {
    override fun invoke() {
        // 恢复下载任务
        AppConfig.isDownloadOnlyThroughWiFi = false
        // A count of 0 means nothing is left to resume.
        if (appDb.getFileDao().searchIncompleteQuantity() != 0) {
            DownloadService.startDownload(activity, null, true)
        } else {
            ToastUtils.showShortTextToast(activity, activity.getString(R.string.no_task_currently))
        }
    }
}
