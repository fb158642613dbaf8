/*
 * Drives the second step of password recovery, in which the user types the four-character code
 * sent to the email address passed in by start. Each edit of the pin view is checked, and at four
 * characters verifyPwd posts the address and code to the server inside a network coroutine scope.
 * A match stores the email in AppConfig, broadcasts ACTION_VERIFY_SUCCESS, opens
 * ChangePasswordActivity and closes this screen. A mismatch tints the pin view for one second,
 * then restores it and clears it, while a thrown request error only shows a network toast.
 */
package com.ht.calclock.ui.activity.setting

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.ht.calclock.EventParams
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityForgetPwdStepTwoBinding
import com.ht.calclock.dialog.ForgetPwdHelpDialog
import com.ht.calclock.network.data.BaseResponse
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.showSoftKeyboard
import app.converter.ResponseConverter
import kotlinx.coroutines.delay

class ForgetPwdStepTwoActivity : BaseActivity() {
    companion object {
        /**
         * Sent by verifyPwd only after the server accepts the code, so other components can react
         * to a finished check.
         */
        const val ACTION_VERIFY_SUCCESS = "ACTION_VERIFY_SUCCESS"
        /**
         * Puts the address under the "email" key, the same key the email property reads back.
         */
        fun start(context: Context, email: String) {
            Intent(context, ForgetPwdStepTwoActivity::class.java).apply {
                putExtra("email", email)
                context.startActivity(this)
            }
        }
    }


    private val binding by lazy {
        ActivityForgetPwdStepTwoBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Read once on first use. A launch without the extra gets an empty string, which is then both
     * shown in tips2 and sent to the server.
     */
    private val email by lazy {
        intent.getStringExtra("email") ?: ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)


        binding.back.setOnClickListener {
            finish()
        }

        binding.tips.text =
            HtmlCompat.fromHtml(getString(R.string.forget_pwd_verify_code_help), 0)
        binding.tips2.text = getString(R.string.forget_pwd_verify_code_tips, email)

        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so a check starts each time the text reaches exactly four
            // characters. The reset in verifyPwd empties the field, which gives length 0 and does
            // not start another check.
            override fun afterTextChanged(s: Editable?) {
                val pwd = s.toString()
                if (pwd.length == 4) {
                    verifyPwd(pwd)
                }
            }

        })

        // Waits 200 ms so focus and the soft keyboard are requested after the content view has
        // been set and had time to lay out.
        binding.pinView.postDelayed({
            binding.pinView.performClick()
            binding.pinView.requestFocus()
            binding.pinView.showSoftKeyboard()
        }, 200)

        binding.tips.setOnClickListener {
            ForgetPwdHelpDialog(email).show(supportFragmentManager, "ForgetPwdHelpDialog")
            EventHelper.logEvent("find_pwd_ver_code2_help_show")
        }

    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first creation.
        EventHelper.logEvent("find_pwd_ver_code2_show")
    }

    /**
     * The whole request and its handling run in one coroutine scope, so the suspending await and
     * delay pause it without blocking the UI thread. Success, mismatch and thrown failure each log
     * a result event before their toast.
     */
    fun verifyPwd(pwd: String) {
        scopeNetLife {
            val response = Post<BaseResponse<Any?>>("https://calc.example/api/v1/check-code") {
                converter = ResponseConverter(0)
                param("email", email)
                param("code", pwd)
            }.await()
            // The server answers with "true" in data when the code matches
            if (response.data != null && response.data.toString().equals("true", true)) {
                ToastUtils.showShortTextToast(
                    this@ForgetPwdStepTwoActivity,
                    getString(R.string.verified_successfully)
                )
                // Stored before the broadcast and before the next screen is opened.
                AppConfig.userEmail = email
                sendBroadcast(Intent(ACTION_VERIFY_SUCCESS))
                ChangePasswordActivity.start(this@ForgetPwdStepTwoActivity, "find_pwd")
                finish()
                EventParams.logWithParam("type", "suc", EventHelper, "find_pwd_ver_code2_result")
                // Leaves the scope so the mismatch handling below does not run.
                return@scopeNetLife
            }
            EventParams.logWithParam("type", "fail", EventHelper, "find_pwd_ver_code2_result")
            ToastUtils.showShortTextToast(
                this@ForgetPwdStepTwoActivity,
                getString(R.string.verification_code_not_match)
            )
            // Mismatch feedback: the colors change now and are put back after the delay below.
            binding.pinView.setLineColor(Color.parseColor("#0a000000"))
            binding.pinView.setItemBackgroundColor(
                ContextCompat.getColor(
                    this@ForgetPwdStepTwoActivity,
                    R.color.color_ffeeee
                )
            )
            binding.pinView.setTextColor(
                ContextCompat.getColor(
                    this@ForgetPwdStepTwoActivity,
                    R.color.color_FFFF5858
                )
            )
            // Suspends for one second so the error colors stay visible, then resumes on the same
            // scope.
            delay(1000)
            binding.pinView.setLineColor(
                ContextCompat.getColor(
                    this@ForgetPwdStepTwoActivity,
                    R.color.bg_color_1
                )
            )
            binding.pinView.setItemBackgroundColor(
                ContextCompat.getColor(
                    this@ForgetPwdStepTwoActivity,
                    R.color.bg_color_1
                )
            )
            binding.pinView.setTextColor(
                ContextCompat.getColor(
                    this@ForgetPwdStepTwoActivity,
                    R.color.font_color_1
                )
            )
            // Clears the entry for a new attempt; this empty text fires the watcher but does not
            // start a check.
            binding.pinView.setText("")
        }.catch {
            EventParams.logWithParam("type", "fail", EventHelper, "find_pwd_ver_code2_result")
            ToastUtils.showShortTextToast(
                this@ForgetPwdStepTwoActivity,
                this@ForgetPwdStepTwoActivity.getString(R.string.not_network)
            )
        }
    }
}
