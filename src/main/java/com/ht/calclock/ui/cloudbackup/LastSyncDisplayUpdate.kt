package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import app.locale.LocaleManager
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.text.SimpleDateFormat

/**
 * 上次同步显示状态
 */
class LastSyncDisplayUpdate(private val activity: CloudBackupActivity) {
    /**
     * 更新上次同步描述状态
     */
    fun update() {
        activity.binding.stateTitleTv.text = activity.getString(R.string.last_sync)
        activity.binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        // Same pattern and locale as the completed state, so both show the last sync date the same
        // way.
        activity.binding.stateSubtitleTv.text =
            SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(activity)).format(
                AppConfig.gdLastSyncTime
            )
        activity.binding.stateSubtitleTv.setViewVisible()
        activity.binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
        activity.binding.stateIv.setViewVisible()
        // Unlike the completed state, this leaves noPermissionBtn and interruptBtn as they are and
        // does not refresh storage info.
        activity.binding.stateLv.setViewGone()
    }
}
