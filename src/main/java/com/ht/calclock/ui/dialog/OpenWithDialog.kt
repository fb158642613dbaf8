/*
 * Runs a two-step bottom sheet for opening a file: a confirm step with the file's thumbnail and
 * name, then a decrypting step with a progress view and a cancel button. Which step is showing is
 * tracked only by fileIcon's visibility, which the right button reads to choose its action. The
 * callback receives 0 when decryption should start and 1 when the user cancels it. When masked is
 * false the sheet opens straight at the decrypting step. Text-type files at the confirm step are
 * handed to UploadDocumentDialog instead.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogOpenWithBinding
import com.ht.calclock.dialog.UploadDocumentDialog
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.io.File

class OpenWithDialog(
    context: Context,
    val fileInfo: FileMaskInfo,
    val masked: Boolean,
    val callback: (Int) -> Unit
) : Dialog(context, R.style.BottomDialog) {

    /**
     * Lazy, but forced by setContentView in init, so it exists before any click handler can run.
     */
    val binding by lazy { DialogOpenWithBinding.inflate(layoutInflater,null,false) }

    // 当前文件类型
    val fileType = MimeTypeUtils.getFileInfoByPath(fileInfo.suffix)?.fileType?:-1
    /**
     * For text types, the right button at the confirm step passes the file to UploadDocumentDialog
     * instead of driving the decrypt callback.
     */
    private val vaultSupported = MimeTypeUtils.isTextType(fileType)

    init {
        setContentView(binding.root)

        window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The label appears only for text types, the same files that the right button hands off.
        binding.googleDocLabel.isVisible = vaultSupported

        if (masked) {
            TimeZoneHelper.setFileThumbnail(fileInfo,binding.fileIcon)
            binding.fileIcon.setViewVisible()
            binding.fileName.text = "${fileInfo.fileName}${fileInfo.suffix}"
            binding.latView.setViewGone()
            binding.tips.setViewVisible()
            binding.leftBtn.setViewVisible()
            binding.rightBtn.text = context.getString(R.string.mask_ok)
        } else {
            binding.fileIcon.setViewGone()
            binding.fileName.text = context.getString(R.string.mask_decrypting)
            binding.latView.setViewVisible()
            binding.tips.setViewGone()
            binding.leftBtn.setViewGone()
            binding.rightBtn.text = context.getString(R.string.mask_cancel)

            // Fires during construction, before show(), so the caller must already be ready to
            // start decrypting while it builds the dialog.
            callback(0)
        }

        binding.leftBtn.setOnClick {
            dismiss()
        }
        binding.rightBtn.setOnClick {
            // A visible fileIcon means the confirm step.
            if (vaultSupported && binding.fileIcon.isVisible) {
                // removeSuffix strips only a matching ending, e.g. "notes.txt" with ".txt" gives
                // "notes", while "notes" stays unchanged.
                val fName = fileInfo.fileName.removeSuffix(fileInfo.suffix)
                UploadDocumentDialog("vault",File(fileInfo.currentPath), fName,fileInfo.suffix,context).show()
                dismiss()
            } else {
                // Moves to the decrypting step with the same view changes as the non-masked branch
                // above; both blocks must stay in step.
                if (binding.fileIcon.isVisible) {
                    binding.fileIcon.setViewGone()
                    binding.fileName.text = context.getString(R.string.mask_decrypting)
                    binding.latView.setViewVisible()
                    binding.tips.setViewGone()
                    binding.leftBtn.setViewGone()
                    binding.rightBtn.text = context.getString(R.string.mask_cancel)

                    callback(0)
                } else {
                    // At the decrypting step the right button means cancel, so the caller gets 1
                    // before the dialog closes.
                    callback(1)
                    dismiss()
                }
            }

        }
    }

}
