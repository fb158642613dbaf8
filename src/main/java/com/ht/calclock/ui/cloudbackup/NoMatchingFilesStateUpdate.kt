package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * Shares its title with AutoSyncOffStateUpdate; the subtitle text and colour tell the two apart.
 */
internal class NoMatchingFilesStateUpdate(private val activity: CloudBackupActivity) {

    fun update() {
        activity.getBindingOf().stateTitleTv.text = activity.getString(R.string.not_syncing)

        // The colour is reset on each update because other states tint the subtitle differently.
        activity.getBinding().stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        activity.getBinding().stateSubtitleTv.text = activity.getString(R.string.no_matching_files)
        activity.getBinding().stateSubtitleTv.setViewVisible()

        activity.getBinding().stateIv.apply {
            setImageResource(R.drawable.ic_drive_warning)
            setViewVisible()
        }

        activity.getBinding().stateLv.setViewGone()
    }
}
