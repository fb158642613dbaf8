package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import app.locale.LocaleManager
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.text.SimpleDateFormat

/**
 * 同步完成状态展示
 */
class SyncCompletedUpdate(
    private val activity: CloudBackupActivity,
    private val isEmpty: Boolean
) {

    /**
     * 更新同步完成 UI
     */
    fun update() {
        activity.binding.noPermissionBtn.setViewGone()
        // When there is nothing to back up, the subtitle shows that message instead of a date, so
        // gdLastSyncTime is not read in that case.
        if (isEmpty) {
            activity.binding.stateSubtitleTv.text = activity.getString(R.string.No_files_to_back_up)
        } else {
            // A new formatter on each call, using the activity's locale: abbreviated month,
            // unpadded day, four-digit year.
            val sdf = SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(activity))
            activity.binding.stateSubtitleTv.text = sdf.format(AppConfig.gdLastSyncTime)
        }
        activity.binding.stateTitleTv.text = activity.getString(R.string.sync_completed)
        activity.binding.stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        activity.binding.stateSubtitleTv.setViewVisible()
        activity.binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
        activity.binding.stateIv.setViewVisible()
        activity.binding.stateLv.setViewGone()
        // The interrupt button is hidden here, once sync has completed.
        activity.binding.interruptBtn.setViewGone()
        activity.refreshDriveStorageInfo(false)
    }
}
