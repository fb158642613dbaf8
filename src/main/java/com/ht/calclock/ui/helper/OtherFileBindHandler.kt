/*
 * Fully binds a list row for a non-media file. It loads the thumbnail, then sets the more, check
 * and backup icons from toggle mode, the row's selection and the Google sign-in state. Last it
 * writes the file name and a line with the size and creation date. It repeats the payload
 * handler's work, plus the thumbnail.
 */
package com.ht.calclock.ui.helper

import android.view.View
import com.drake.brv.BindingAdapter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemAllPerviewsOtherBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.formatDateLabel

internal class OtherFileBindHandler(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper
) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The binding is created once per holder and cached on it, so later binds reuse the same
        // views.
        val binding = (holder.viewBinding
            ?: ItemAllPerviewsOtherBinding.bind(holder.itemView).also { holder.viewBinding = it }) as ItemAllPerviewsOtherBinding
        val item = holder.getModel<FileMaskInfo>()
        TimeZoneHelper.setFileThumbnail(item, binding.iconIv)
        // The more icon and the check icon are mutually exclusive: more shows outside toggle mode,
        // check shows inside it.
        binding.moreIv.visibility = if (adapter.toggleMode.not()) View.VISIBLE else View.GONE
        binding.checkIv.visibility = if (adapter.toggleMode) View.VISIBLE else View.GONE
        binding.checkIv.isSelected = item.isSelected
        binding.checkIv.setImageResource(R.drawable.selector_icon_2)
        // The backup icon needs both toggle mode and a signed-in Google account; if either is
        // missing it is hidden.
        val isBackupVisible =
            adapter.toggleMode && GoogleSignIn.getLastSignedInAccount(helper.context) != null
        binding.backupIv.visibility = if (isBackupVisible) View.VISIBLE else View.GONE
        // A row counts as backed up when driveMD5 is neither null nor empty.
        val isBackedUp = item.driveMD5.isNullOrEmpty().not()
        binding.backupIv.setImageResource(
            if (isBackedUp) R.drawable.ic_file_other_drive_backup else R.drawable.ic_file_other_drive_no_backup
        )
        binding.fileNameTv.text = "${item.fileName}${item.suffix}"
        // The line joins the formatted byte size and the date label with a comma and a space.
        binding.fileInformationTv.text = TimeZoneHelper.formatByteSize(item.size) +
            ", " + formatDateLabel(item.createTimestamp, holder.context)
    }
}
