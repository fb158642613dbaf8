package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun CloudBackupActivity.showBackupFailedState() {
    binding.stateTitleTv.text = getString(R.string.backup_failed)

    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this,R.color.color_FF999999))
    binding.stateSubtitleTv.text = getString(R.string.network_is_unstable)

    binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
    binding.stateSubtitleTv.setViewVisible()
    binding.stateIv.setViewVisible()
    binding.stateLv.setViewGone()
    // Only this state and sync-completed hide interruptBtn; the other states leave its visibility
    // as it was.
    binding.interruptBtn.setViewGone()
}
