package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal class NoLocalFilesStateUpdate(private val activity: CloudBackupActivity) {

    fun update() {
        activity.getBindingOf().stateTitleTv.text = activity.getString(R.string.no_local_files)

        // The subtitle is hidden, so its text and colour are left as the previous state set them.
        activity.getBinding().stateSubtitleTv.setViewGone()

        activity.getBinding().stateIv.apply {
            setImageResource(R.drawable.ic_drive_warning)
            setViewVisible()
        }

        activity.getBinding().stateLv.setViewGone()
    }
}
