/*
 * A full-width dialog anchored to the bottom of the screen that offers two mutually exclusive
 * options and reports the choice to the callback as an integer. Tapping a row selects that row's
 * icon and deselects the other. The OK button reads that selected state, passes the result to the
 * callback and then dismisses the dialog.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.AppResources
import com.ht.calclock.databinding.DialogImagesAllBinding
import com.ht.calclock.util.setSingleClickListener

class ImageFilterDialog(context: Context, val callback: (Int) -> Unit) :
    Dialog(context, AppResources.style.BottomDialog) {

    private val binding by lazy { DialogImagesAllBinding.inflate(layoutInflater, null, false) }

    init {
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // The first option is selected by default, so pressing OK without touching either row
        // gives 0.
        binding.unIv.isSelected = true
        binding.allIv.isSelected = false
        binding.unLl.setSingleClickListener {
            binding.unIv.isSelected = true
            binding.allIv.isSelected = false
        }
        binding.allLl.setSingleClickListener {
            binding.unIv.isSelected = false
            binding.allIv.isSelected = true
        }
        binding.cancelBtn.setSingleClickListener {
            dismiss()
        }
        binding.okBtn.setSingleClickListener {
            // The icon's selected flag is the only stored choice: 0 when the first row's icon is
            // selected, otherwise 1.
            val type = if (binding.unIv.isSelected) 0 else 1
            callback(type)
            dismiss()
        }
        window?.let {
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
            it.setGravity(Gravity.BOTTOM)
        }
    }
}
