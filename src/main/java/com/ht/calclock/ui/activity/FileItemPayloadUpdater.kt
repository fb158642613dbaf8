/*
 * Refreshes an already bound file row in place, reading the adapter's toggleMode and the row's
 * FileMaskInfo model. In toggle mode the more icon hides and the check icon shows with the model's
 * selection state. The backup icon appears only in toggle mode when a Google account is signed in.
 */
package com.ht.calclock.ui.activity

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.drake.brv.BindingAdapter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemAllPerviewsOtherBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.formatDateLabel

/** Updates an existing file row for payload 0 without rebinding the whole item. */
class FileItemPayloadUpdater(
    private val setup: BindingAdapter,
    private val activity: FolderDetailsActivity,
) : (BindingAdapter.BindingViewHolder, List<Any>) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, payloads: List<Any>) {
        // Expects at least one payload and reads only the first. A non-Int value becomes null and
        // fails the check below.
        val payload = payloads[0] as? Int
        val model = holder.getModel<FileMaskInfo>()
        val bots = holder.getBinding<ItemAllPerviewsOtherBinding>()
        if (payload != 0) return

        bots.apply {
            moreIv.isGone = setup.toggleMode
            checkIv.isVisible = setup.toggleMode
            checkIv.isSelected = model.isSelected
            backupIv.isVisible = setup.toggleMode && GoogleSignIn.getLastSignedInAccount(
                activity
            ) != null
            // A null or empty driveMD5 selects the no-backup icon.
            backupIv.setImageResource(model.driveMD5.takeIf { it?.isNotEmpty() == true }?.let {
                R.drawable.ic_file_other_drive_backup
            } ?: R.drawable.ic_file_other_drive_no_backup)
            checkIv.setImageResource(R.drawable.selector_icon_2)
            // For example, fileName "a" and suffix ".txt" give "a.txt".
            fileNameTv.text = "${model.fileName}${model.suffix}"
            fileInformationTv.text =
                "${TimeZoneHelper.formatByteSize(model.size)}, ${formatDateLabel(model.createTimestamp, activity)}"
        }
    }
}
