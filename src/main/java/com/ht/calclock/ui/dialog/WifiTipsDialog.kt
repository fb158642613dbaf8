/*
 * A bottom dialog's message and button wiring depend on type. The message string is picked at
 * construction, and the two task types also log an analytics event at that moment. For
 * TYPE_HAS_TASK the callback sits on the left button. For every other type, unknown values
 * included, it sits on the right, and either button dismisses.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogError2BtTipsBinding
import com.ht.calclock.util.setOnClick

class WifiTipsDialog(
    context: Context,
    val type: Int,
    callback: () -> Unit,
) : Dialog(context, R.style.BottomDialog) {
    val binding by lazy { DialogError2BtTipsBinding.inflate(layoutInflater, null, false) }

    init {
        setContentView(binding.root)
        // Unknown types fall back to the TYPE_HAS_TASK text but log no event; TYPE_RECOVERY also
        // logs none.
        binding.tvIng.text =
            context.getString(
                when (type) {
                    // 是否有云盘任务
                    TYPE_HAS_TASK -> {
                        Analytics.track(
                            "type",
                            "has_task_switch_wifi",
                            EventHelper,
                            "cloud_tips_show",
                        )
                        R.string.wifi_open_tips
                    }

                    TYPE_STAR_TASK_NO_WIFI -> {
                        Analytics.track(
                            "type",
                            "star_task_but_no_wifi",
                            EventHelper,
                            "cloud_tips_show",
                        )
                        R.string.wifi_backups_tips
                    }

                    TYPE_RECOVERY -> {
                        //恢复云备份
                        R.string.wifi_recovery_tips
                    }

                    else -> {
                        //其他
                        R.string.wifi_open_tips
                    }
                },
            )

        // Example: type 0 → left runs the callback; type 2 → right runs it and left only
        // dismisses.
        binding.tvLeft.setOnClick {
            if (type == TYPE_HAS_TASK) {
                callback.invoke()
            }
            dismiss()
        }
        binding.tvRight.setOnClick {
            if (type != TYPE_HAS_TASK) {
                callback.invoke()
            }
            dismiss()
        }
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * These are the values accepted as type; anything else takes the else branch.
     */
    companion object {
        const val TYPE_HAS_TASK = 0

        const val TYPE_STAR_TASK_NO_WIFI = 1

        const val TYPE_RECOVERY = 2
    }
}
