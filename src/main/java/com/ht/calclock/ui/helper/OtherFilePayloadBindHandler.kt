/*
 * Partially rebinds a non-media file row when the adapter passes payloads. It acts only on the Int
 * payload 0, which AllPreviewsItemClickListener sends after flipping a row's selection. It updates
 * the icons, selection, backup state, name and size/date line, but not the thumbnail, so the image
 * is not reloaded.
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

internal class OtherFilePayloadBindHandler(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper
) : Function2<BindingAdapter.BindingViewHolder, List<Any?>, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, payloads: List<Any?>) {
        // Only the first payload is looked at; any later payloads are ignored.
        val payload = payloads[0]
        // Any other payload, including a non-Int one, leaves the row untouched.
        if (payload is Int && payload == 0) {
            // This reuses the binding cached by OtherFileBindHandler, or creates and caches one if
            // that has not run yet.
            val binding = (holder.viewBinding
                ?: ItemAllPerviewsOtherBinding.bind(holder.itemView).also { holder.viewBinding = it }) as ItemAllPerviewsOtherBinding
            val item = holder.getModel<FileMaskInfo>()
            binding.moreIv.visibility = if (adapter.toggleMode.not()) View.VISIBLE else View.GONE
            binding.checkIv.visibility = if (adapter.toggleMode) View.VISIBLE else View.GONE
            binding.checkIv.isSelected = item.isSelected
            binding.checkIv.setImageResource(R.drawable.selector_icon_2)
            // The backup icon follows the same rule as the full bind: toggle mode plus a signed-in
            // Google account.
            val isBackupVisible =
                adapter.toggleMode && GoogleSignIn.getLastSignedInAccount(helper.context) != null
            binding.backupIv.visibility = if (isBackupVisible) View.VISIBLE else View.GONE
            // driveMD5 being non-empty picks the backed-up image; null or empty picks the
            // not-backed-up one.
            val isBackedUp = item.driveMD5.isNullOrEmpty().not()
            binding.backupIv.setImageResource(
                if (isBackedUp) R.drawable.ic_file_other_drive_backup else R.drawable.ic_file_other_drive_no_backup
            )
            binding.fileNameTv.text = "${item.fileName}${item.suffix}"
            binding.fileInformationTv.text = TimeZoneHelper.formatByteSize(item.size) +
                ", " + formatDateLabel(item.createTimestamp, holder.context)
        }
    }
}
