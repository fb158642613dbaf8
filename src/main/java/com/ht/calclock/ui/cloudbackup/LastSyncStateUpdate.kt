package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import app.locale.LocaleManager
import java.text.SimpleDateFormat

/**
 * Sets every view of the state row, so nothing from the previous state stays visible.
 */
internal class LastSyncStateUpdate(private val activity: CloudBackupActivity) {

    fun update() {
        activity.getBindingOf().stateTitleTv.text = activity.getString(R.string.last_sync)

        activity.getBinding().stateSubtitleTv.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.color_FF999999
            )
        )
        // Month names follow the app's chosen language rather than the system locale; only the day
        // is shown, not the time.
        activity.getBinding().stateSubtitleTv.text =
            SimpleDateFormat(
                "MMM d, yyyy",
                LocaleManager.getLocale(activity)
            ).format(
                AppConfig.gdLastSyncTime
            )
        activity.getBinding().stateSubtitleTv.setViewVisible()

        activity.getBinding().stateIv.apply {
            setImageResource(R.drawable.ic_drive_complete)
            setViewVisible()
        }

        activity.getBinding().stateLv.setViewGone()
    }
}
