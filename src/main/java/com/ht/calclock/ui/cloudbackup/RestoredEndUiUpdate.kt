package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.ht.calclock.R.color
import com.ht.calclock.R.drawable
import com.ht.calclock.R.string
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.text.SimpleDateFormat
import app.locale.LocaleManager

/**
 * Shows the end state of a restore. When isEmpty is true, the restore fails with a reason. When it
 * is false, the restore completes and the last sync date is shown.
 */
class RestoredEndUiUpdate(private val activity: CloudBackupActivity, private val isEmpty: Boolean) {

    suspend fun invoke() {
        with(activity) {
            binding.noPermissionBtn.setViewGone()
            // The reason depends on googleDriveServiceHelper.localFiles. An empty list gives "no
            // cloud backup files". Otherwise the message is "no files to restore". Both paths use
            // the fail icon and the same colour.
            if (isEmpty) {
                if (googleDriveServiceHelper.localFiles.isEmpty()) {
                    binding.stateSubtitleTv.text = getString(string.no_cloud_backup_files)
                    binding.stateTitleTv.text = getString(string.restore_failed)
                    binding.stateSubtitleTv.setTextColor(
                        ContextCompat.getColor(
                            this,
                            color.color_F4B789
                        )
                    )
                    binding.stateSubtitleTv.setViewVisible()
                    binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    binding.stateIv.setViewVisible()
                    binding.stateLv.setViewGone()
                    binding.interruptBtn.setViewGone()
                } else {
                    binding.stateSubtitleTv.text = getString(string.no_files_to_restore)
                    binding.stateTitleTv.text = getString(string.restore_failed)
                    binding.stateSubtitleTv.setTextColor(
                        ContextCompat.getColor(
                            this,
                            color.color_F4B789
                        )
                    )
                    binding.stateSubtitleTv.setViewVisible()
                    binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    binding.stateIv.setViewVisible()
                    binding.stateLv.setViewGone()
                    binding.interruptBtn.setViewGone()
                }
            } else {
                // This uses the same "MMM d, yyyy" pattern in the activity's locale as the
                // aborted-sync message in FailedRestoreCoroutine.
                binding.stateSubtitleTv.text =
                    SimpleDateFormat(
                        "MMM d, yyyy",
                        LocaleManager.getLocale(activity)
                    )
                        .format(
                            AppConfig.gdLastSyncTime
                        )
                binding.stateTitleTv.text = getString(string.sync_completed)
                binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        this,
                        color.color_FF999999
                    )
                )
                binding.stateSubtitleTv.setViewVisible()
                // This is the only branch that uses the completion icon rather than the fail icon.
                binding.stateIv.setImageResource(drawable.ic_drive_complete)
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()

            }
        }
    }
}
