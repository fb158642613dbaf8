/*
 * Fills one picture or video row from its FileMaskInfo: the selection overlays, a backup-status
 * icon, the cover image and, for videos, a duration or size label. Overlay visibility is read from
 * the adapter's toggleMode, so rows only reflect a mode change once they are bound again. Images
 * load through Coil with an optional rotation, while other media types go through loadFile with
 * their own placeholder and error drawables.
 */
package com.ht.calclock.ui.helper

import android.text.format.DateUtils
import androidx.core.view.isVisible
import coil.load
import com.drake.brv.BindingAdapter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.databinding.ItemAllPreviewsPicOrVideoBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.formatDuration
import com.ht.calclock.util.loadFile
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import app.transform.RotateTransformation2
import java.io.File
import kotlin.jvm.internal.Lambda

// bind picture item view
class PictureViewBinder(
    private val adapter: BindingAdapter,
    private val helper: AllPreviewsHelper,
) : Lambda<Unit>(1), Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemAllPreviewsPicOrVideoBinding>()
        val model = holder.getModel<FileMaskInfo>()
        // The check mark is shown in selection mode, and its selected state mirrors
        // model.isSelected.
        binding.checkIv.isVisible = adapter.toggleMode
        binding.checkIv.isSelected = model.isSelected
        // The backup badge appears only in selection mode, and only while a Google account is
        // signed in for this context.
        binding.backupIv.isVisible = adapter.toggleMode && GoogleSignIn.getLastSignedInAccount(helper.context) != null
        binding.backupIv.setImageResource(
            if (!model.driveMD5.isNullOrEmpty()) {
                R.drawable.ic_file_drive_backup
            } else {
                R.drawable.ic_file_drive_no_backup
            },
        )
        // The dimming mask covers a row only when selection mode is on and that row is selected.
        binding.maskView.isVisible = adapter.toggleMode && model.isSelected
        if (helper.viewModel.mediaType == ImportType.IMAGE) {
            binding.coverIv.load(model.currentPath) {
                placeholder(R.drawable.shape_e4e4e4_8_placeholder)
                error(R.drawable.img_placeholder)
                // A rotation of 0f adds no transformation, so unrotated images load as stored.
                if (model.rotate != 0f) {
                    transformations(RotateTransformation2(model.rotate))
                }
            }
        } else {
            binding.coverIv.loadFile(
                File(model.currentPath),
                R.drawable.shape_e4e4e4_8_placeholder,
                R.drawable.shape_000000_8_placeholder,
            )
        }
        // show the duration (or the size when it is unknown) for videos
        if (model.fileType == ImportType.VIDEO) {
            // Rows with source 1 format the duration with the app's formatDuration, and all other
            // sources use DateUtils.formatElapsedTime.
            if (model.source == 1) {
                // A zero duration, or one that formats as "00:00", shows the file size instead of
                // an empty-looking time.
                if (model.duration == 0L || formatDuration(model.duration) == "00:00") {
                    binding.durationTv.text = TimeZoneHelper.formatByteSize(model.size)
                } else {
                    binding.durationTv.text = formatDuration(model.duration)
                }
            } else {
                if (model.duration == 0L || DateUtils.formatElapsedTime(model.duration) == "00:00") {
                    binding.durationTv.text = TimeZoneHelper.formatByteSize(model.size)
                } else {
                    binding.durationTv.text = DateUtils.formatElapsedTime(model.duration)
                }
            }
            // The duration container is set explicitly in both branches because recycled rows can
            // carry the state of a previous item.
            binding.durationLl.setViewVisible()
        } else {
            binding.durationLl.setViewGone()
        }
    }
}
