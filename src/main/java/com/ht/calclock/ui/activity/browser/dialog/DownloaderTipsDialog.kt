/*
 * Shows a bottom sheet whose title is picked from type and whose buttons run cancelCallback or
 * okCallback and then dismiss. The title is resolved once during construction. Because of that,
 * the per-type analytics events and the AppConfig flag for TYPE_IMAGE_EXISTENCE happen even if the
 * dialog is never shown. Only TYPE_IMAGE_EXISTENCE also logs its show and its button clicks.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setOnClick

class DownloaderTipsDialog(
    val activity: Context,
    val type: Int,//0 下载过期 1 原链接被删除 2 下载 wifi 提醒
    val okCallback: () -> Unit,
    val cancelCallback: () -> Unit
) : Dialog(activity, R.style.BottomDialog) {

    /**
     * Values 3 and 4 add to the meanings listed on type; any other number falls back to the
     * expired text.
     */
    companion object {
        const val TYPE_EXPIRED = 0
        const val TYPE_DELETED = 1
        const val TYPE_WIFI = 2
        const val TYPE_EXPORTED = 3
        const val TYPE_IMAGE_EXISTENCE = 4
    }

    init {
        initViews()
    }

    fun initViews() {
        setContentView(R.layout.dialog_downloader_tips)
        // Each branch returns a string resource id for getString; TYPE_WIFI and unknown types log
        // no event.
        findViewById<TextView>(R.id.tv_title).text =
            context.getString(
                when (type) {
                    TYPE_EXPIRED -> {
                        Analytics.Companion.logEvent("type","expired", EventHelper, "downloader_list_tips_show")
                        R.string.downloader_link_expired_tips
                    }

                    TYPE_DELETED -> {
                        Analytics.Companion.logEvent("type","deleted", EventHelper, "downloader_list_tips_show")
                        R.string.downloader_original_deleted
                    }

                    TYPE_WIFI -> R.string.download_wifi_tips

                    TYPE_EXPORTED -> {
                        Analytics.Companion.logEvent("type","exported", EventHelper, "downloader_list_tips_show")
                        R.string.downloader_exported
                    }

                    TYPE_IMAGE_EXISTENCE -> {
                        // Set when the dialog is built, not when the user confirms or when show is
                        // called.
                        AppConfig.isDownloadImageExistence = true
                        R.string.download_image_existence_tips
                    }

                    else -> R.string.downloader_link_expired_tips
                }
            )

        findViewById<View>(R.id.tv_left).setOnClick {
            cancelCallback()
            dismiss()

            // Runs after cancelCallback and dismiss, and only for TYPE_IMAGE_EXISTENCE.
            if (type == TYPE_IMAGE_EXISTENCE) {
                Analytics.logEvent(
                    "type", "cancel", EventHelper,
                    "browser_sniff_tips_repeat_click"
                )
            }
        }
        findViewById<View>(R.id.tv_right).setOnClick {
            okCallback()
            dismiss()

            if (type == TYPE_IMAGE_EXISTENCE) {
                Analytics.logEvent(
                    "type", "confirm", EventHelper,
                    "browser_sniff_tips_repeat_click"
                )
            }
        }
        // Full width and bottom gravity, the same window setup as the delete tips dialog.
        window?.apply {
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽高可设置具体大小
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * The repeat-show event is logged only after super.show(), so building a TYPE_IMAGE_EXISTENCE
     * dialog without showing it does not count it.
     */
    override fun show() {
        super.show()

        if (type == TYPE_IMAGE_EXISTENCE) {
            Analytics.logEvent(
                "type", "images", EventHelper,
                "browser_sniff_tips_repeat_show"
            )
        }
    }
}
