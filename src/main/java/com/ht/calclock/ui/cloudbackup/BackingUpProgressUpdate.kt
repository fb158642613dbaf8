package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

class BackingUpProgressUpdate(
    val activity: CloudBackupActivity,
    val progress: Int,
    val totalProgress: Int
) {

    fun run() {
        activity.binding.noPermissionBtn.setViewGone()
        activity.binding.interruptBtn.setViewVisible()
        activity.binding.tvLaunchTitle.text = activity.getString(R.string.backing_up)
        // Unlike the restore progress update, this reloads and restarts the animation on every
        // tick.
        activity.binding.stateLv.setAnimation("drive_backups.json")
        activity.binding.stateLv.playAnimation()
        activity.binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        // Shows "progress/total", e.g. 4 of 12 gives "4/12".
        activity.binding.stateSubtitleTv.text = "$progress/$totalProgress"
        activity.binding.stateSubtitleTv.setViewVisible()
    }
}
