package com.ht.calclock.ui.cloudbackup

import app.locale.LocaleManager
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import androidx.core.content.ContextCompat
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.util.setViewGone
import java.text.SimpleDateFormat

class SyncAbortedUi(private val activity: CloudBackupActivity) : Function0<Unit> {

    /**
     * Shows the aborted state and the last sync time.
     */
    override fun invoke() {
        // The helper is flagged before the views change.
        activity.googleDriveServiceHelper.refreshing = true
        activity.binding.stateTv.text = activity.getString(R.string.sync_aborted)
        activity.binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(activity, R.color.color_FF999999))
        // Pattern: abbreviated month, day without padding, four-digit year, in the app's chosen
        // locale rather than the system one.
        activity.binding.stateSubtitleTv.text =
            SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(activity))
                .format(AppConfig.gdLastSyncTime)
        activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
        activity.binding.stateSubtitleTv.setViewVisible()
        activity.binding.stateIv.setViewVisible()
        // The animation is hidden and the static failure icon is shown in its place.
        activity.binding.stateLv.setViewGone()
        activity.binding.interruptBtn.setViewGone()
    }
}
