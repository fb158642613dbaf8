/*
 * Shows a bottom sheet asking the user to allow background work, logging a show event tagged with
 * page and a click event typed close or ok for either button. Only the OK button calls onConfirm,
 * and it does so before dismissing.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogPowerSavingOptimizationBinding
import com.ht.calclock.util.setOnClick

class PowerSavingDialog(context: Context, val page: String, val onConfirm: () -> Unit) : Dialog(context, R.style.BottomDialog) {
    val binding by lazy { DialogPowerSavingOptimizationBinding.inflate(layoutInflater, null, false) }

    init {
        initViews()
    }

    fun initViews() {
        setContentView(binding.root)
        // Logged at construction rather than at show(), so a dialog that is built but never shown
        // still counts as shown.
        EventHelper.trackEvent("tips_perm_bg_work_show", mapOf("page" to page))

        binding.closeIv.setOnClick {
            Analytics.trackEvent("type","close",EventHelper,"tips_perm_bg_work_click")
            dismiss()
        }

        binding.okBtn.setOnClick {
            Analytics.trackEvent("type","ok",EventHelper,"tips_perm_bg_work_click")
            onConfirm.invoke()
            dismiss()
        }

        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            it.setGravity(Gravity.BOTTOM)
        }
    }
}
