package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * 无本地文件恢复状态展示
 */
class NoLocalFilesDisplayUpdate(private val activity: CloudBackupActivity) {

    /**
     * 更新无本地文件 UI
     */
    fun update() {
        activity.binding.stateTitleTv.text = activity.getString(R.string.no_local_files)
        // This uses a different color resource from the grey of the completed states, and it pairs
        // with the warning icon set below.
        activity.binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_F4B789
            )
        )
        activity.binding.stateSubtitleTv.text = activity.getString(R.string.you_can_restore_cloud_backup)
        activity.binding.stateSubtitleTv.setViewVisible()
        activity.binding.stateIv.setImageResource(R.drawable.ic_drive_warning)
        activity.binding.stateIv.setViewVisible()
        // The buttons are not changed here; they keep whatever visibility an earlier state left.
        activity.binding.stateLv.setViewGone()
    }
}
