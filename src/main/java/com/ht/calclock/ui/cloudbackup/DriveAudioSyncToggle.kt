package com.ht.calclock.ui.cloudbackup

import androidx.constraintlayout.widget.ConstraintLayout
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCloudBackupBinding

/**
 * Being a Function1 lets an instance be passed directly as a ConstraintLayout click handler.
 */
class DriveAudioSyncToggle(
    private val binding: ActivityCloudBackupBinding,
    private val activity: CloudBackupActivity,
) : Function1<ConstraintLayout, Unit> {
    /**
     * The flag flips first, so the box and updateList both run after the setting has changed.
     */
    override fun invoke(it: ConstraintLayout) {
        AppConfig.driveAudioSync = !AppConfig.driveAudioSync

        binding.audioSyncBox.isSelected = AppConfig.driveAudioSync
        activity.googleDriveServiceHelper.updateList()
    }
}
