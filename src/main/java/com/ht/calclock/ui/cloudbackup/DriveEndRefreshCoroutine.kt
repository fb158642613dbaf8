/*
 * Refreshes the per-category counts on the cloud backup screen after a Drive sync event. When the
 * helper's syncState is 2, run splits the helper's cloudFiles by fileType into six categories. For
 * each category it builds a StringBuilder from the filtered list and '/', then passes it with the
 * matching helper list and TextView to CountTextUpdater.updateCount. All data is read from the
 * activity's googleDriveServiceHelper, and nothing is stored here.
 */
package com.ht.calclock.ui.cloudbackup

import app.config.AppConfig3
import com.drake.net.utils.withMain
import com.ht.calclock.dialog.CountTextUpdater
import com.ht.calclock.drive.ListCountFormatter
import com.ht.calclock.util.LogHelper

/**
 * 云端结束刷新协程逻辑
 */
class DriveEndRefreshCoroutine(private val activity: CloudBackupActivity) {
    /**
     * 执行刷新
     */
    suspend fun run() {
        // This is logged on every call, even when syncState is not 2 and nothing is refreshed.
        LogHelper.debug("checkSync,DriveEndRefreshEvent 刷新数据")
        // syncState 为 2 时在主线程刷新各分类数量
        if (activity.googleDriveServiceHelper.syncState == 2) {
            // View updates run on the main thread, and run suspends until the block finishes, so
            // the completion log comes after all six updates.
            withMain {

                // Each filter rescans all of cloudFiles. An entry matching none of the six folder
                // constants is counted nowhere, and an empty cloudFiles gives six empty lists.
                val imagesSubFiles = activity.googleDriveServiceHelper.cloudFiles.filter {
                    it.fileType == AppConfig3.photoFolder
                }
                val videoSubFiles = activity.googleDriveServiceHelper.cloudFiles.filter {
                    it.fileType == AppConfig3.videoFolder
                }
                val audiosSubFiles = activity.googleDriveServiceHelper.cloudFiles.filter {
                    it.fileType == AppConfig3.audioFolder
                }
                val docsSubFiles = activity.googleDriveServiceHelper.cloudFiles.filter {
                    it.fileType == AppConfig3.docsFolder
                }
                // The "other" category is selected by fileFolder and paired with otherFiles and
                // fileCountTv.
                val otherFiles = activity.googleDriveServiceHelper.cloudFiles.filter {
                    it.fileType == AppConfig3.fileFolder
                }
                val notesFiles = activity.googleDriveServiceHelper.cloudFiles.filter {
                    it.fileType == AppConfig3.notesFolder
                }
                // A fresh builder per category keeps one category's text out of the next.
                val imagesSb = StringBuilder()
                ListCountFormatter.appendSizeAndChar(imagesSubFiles, imagesSb, '/')
                // The helper's own category list, not the filtered subset, goes to updateCount
                // with the prepared builder.
                CountTextUpdater.updateCount(
                    files = activity.googleDriveServiceHelper.imageFiles,
                    sb = imagesSb,
                    textView = activity.binding.imageCountTv
                )
                val videoSb = StringBuilder()
                ListCountFormatter.appendSizeAndChar(videoSubFiles, videoSb, '/')
                CountTextUpdater.updateCount(
                    files = activity.googleDriveServiceHelper.videoFiles,
                    sb = videoSb,
                    textView = activity.binding.videoCountTv
                )
                val audiosSb = StringBuilder()
                ListCountFormatter.appendSizeAndChar(audiosSubFiles, audiosSb, '/')
                CountTextUpdater.updateCount(
                    files = activity.googleDriveServiceHelper.audioFiles,
                    sb = audiosSb,
                    textView = activity.binding.audioCountTv
                )
                val docsSb = StringBuilder()
                ListCountFormatter.appendSizeAndChar(docsSubFiles, docsSb, '/')
                CountTextUpdater.updateCount(
                    files = activity.googleDriveServiceHelper.documentFiles,
                    sb = docsSb,
                    textView = activity.binding.docCountTv
                )
                val otherSb = StringBuilder()
                ListCountFormatter.appendSizeAndChar(otherFiles, otherSb, '/')
                CountTextUpdater.updateCount(
                    files = activity.googleDriveServiceHelper.otherFiles,
                    sb = otherSb,
                    textView = activity.binding.fileCountTv
                )
                val notesSb = StringBuilder()
                ListCountFormatter.appendSizeAndChar(notesFiles, notesSb, '/')
                CountTextUpdater.updateCount(
                    files = activity.googleDriveServiceHelper.noteFiles,
                    sb = notesSb,
                    textView = activity.binding.noteCountTv
                )
            }
            LogHelper.debug("checkSync,DriveEndRefreshEvent 显示完成")
        }

    }
}
