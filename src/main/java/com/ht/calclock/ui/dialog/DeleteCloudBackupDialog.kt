/*
 * Asks the user to confirm deleting the cloud backup in a full-width bottom sheet, and offers a
 * toggle to turn off automatic sync at the same time. The toggle row is shown only while
 * AppConfig.isAutomaticSync is on, and the toggle starts selected, so confirming turns sync off
 * unless the user deselects it first. The right button applies the toggle, runs callback and
 * dismisses. The left button only dismisses.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogDeleteBinding
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

class DeleteCloudBackupDialog(
    context: Context,
    val callback: () -> Unit
) : Dialog(context, R.style.BottomDialog) {

    /**
     * Inflated on first access, which happens in setupView during init.
     */
    val binding: DialogDeleteBinding by lazy {
        DialogDeleteBinding.inflate(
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
        binding.textView.text = context.getString(R.string.are_you_sure_delete_cloud_backup)
        // Selected means sync will be turned off on confirm.
        binding.tvTransferContent.isSelected = true
        binding.tvTransferContent.text = context.getString(R.string.turn_off_automatic_sync)
        if (AppConfig.isAutomaticSync.not()) {
            binding.deleteDriveCl.setViewGone()
        } else {
            binding.deleteDriveCl.setViewVisible()
        }
        binding.tvTransferContent.setOnClick {
            binding.tvTransferContent.isSelected = !binding.tvTransferContent.isSelected
        }
        binding.leftBtn.setOnClick {
            dismiss()
        }
        // The config is written before callback runs, so the callback already sees the new sync
        // setting.
        binding.rightBtn.setOnClick {
            if (binding.tvTransferContent.isSelected) {
                AppConfig.isAutomaticSync = false
            }
            callback()
            dismiss()
        }
        // window can be null; when present, the sheet is made full width and pinned to the bottom.
        window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            window.setGravity(Gravity.BOTTOM)
        }
    }


}
