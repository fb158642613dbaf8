/*
 * Flips the stored automatic-sync flag whenever it is invoked and ignores the layout argument.
 */
package com.ht.calclock.ui.cloudbackup

import androidx.constraintlayout.widget.ConstraintLayout
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCloudBackupBinding

class AutomaticSyncToggle(
    private val binding: ActivityCloudBackupBinding
) : Function1<ConstraintLayout, Unit> {

    override fun invoke(clWithPermission: ConstraintLayout) {
        AppConfig.isAutomaticSync = !AppConfig.isAutomaticSync
        // Reads the flag back, so the box shows the stored value.
        binding.automaticSyncBox.isSelected = AppConfig.isAutomaticSync
    }
}
