package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun CloudBackupActivity.showSyncCompletedState() {
    binding.stateTitleTv.text = getString(R.string.sync_completed)
    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this,R.color.color_FF999999))
    binding.stateSubtitleTv.text = getString(R.string.No_files_to_back_up)

    binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
    binding.stateSubtitleTv.setViewVisible()
    binding.stateIv.setViewVisible()
    binding.stateLv.setViewGone()
    // Like showBackupFailedState, this also hides interruptBtn, which the other state functions
    // leave untouched.
    binding.interruptBtn.setViewGone()
}
