/*
 * Binds an image or video grid cell from a FileMaskInfo. Selection mode shows the check icon, the
 * backup icon and a mask over selected cells; the backup icon also needs a signed-in Google
 * account. The thumbnail loader depends on the view model's folder type. The duration label
 * depends on each file's own fileType.
 */
package com.ht.calclock.ui.activity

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

class PreviewItemBinder(
    private val adapter: BindingAdapter,
    private val activity: FolderDetailsActivity
) : Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemAllPreviewsPicOrVideoBinding>()
        val fileInfo = holder.getModel<FileMaskInfo>()

        // 编辑模式
        binding.checkIv.isVisible = adapter.toggleMode
        binding.checkIv.isSelected = fileInfo.isSelected

        // 备份状态图标
        binding.backupIv.isVisible =
            adapter.toggleMode && GoogleSignIn.getLastSignedInAccount(activity) != null
        if (fileInfo.driveMD5.isNullOrEmpty()) {
            binding.backupIv.setImageResource(R.drawable.ic_file_drive_no_backup)
        } else {
            binding.backupIv.setImageResource(R.drawable.ic_file_drive_backup)
        }

        // 半透明遮罩
        binding.maskView.isVisible = adapter.toggleMode && fileInfo.isSelected

        // 缩略图
        if (activity.viewModel.fileType == ImportType.IMAGE) {
            binding.coverIv.load(fileInfo.currentPath) {
                placeholder(R.drawable.shape_e4e4e4_8_placeholder)
                error(R.drawable.img_placeholder)
                // A rotate of 0f skips the transformation entirely.
                if (fileInfo.rotate != 0f) transformations(RotateTransformation2(fileInfo.rotate))
            }
        } else {
            // Non-image folders get a dark error placeholder through loadFile instead of Coil.
            binding.coverIv.loadFile(
                File(fileInfo.currentPath),
                R.drawable.shape_e4e4e4_8_placeholder,
                R.drawable.shape_000000_8_placeholder
            )
        }

        // 视频时长或文件大小
        if (fileInfo.fileType == ImportType.VIDEO) {
            // Source 1 durations are formatted with formatDuration; others go through
            // DateUtils.formatElapsedTime, which takes seconds.
            if (fileInfo.source == 1) {
                // A zero duration, or one that formats to 00:00, shows the file size instead.
                if (fileInfo.duration != 0L && formatDuration(fileInfo.duration) != "00:00") {
                    binding.durationTv.text = formatDuration(fileInfo.duration)
                } else {
                    binding.durationTv.text = TimeZoneHelper.formatByteSize(fileInfo.size)
                }
            } else {
                // For example, a duration of 75 formats to 01:15 and is shown, while 0 falls back
                // to the size.
                if (fileInfo.duration != 0L && DateUtils.formatElapsedTime(fileInfo.duration) != "00:00") {
                    binding.durationTv.text = DateUtils.formatElapsedTime(fileInfo.duration)
                } else {
                    binding.durationTv.text = TimeZoneHelper.formatByteSize(fileInfo.size)
                }
            }

            // The label container is set visible or gone on every bind, so recycled cells never
            // keep a stale label.
            binding.durationLl.setViewVisible()
        } else {
            binding.durationLl.setViewGone()
        }
    }
}
