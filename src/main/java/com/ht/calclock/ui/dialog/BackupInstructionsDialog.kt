/*
 * Bottom-anchored, full-width dialog that shows two integers as text and closes on its OK button;
 * construction inflates the lazy binding and sets it as content, so callers only need show().
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogBackupInstructionsBinding
import com.ht.calclock.util.setOnClick

/**
 * 说明
 */
class BackupInstructionsDialog(
    context: Context,
    val primaryValue: Int,
    val secondaryValue: Int
) : Dialog(context, R.style.BottomDialog) {
    val binding by lazy {
        DialogBackupInstructionsBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Runs during construction, so the first read of the lazy binding inside initViews is what
     * inflates the layout.
     */
    init {
        initViews()
    }

    fun initViews() {
        setContentView(binding.root)
        binding.waitingBackedUpTv.text = primaryValue.toString()
        binding.fileExceedsSizeLimitTv.text = secondaryValue.toString()
        binding.okBtn.setOnClick {
            dismiss()
        }
        window?.let {
            with(it) {
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setGravity(Gravity.BOTTOM)
            }
        }
    }
}
