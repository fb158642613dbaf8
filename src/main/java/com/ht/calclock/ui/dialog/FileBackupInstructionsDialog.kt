/*
 * Explains Drive backup for one kind of imported file and lets the user turn that kind's sync on.
 * The ImportType picks the top icon, which AppConfig sync flag is read, and a short name used in
 * analytics, while title supplies the text. If the flag is already on, the sheet shows the waiting
 * and over-limit counts, and OK just closes it. If the flag is off, it shows an explanation with a
 * cancel button, and OK sets that type's flag before closing. The analytics event is logged while
 * the view is built, which happens in init, not when the sheet is shown.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogFileBackupInstructionsBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.util.setDrawableTop
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * 弹窗说明
 */
class FileBackupInstructionsDialog(
    context: Context,
    val type: ImportType,
    val title: String,
    val waitingCount: Int,
    val limitCount: Int,
) : Dialog(context, R.style.BottomDialog) {

    val binding: DialogFileBackupInstructionsBinding by lazy {
        DialogFileBackupInstructionsBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    init {
        setupView()
    }

    fun setupView() {
        setContentView(binding.root)
        // Assigned exactly once in each branch below. The OK listener captures this value, so a
        // click acts on the sync state at construction time, not on the state when clicked.
        val isChecked: Boolean
        // 不同类型设置
        var name = "pics"
        when (type) {
            ImportType.IMAGE -> {
                binding.textView.setDrawableTop(R.drawable.ic_dialog_file_drive_pic)
                isChecked = AppConfig.drivePicSync
                name = "pics"
            }

            ImportType.VIDEO -> {
                binding.textView.setDrawableTop(R.drawable.ic_dialog_file_drive_video)
                isChecked = AppConfig.driveVideoSync
                name = "videos"
            }

            ImportType.AUDIO -> {
                binding.textView.setDrawableTop(R.drawable.ic_dialog_file_drive_audio)
                isChecked = AppConfig.driveAudioSync
                name = "audios"
            }

            ImportType.DOCUMENT -> {
                binding.textView.setDrawableTop(R.drawable.ic_dialog_file_drive_doc)
                isChecked = AppConfig.driveDocSync
                name = "docs"
            }

            ImportType.OTHER -> {
                binding.textView.setDrawableTop(R.drawable.ic_dialog_file_drive_file)
                isChecked = AppConfig.driveFileSync
                name = "files"
            }

            ImportType.NOTE -> {
                binding.textView.setDrawableTop(R.drawable.ic_dialog_file_drive_note)
                isChecked = AppConfig.driveNoteSync
                name = "notes"
            }

            else -> {
                isChecked = AppConfig.drivePicSync
            }
        }
        binding.textView.text = title
        if (isChecked) {
            // For example, VIDEO with sync on, 3 waiting and 1 over the limit logs type
            // "videos_on", num_wait "3" and num_limit "1".
            EventHelper.trackEvent(
                "vault_cloud_tips_show",
                mapOf("type" to "${name}_on", "num_wait" to waitingCount.toString(), "num_limit" to limitCount.toString())
                )
            binding.contentTv.setViewGone()
            binding.tvCancel.setViewGone()
            binding.waitingBackedUpCl.setViewVisible()
            binding.fileExceedsSizeLimitCl.setViewVisible()
        } else {
            // The off event carries no counts.
            EventHelper.trackEvent("vault_cloud_tips_show", mapOf("type" to "${name}_off"))
            binding.contentTv.setViewVisible()
            binding.tvCancel.setViewVisible()
            binding.waitingBackedUpCl.setViewGone()
            binding.fileExceedsSizeLimitCl.setViewGone()
        }
        // Set whether or not the count rows are visible.
        binding.waitingBackedUpTv.text = waitingCount.toString()
        binding.fileExceedsSizeLimitTv.text = limitCount.toString()

        binding.tvCancel.setOnClick {
            dismiss()
        }
        binding.okBtn.setOnClick {
            if (isChecked) {
                dismiss()
            } else {
                // Writes the same flag that was read above for each type, including the picture
                // flag for the else case, so the on state matches what the next dialog will read.
                when (type) {
                    ImportType.IMAGE -> {
                        AppConfig.drivePicSync = true
                    }

                    ImportType.VIDEO -> {
                        AppConfig.driveVideoSync = true
                    }

                    ImportType.AUDIO -> {
                        AppConfig.driveAudioSync = true
                    }

                    ImportType.DOCUMENT -> {
                        AppConfig.driveDocSync = true
                    }

                    ImportType.OTHER -> {
                        AppConfig.driveFileSync = true
                    }

                    ImportType.NOTE -> {
                        AppConfig.driveNoteSync = true
                    }

                    else -> {
                        AppConfig.drivePicSync = true
                    }
                }
                dismiss()
            }
        }

        window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            window.setGravity(Gravity.BOTTOM)
        }
    }


}
