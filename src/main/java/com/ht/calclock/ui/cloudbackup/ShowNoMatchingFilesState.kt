package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun CloudBackupActivity.showNoMatchingFilesState() {
    // Shares the not-syncing title and icon with the auto-sync-off state; only the subtitle text
    // and grey color tell them apart.
    binding.stateTitleTv.text = getString(R.string.not_syncing)

    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this,R.color.color_FF999999))
    binding.stateSubtitleTv.text = getString(R.string.no_matching_files)
    binding.stateSubtitleTv.setViewVisible()

    binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
    binding.stateIv.setViewVisible()

    binding.stateLv.setViewGone()
}
