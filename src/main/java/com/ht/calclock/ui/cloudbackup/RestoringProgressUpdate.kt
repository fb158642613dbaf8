package com.ht.calclock.ui.cloudbackup

import android.view.View

import androidx.core.content.ContextCompat

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible

class RestoringProgressUpdate(
    val activity: CloudBackupActivity,
    val progress: Int,
    val totalProgress: Int
) {

    fun run() {
        // Only the first progress tick sets up the animation, so later ticks do not reload it or
        // flip the icon again.
        if (activity.binding.stateLv.visibility != View.VISIBLE) {
            activity.binding.stateLv.setViewVisible()
            activity.binding.stateIv.setViewInvisible()
            activity.binding.stateLv.setAnimation("drive_recovery.json")
        }
        activity.binding.noPermissionBtn.setViewGone()
        activity.binding.interruptBtn.setViewVisible()
        activity.binding.tvLaunchTitle.text = activity.getString(R.string.restoring_files)
        activity.binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        activity.binding.stateSubtitleTv.setViewVisible()
        // Shown as "progress/total" with no range check, e.g. 3 of 10 gives "3/10".
        activity.binding.stateSubtitleTv.text = "$progress/$totalProgress"
    }
}
