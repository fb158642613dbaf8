package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal class CloudFullStateUpdate(private val activity: CloudBackupActivity) {

    fun update() {
        activity.getBindingOf().stateTitleTv.text = activity.getString(R.string.backup_failed)

        // This subtitle colour is used by no other state.
        activity.getBinding().stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF9B9B
            )
        )
        activity.getBinding().stateSubtitleTv.text =
            activity.getString(R.string.the_cloud_space_is_full)

        activity.getBinding().stateIv.apply {
            setImageResource(R.drawable.ic_drive_fail)
        }

        activity.getBinding().stateSubtitleTv.setViewVisible()
        activity.getBinding().stateIv.setViewVisible()
        activity.getBinding().stateLv.setViewGone()
        // Only this state update hides interruptBtn; the others leave it as it was.
        activity.getBinding().interruptBtn.setViewGone()
    }
}
