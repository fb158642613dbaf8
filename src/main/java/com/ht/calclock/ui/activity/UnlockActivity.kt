package com.ht.calclock.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import com.ht.calclock.MainActivity
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.dialog.UnlockDialog

/**
 * 计算器解锁页：extra "type" 为 UnlockDialog.TYPE_START_APP（启动）或 TYPE_BACK_APP（从后台返回）。
 * 计算器与密码校验由 UnlockDialog 完成；启动时解锁成功打开首页，返回时解锁成功回到原页面。
 */
class UnlockActivity : AppCompatActivity() {

    private var unlockDialog: UnlockDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra("type", UnlockDialog.TYPE_START_APP)
        unlockDialog = UnlockDialog(this, type, {
            // Back on the calculator leaves the app, locked.
            if (type == UnlockDialog.TYPE_START_APP) finish() else moveTaskToBack(true)
        }) {
            if (type == UnlockDialog.TYPE_START_APP) MainActivity.startMainActivity(this)
            finish()
        }.apply { show() }
    }

    override fun onResume() {
        super.onResume()
        unlockDialog?.startFingerprint()
    }

    override fun onPause() {
        super.onPause()
        unlockDialog?.cancelFingerprint()
    }

    override fun onDestroy() {
        unlockDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            BaseActivity.applyPagePaddingInsets(view, insets)
    }
}
