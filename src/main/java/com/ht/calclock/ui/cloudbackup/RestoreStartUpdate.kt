package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

class RestoreStartUpdate(
    val activity: CloudBackupActivity,
    val progress: Int,
    val totalProgress: Int
) {

    /**
     * Loads and plays the recovery animation but leaves the visibility of stateLv and stateIv as
     * they were.
     */
    fun run() {
        activity.binding.noPermissionBtn.setViewGone()
        activity.binding.interruptBtn.setViewVisible()
        activity.binding.stateLv.setAnimation("drive_recovery.json")
        activity.binding.stateLv.playAnimation()
        activity.binding.tvLaunchTitle.text = activity.getString(R.string.restoring_files)
        // Same "progress/total" form as the progress updates, e.g. "0/8".
        activity.binding.stateSubtitleTv.text = "$progress/$totalProgress"
        activity.binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        activity.binding.stateSubtitleTv.setViewVisible()
    }
}
