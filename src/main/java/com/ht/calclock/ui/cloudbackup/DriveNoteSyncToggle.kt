package com.ht.calclock.ui.cloudbackup

import androidx.constraintlayout.widget.ConstraintLayout
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCloudBackupBinding

/**
 * Click handler that flips the stored note-sync setting and has the drive helper rebuild its list.
 */
class DriveNoteSyncToggle(
    private val binding: ActivityCloudBackupBinding,
    private val activity: CloudBackupActivity
) : Function1<ConstraintLayout, Unit> {

    override fun invoke(clWithPermission: ConstraintLayout) {
        // Flip the stored flag first, so the box below mirrors the saved value rather than its own
        // state.
        AppConfig.driveNoteSync = !AppConfig.driveNoteSync
        binding.noteSyncBox.isSelected = AppConfig.driveNoteSync
        activity.googleDriveServiceHelper.updateList()
    }
}
