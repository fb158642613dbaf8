package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal class AutoSyncOffStateUpdate(private val activity: CloudBackupActivity) {
    /**
     * Shares the not_syncing title and warning icon with NoMatchingFilesStateUpdate; only the
     * subtitle text and colour differ.
     */
    fun update() {
        activity.getBindingOf().stateTitleTv.text = activity.getString(R.string.not_syncing)

        // Set on every update because each state applies its own subtitle colour.
        activity.getBinding().stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_F4B789
            )
        )
        activity.getBinding().stateSubtitleTv.text = activity.getString(R.string.auto_sync_is_off)
        activity.getBinding().stateSubtitleTv.setViewVisible()

        activity.getBinding().stateIv.apply {
            setImageResource(R.drawable.ic_drive_warning)
            setViewVisible()
        }

        activity.getBinding().stateLv.setViewGone()
    }
}
