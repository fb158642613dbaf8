/*
 * A two-button bottom sheet whose right button runs callback and then dismisses, while the left
 * button only dismisses. All three types share one layout, and only the title and the right
 * button's label change. For example, dialogType 1 shows file_backups_stopped with the interrupt
 * label, while dialogType 2 shows file_recovery with the restore label.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogClearHistoryBinding
import com.ht.calclock.util.setOnClick

/**
 * Google Drive confirmation before stopping a restore, stopping a backup or starting a restore;
 * dialogType picks the title and the right button's text.
 */
class DriveSyncConfirmDialog(
    context: Context,
    val dialogType: Int,
    val callback: () -> Unit
) : Dialog(context, R.style.BottomDialog) {
    /**
     * Values for dialogType.
     */
    companion object {
        const val TYPE_RECOVERY_STOPPED = 0 // 停止文件还原
        const val TYPE_BACKUPS_STOPPED = 1 // 停止文件备份
        const val TYPE_RECOVERY = 2 // 文件还原
    }

    val binding: DialogClearHistoryBinding by lazy {
        DialogClearHistoryBinding.inflate(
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
        // Any value outside the three constants falls back to the stopped-restore title.
        binding.tvTitle.text = when (dialogType) {
            TYPE_RECOVERY_STOPPED -> context.getString(R.string.file_recovery_stopped)
            TYPE_BACKUPS_STOPPED -> context.getString(R.string.file_backups_stopped)
            TYPE_RECOVERY -> context.getString(R.string.file_recovery)
            else -> context.getString(R.string.file_recovery_stopped)
        }
        // Only TYPE_RECOVERY gets the restore label; both stop types, and any unknown value, share
        // the interrupt label.
        binding.tvRight.text = context.getString(if (dialogType == TYPE_RECOVERY) R.string.cloud_restore_tv else R.string.dialog_interrupt_operation_right_btn)
        binding.tvLeft.setOnClick {
            dismiss()
        }
        binding.tvRight.setOnClick {
            // callback runs before dismiss, so it runs while the dialog is still showing.
            callback()
            dismiss()
        }
        window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            window.setGravity(Gravity.BOTTOM)
        }
    }

}
