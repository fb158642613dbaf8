/*
 * Bottom-sheet notice that a cloud backup failed for lack of permission. Both buttons report
 * through callback and then dismiss. Each click passes resultIntent paired with 0 for the left
 * button or 1 for the right, so the caller tells the choice by the Int. Each call to show also
 * logs a cloud_tips_show analytics event.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogError2BtTipsBinding
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.setOnClick

class DriveNoPermissionDialog(
    context: Context,
    callback: (Pair<Intent?, Int>) -> Unit,
) : Dialog(context, R.style.BottomDialog) {

    /**
     * Read when a button is clicked, not at construction, so a value set any time before the click
     * is the one passed back; it is null if never set.
     */
    var resultIntent: Intent? = null

    /** Set by the home and the cloud page before showing, from the authorization prompt that asked for it. */
    var needRun = false
    var flag = 0

    val binding: DialogError2BtTipsBinding by lazy {
        DialogError2BtTipsBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    init {
        setContentView(binding.root)
        // Resizes the shared layout's icon to 59dp square, reusing its existing constraint params.
        binding.ivIng.setLayoutParams(
            (binding.ivIng.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = dpToPixels(59).toInt()
                height = dpToPixels(59).toInt()
            })
        binding.ivIng.setImageResource(R.drawable.ic_drive_no_permission_icon)
        binding.tvIng.text = context.getString(R.string.cloud_backup_failed_no_permissions)
        binding.tvLeft.setOnClick {
            // 0 marks the left button.
            callback.invoke(Pair(resultIntent, 0))
            dismiss()
        }
        binding.tvRight.setOnClick {
            // 1 marks the right button.
            callback.invoke(Pair(resultIntent, 1))
            dismiss()
        }
        window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            window.setGravity(Gravity.BOTTOM)
        }

    }

    override fun show() {
        // The event is logged after super.show, once for every show call.
        super.show()
        EventHelper.trackEvent("cloud_tips_show", mapOf("type" to "fix_permision"))
    }
}
