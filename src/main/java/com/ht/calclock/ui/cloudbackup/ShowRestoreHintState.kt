package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

internal fun CloudBackupActivity.showRestoreHintState() {
    binding.stateTitleTv.text = getString(R.string.no_local_files)

    // Same title and icon as the no-local-files states, but shows a subtitle in the color
    // auto-sync-off also uses.
    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this,R.color.color_F4B789))
    binding.stateSubtitleTv.text = getString(R.string.you_can_restore_cloud_backup)
    binding.stateSubtitleTv.setViewVisible()

    binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
    binding.stateIv.setViewVisible()

    binding.stateLv.setViewGone()
}
