package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat

import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

import java.text.SimpleDateFormat

import app.locale.LocaleManager

class SyncFailureUpdate(
    val failureType: Int,
    val activity: CloudBackupActivity
) {

    fun run() {

        // Codes: 6 means no drive permission, 3 full cloud space, 4 and 5 cloud errors, 1 unstable
        // network, 2 aborted. Any other code changes only what the shared steps after the when
        // set.
        when (failureType) {
            6 -> {
                // Code 6 is the only code that shows the permission button.
                activity.binding.noPermissionBtn.setViewVisible()
                activity.binding.tvLaunchTitle.text =
                    activity.getString(R.string.backup_failed)
                activity.binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_F4B789
                    )
                )
                activity.binding.stateSubtitleTv.text =
                    activity.getString(R.string.no_drive_permission)
                activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
            }

            3 -> {
                activity.binding.noPermissionBtn.setViewGone()
                activity.binding.tvLaunchTitle.text =
                    activity.getString(R.string.backup_failed)
                activity.binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_FF9B9B
                    )
                )
                activity.binding.stateSubtitleTv.text =
                    activity.getString(R.string.the_cloud_space_is_full)
                activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
            }

            4 -> {
                activity.binding.noPermissionBtn.setViewGone()
                activity.binding.tvLaunchTitle.text =
                    activity.getString(R.string.backup_failed)
                activity.binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_FF9B9B
                    )
                )
                activity.binding.stateSubtitleTv.text =
                    activity.getString(R.string.cloud_error_1)
                activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
            }

            5 -> {
                activity.binding.noPermissionBtn.setViewGone()
                activity.binding.tvLaunchTitle.text =
                    activity.getString(R.string.backup_failed)
                activity.binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_FF9B9B
                    )
                )
                activity.binding.stateSubtitleTv.text =
                    activity.getString(R.string.cloud_error_2)
                activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
            }

            1 -> {
                activity.binding.noPermissionBtn.setViewGone()
                activity.binding.tvLaunchTitle.text =
                    activity.getString(R.string.backup_failed)
                activity.binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_FF999999
                    )
                )
                activity.binding.stateSubtitleTv.text =
                    activity.getString(R.string.network_is_unstable)
                activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
            }

            // Code 2 leaves the permission button at its previous visibility and shows the last
            // sync date instead of an error.
            2 -> {
                activity.binding.tvLaunchTitle.text =
                    activity.getString(R.string.sync_aborted)
                activity.binding.stateSubtitleTv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_FF999999
                    )
                )
                // Uses the pattern "MMM d, yyyy" in the app locale: short month name, day without
                // padding, four-digit year.
                activity.binding.stateSubtitleTv.text =
                    SimpleDateFormat(
                        "MMM d, yyyy",
                        LocaleManager.getLocale(activity)
                    ).format(
                        AppConfig.gdLastSyncTime
                    )
                activity.binding.stateIv.setImageResource(R.drawable.ic_drive_fail)
            }

            else -> {
            }
        }
        // Shared by every code: the static icon replaces the animation and the interrupt button is
        // hidden.
        activity.binding.stateSubtitleTv.setViewVisible()
        activity.binding.stateIv.setViewVisible()
        activity.binding.stateLv.setViewGone()
        activity.binding.interruptBtn.setViewGone()

        // Storage info is refreshed after every failure, including unknown codes.
        activity.refreshDriveStorageInfo(false)
    }
}
