package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import com.drake.net.utils.withMain
import com.ht.calclock.R.color
import com.ht.calclock.R.drawable
import com.ht.calclock.R.string
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * Shows the failed state of a sync, backup or restore on the activity's status views. failureType
 * picks the subtitle text, its colour and whether the permission button shows. operationType picks
 * the title.
 */
class CheckFailedCoroutine(
    private val activity: CloudBackupActivity,
    private val failureType: Int,
    private val operationType: Int
) {
    suspend fun invoke() {
        withMain {
            with(activity) {
                // Only codes 1, 3, 4, 5, 6 and 7 are handled. Any other value, including 2, leaves
                // the subtitle text, its colour, the icon and the permission button as they were.
                // The subtitle and icon are still made visible below.
                when (failureType) {
                    1 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF999999
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.network_is_unstable)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }

                    // Codes 3, 4 and 5 share the same colour and differ only in the message.
                    4 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.cloud_error_1)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }

                    5 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.cloud_error_2)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }

                    3 -> {
                        binding.noPermissionBtn.setViewGone()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_FF9B9B
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.the_cloud_space_is_full)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }

                    // Codes 6 and 7 give the same result. These are the only codes that show the
                    // permission button.
                    6 -> {
                        binding.noPermissionBtn.setViewVisible()
                        binding.stateSubtitleTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                color.color_F4B789
                            )
                        )
                        binding.stateSubtitleTv.text = getString(string.no_drive_permission)
                        binding.stateIv.setImageResource(drawable.ic_drive_fail)
                    }

                    7 -> {
                        binding.noPermissionBtn.setViewVisible()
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

                // 0 is sync, 1 is backup and 2 is restore. Any other value keeps the previous
                // title.
                when (operationType) {
                    0 -> {
                        binding.stateTitleTv.text = getString(string.sync_failed)
                    }

                    1 -> {
                        binding.stateTitleTv.text = getString(string.backup_failed)

                    }

                    2 -> {
                        binding.stateTitleTv.text = getString(string.restore_failed)

                    }
                }

                // These run for every failureType. The loading view and the interrupt button
                // therefore always end up hidden.
                binding.stateSubtitleTv.setViewVisible()
                binding.stateIv.setViewVisible()
                binding.stateLv.setViewGone()
                binding.interruptBtn.setViewGone()
                // This runs on every path, including an unhandled failureType.
                refreshDriveStorageInfo(false)
            }
        }
    }
}
