/*
 * Entry screen: when a password is already stored it hands over to the calculator unlock and
 * closes at once. Otherwise it shows the password prompt, the privacy policy text that opens the
 * policy page in a browser, and a start button that leads to password creation.
 */
package com.ht.calclock.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivitySplashBinding
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.setSingleClickListener

/**
 * 启动页：首次启动显示隐私协议，下一步设置密码；已设置密码时直接进入计算器解锁
 */
open class SplashActivity : AppCompatActivity() {

    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before setContentView, so a returning user never sees this layout drawn.
        if (AppConfig.PSD.isNotEmpty()) {
            UnlockDialog.startUnlockActivity(this, UnlockDialog.TYPE_START_APP)
            finish()
            return
        }
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, SplashInsetsListener())
        // Both strings hold HTML markup, rendered in compact mode.
        binding.tips1.text = HtmlCompat.fromHtml(getString(R.string.create_password_prompt_1), HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.protocolTv.text = HtmlCompat.fromHtml(getString(R.string.policy_content), HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.protocolTv.setSingleClickListener {
            ThirdHelp.openInBrowser(this, getString(R.string.privacy_policy_url))
        }
        binding.nextBtn.text = getString(R.string.start)
        binding.nextBtn.setSingleClickListener {
            CreatePasswordActivity.start(this)
            // Finishing here means Back from password creation does not return to this screen.
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun handleWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            BaseActivity.applyPagePaddingInsets(view, insets)
    }
}
