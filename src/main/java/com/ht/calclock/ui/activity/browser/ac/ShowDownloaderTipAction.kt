/*
 * Shows the "downloader" MessageDialog when invoked, with DismissNoOpAction as its dismiss
 * callback.
 */
package com.ht.calclock.ui.activity.browser.ac

import android.view.View
import android.widget.TextView
import com.ht.calclock.databinding.ActivityDownloadManagementBinding
import com.ht.calclock.ui.activity.browser.dialog.MessageDialog

class ShowDownloaderTipAction(
    private val binding: ActivityDownloadManagementBinding,
    private val activity: DownloadManagementActivity,
) : Function1<TextView, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: TextView) {
        // While dividerLine is GONE the call returns early and no dialog opens.
        if (binding.dividerLine.visibility == View.GONE) return
        MessageDialog(activity, "downloader", DismissNoOpAction).show()
    }
}
