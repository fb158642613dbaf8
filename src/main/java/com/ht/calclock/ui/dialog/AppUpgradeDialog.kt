/*
 * Shows a bottom-anchored prompt that the user cannot cancel, asking them to open or upgrade the
 * app named by appInfo. onCreate builds the view and click handlers once. Each show() re-runs
 * bindData, which checks whether the package is installed and sets board and canClose. The OK
 * handler later reads board to choose between a deep link and a store or browser route. Every
 * show, close tap and OK tap is reported through EventHelper with up_type; show and OK events also
 * carry an open/upgrade status.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogUpAppBinding
import com.ht.calclock.network.data.AppInfo
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.setOnClick

class AppUpgradeDialog(
    private val appInfo: AppInfo,
    private val activity: Activity,
) : Dialog(activity, R.style.BottomDialog) {

    private lateinit var binding: DialogUpAppBinding

    // true when the target app is already installed and only needs to be opened
    private var board = false
    private var canClose = false

    override fun show() {
        // super.show() runs onCreate on the first call, so the lateinit binding is set before
        // bindData uses it; swapping these two lines would fail on first show.
        super.show()
        bindData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        binding = DialogUpAppBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.icClose.setOnClick {
            dismiss()
            EventHelper.trackEvent("tips_upgrade_close",  mapOf("type" to appInfo.up_type))
        }
        binding.tvOk.setOnClick {
            // The deep link is tried for any other package, but for the hard-coded package only
            // when board is set, and bindData never sets board for that package, so it never gets
            // the deep link.
            if (appInfo.app_name != "calculator.lock.vault.hide" || board) {
                ThirdHelp.openDeepLink(context, appInfo.app_link, appInfo.app_name)
            }
            // When not installed, up_type picks the route: 0/1 open the Play Store web page for
            // the package, 2/3 open the market app, 4/5 open the up_url from appInfo, and any
            // other value opens nothing.
            if (!board) {
                when (appInfo.up_type) {
                    0, 1 -> ThirdHelp.openInBrowser(
                        context,
                        "https://play.google.com/store/apps/details?id=${appInfo.app_name}"
                    )

                    2, 3 -> ThirdHelp.openMarket(context, appInfo.app_name)
                    4, 5 -> ThirdHelp.openInBrowser(context, appInfo.up_url)
                }
            }
            val status = if (board) "open" else "upgrade"
            EventHelper.trackEvent("tips_upgrade_click",  mapOf("type" to appInfo.up_type, "status" to status))
        }
        window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            w.setGravity(Gravity.BOTTOM)
        }
        // With back and outside taps disabled, icClose is the only built-in way out, and it is
        // hidden whenever canClose is false.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun bindData() {
        LogHelper.debug("升级弹窗 云控数据 $appInfo")
        // An installed package becomes an "open" prompt with no close button, except for the
        // hard-coded package, which always takes the upgrade branch.
        if (ThirdHelp.isPackageInstalled(context, appInfo.app_name) && appInfo.app_name != "calculator.lock.vault.hide") {
            board = true
            canClose = false
            binding.tvOk.text = context.getString(R.string.open)
            binding.tvContent.text = context.getString(R.string.old_version_not_use)
        } else {
            board = false
            binding.tvOk.text = context.getString(R.string.upgrade)
            // 0, 2 and 4 allow closing while 1, 3 and 5 force the prompt; any other up_type keeps
            // the previous canClose, which is false on the first show.
            when (appInfo.up_type) {
                0, 2 -> {
                    canClose = true
                }

                1, 3 -> {
                    canClose = false
                }

                4 -> {
                    canClose = true
                }

                5 -> {
                    canClose = false
                }
            }
            binding.tvContent.text = appInfo.up_cont
        }

        binding.icClose.visibility = if (canClose) View.VISIBLE else View.GONE
        val status = if (board) "open" else "upgrade"
        EventHelper.trackEvent("tips_upgrade_show",  mapOf("type" to appInfo.up_type, "status" to status))
    }

}
