package com.ht.calclock.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivitySetttingBinding
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.util.ThirdHelp
import com.ht.calclock.util.setSingleClickListener

/**
 * The settings list opened from home: each item leads to its setting screen; privacy policy and
 * share open outside the app; version shows the installed version name.
 */
class SettingsActivity : BaseActivity() {

    val binding: ActivitySetttingBinding by lazy {
        ActivitySetttingBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)

        binding.versionName.text = packageManager.getPackageInfo(packageName, 0).versionName
        binding.back.setOnClickListener { finish() }
        binding.password.setSingleClickListener {
            startActivity(Intent(this, PasswordSettingActivity::class.java))
        }
        binding.securityEmail.setSingleClickListener {
            SecurityEmailActivity.start(this)
        }
        binding.language.setSingleClickListener {
            startActivity(Intent(this, LanguageSettingActivity::class.java))
        }
        binding.feedback.setSingleClickListener {
            FeedbackActivity.start(this, "sets")
        }
        binding.faq.setSingleClickListener {
            startActivity(Intent(this, SettingFAQActivity::class.java))
        }
        binding.privacyPolicy.setSingleClickListener {
            ThirdHelp.openInBrowser(this, getString(R.string.privacy_policy_url))
        }
        binding.shareApp.setSingleClickListener {
            IntentHelper.shareText(
                this,
                getString(R.string.share_app),
                ThirdHelp.ThirdHelpConstants.playStoreUrlPrefix + packageName
            )
        }
    }
}
