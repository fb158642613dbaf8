package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.drake.net.utils.withMain
import com.ht.calclock.R.color
import com.ht.calclock.R.drawable
import com.ht.calclock.R.string
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.text.SimpleDateFormat
import app.locale.LocaleManager

/**
 * Shows the failed state of a restore. Each failureType sets the title itself, so no separate
 * operation code is needed.
 */
class FailedRestoreCoroutine(
    private val activity: CloudBackupActivity,
    private val failureType: Int
) {
    suspend fun invoke() {
        withMain {
            with(activity) {
                // Only codes 1 to 4 are handled. Other values leave the title, subtitle, colour,
                // icon and permission button unchanged, though the subtitle and icon are still
                // made visible.
                when (failureType) {
                    1 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTitleTv.text = getString(string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.network_is_unstable)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)

                    }

                    2 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTitleTv.text = getString(string.sync_aborted)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF999999
                            )
                        )
                        // Code 2 shows the last sync date instead of an error text. The pattern
                        // gives a short month name, an unpadded day and a four-digit year in the
                        // activity's locale.
                        binding.stateSubtitleTv.text =
                            SimpleDateFormat(
                                "MMM d, yyyy",
                                LocaleManager.getLocale(this@with)
                            )
                                .format(
                                    AppConfig.gdLastSyncTime
                                )
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }

                    3 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateTitleTv.text = getString(string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.device_storage_is_full)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)

                    }

                    // This is the only code here that shows the permission button.
                    4 -> {
                        binding.noPermissionBtn.setViewVisible()
                        binding.stateTitleTv.text = getString(string.restore_failed)
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.no_drive_permission)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }
                }
                // These run for every code, so the loading view and the interrupt button always
                // end up hidden. Unlike CheckFailedCoroutine, no storage refresh follows.
                binding.stateSubtitleTv.setViewVisible()
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()

            }
        }
    }
}
