/*
 * A bottom dialog asks the user to uninstall one package, picked from dataList each time show() is
 * called. show() chooses the target first and displays nothing if none is found, while onCreate
 * builds the views afterward, so the OK handler reads the target from the latest show().
 * Confirming stores value 1 for that package in AppConfig.appDeletePkgMap and starts its
 * uninstall. After that, later show() calls skip the package once it is no longer installed.
 */
package com.ht.calclock.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogUninstallBinding
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.setOnClick

class UninstallTipsDialog(
    private val dataList: List<String>,
    private val activity: Activity,
) : Dialog(activity, R.style.BottomDialog) {
    private lateinit var binding: DialogUninstallBinding

    private var targetPackage: String = ""

    override fun show() {
        // 查找需要提示卸载的包名
        targetPackage = ""
        val map = AppConfig.appDeletePkgMap
        // The first match wins. An installed package is chosen outright, and an absent one is
        // chosen only if its map value is null or not positive. Example: list [a, b], a absent
        // with value 1, b installed → b.
        for (packageName in dataList) {
            if (ThirdHelp.isPackageInstalled(context, packageName)) {
                targetPackage = packageName
                break
            } else {
                val value = map[packageName]
                if (value != null && value > 0) {
                    LogHelper.debug("未检测到包,无同步成功标识:$packageName")
                } else {
                    targetPackage = packageName
                    LogHelper.debug("未检测到包,有同步成功标识:$packageName")
                    break
                }
            }
        }
        LogHelper.debug("卸载app 包名:$targetPackage")
        // An empty list, or only absent and marked entries, leaves the target empty, so the dialog
        // never appears.
        if (targetPackage.isEmpty()) return
        EventHelper.trackEvent("tips_old_app_show")
        super.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    fun initViews() {
        binding = DialogUninstallBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.icClose.setOnClick {
            dismiss()
            Analytics.track("act", "close", EventHelper, "tips_old_app_click")
        }
        binding.tvOk.setOnClick {
            // The code copies the map, updates it and reassigns it, so the AppConfig setter
            // receives the changed map.
            val map = AppConfig.appDeletePkgMap.toMutableMap()
            map[targetPackage] = 1
            AppConfig.appDeletePkgMap = map
            ThirdHelp.uninstallPackage(context, targetPackage)
            dismiss()
            Analytics.track("act", "del", EventHelper, "tips_old_app_click")
        }

        window?.let {
            with(it) {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.BOTTOM)
            }
        }
        // With cancel and outside taps disabled, only the close or OK buttons dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
