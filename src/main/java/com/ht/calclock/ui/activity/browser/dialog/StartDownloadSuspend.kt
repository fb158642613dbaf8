/*
 * Blanks the download button's label and disables it on the main thread, then returns runGoDown's
 * result.
 */
package com.ht.calclock.ui.activity.browser.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartDownloadSuspend(private val dialog: ImageAndVideoDownDialog) {
    suspend fun run(): Boolean {
        // The button is disabled first, so it can't be tapped again while runGoDown is still
        // running.
        withContext(Dispatchers.Main) {
            dialog.downloadDialog.text = ""
            dialog.downButton.isEnabled = false
        }
        return dialog.runGoDown()
    }
}
