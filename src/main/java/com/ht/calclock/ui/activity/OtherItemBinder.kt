/*
 * Binds one non-media file row from its FileMaskInfo. Selection mode swaps the more icon for a
 * check icon and shows a backup icon, but only when a Google account is signed in. The row also
 * shows a thumbnail, the name joined with its suffix, and a size-plus-date line.
 */
package com.ht.calclock.ui.activity

import androidx.core.view.isVisible
import com.drake.brv.BindingAdapter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemAllPerviewsOtherBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.formatDateLabel

class OtherItemBinder(
    private val adapter: BindingAdapter,
    private val activity: FolderDetailsActivity
) : Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemAllPerviewsOtherBinding>()
        val fileInfo = holder.getModel<FileMaskInfo>()

        binding.moreIv.isVisible = !adapter.toggleMode
        binding.checkIv.isVisible = adapter.toggleMode

        binding.backupIv.isVisible = adapter.toggleMode &&
                GoogleSignIn.getLastSignedInAccount(activity) != null
        // A null or empty driveMD5 selects the not-backed-up icon. The icon is set even while
        // hidden, so a recycled view never keeps the wrong one.
        if (fileInfo.driveMD5.isNullOrEmpty()) {
            binding.backupIv.setImageResource(R.drawable.ic_file_other_drive_no_backup)
        } else {
            binding.backupIv.setImageResource(R.drawable.ic_file_other_drive_backup)
        }

        // The selector drawable set next takes its checked look from this selected state.
        binding.checkIv.isSelected = fileInfo.isSelected
        binding.checkIv.setImageResource(R.drawable.selector_icon_2)

        TimeZoneHelper.setFileThumbnail(fileInfo, binding.iconIv)
        binding.fileNameTv.text = fileInfo.fileName + fileInfo.suffix
        // The size comes from formatByteSize, and the date label from createTimestamp.
        binding.fileInformationTv.text = "${TimeZoneHelper.formatByteSize(fileInfo.size)}, ${formatDateLabel(fileInfo.createTimestamp, activity)}"
    }
}
