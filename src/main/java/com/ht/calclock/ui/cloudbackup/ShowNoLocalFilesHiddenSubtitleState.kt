package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun CloudBackupActivity.showNoLocalFilesHiddenSubtitleState() {
    binding.stateTitleTv.text = getString(R.string.no_local_files)
    // Only hidden; stale subtitle text and color stay until another state overwrites them.
    binding.stateSubtitleTv.setViewGone()

    binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
    binding.stateIv.setViewVisible()

    binding.stateLv.setViewGone()
}
