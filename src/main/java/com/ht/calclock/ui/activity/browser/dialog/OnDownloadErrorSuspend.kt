/*
 * Restores the download button's label and enables it again after a failed download, then logs the
 * error message.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.R
import com.ht.calclock.util.LogHelper

internal class OnDownloadErrorSuspend(private val dialog: ImageAndVideoDownDialog) {
    fun run(error: Throwable) {
        dialog.downloadDialog.text = dialog.activity.getString(R.string.download)
        dialog.downButton.isEnabled = true
        LogHelper.debug("goDown," + error.message)
    }
}
