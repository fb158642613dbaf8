package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCloudBackupBinding
import com.ht.calclock.util.showShortResToast

class SingleFileSizeUpdate(
    private val binding: ActivityCloudBackupBinding,
    private val activity: CloudBackupActivity
) : Function0<Unit> {

    override fun invoke() {
        // Index 0 means unlimited, and 1–4 map to sizes, e.g. 2 → "300 MB". Any value outside 0–4
        // throws IndexOutOfBoundsException.
        binding.singleFileLimitTv.text = listOf(
            activity.getString(R.string.mask_unlimited),
            "100 MB",
            "300 MB",
            "500 MB",
            "1000 MB"
        )[AppConfig.singleFileSize]
        activity.googleDriveServiceHelper.updateList()
        activity.showShortResToast(R.string.single_file_limit_suc)
    }
}
