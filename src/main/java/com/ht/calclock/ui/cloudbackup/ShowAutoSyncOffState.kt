package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun CloudBackupActivity.showAutoSyncOffState() {
    binding.stateTitleTv.text = getString(R.string.not_syncing)

    // Color is set every time because the subtitle view is shared by all states and keeps the last
    // color.
    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this,R.color.color_F4B789))
    binding.stateSubtitleTv.text = getString(R.string.auto_sync_is_off)
    binding.stateSubtitleTv.setViewVisible()

    binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
    binding.stateIv.setViewVisible()

    binding.stateLv.setViewGone()
}
