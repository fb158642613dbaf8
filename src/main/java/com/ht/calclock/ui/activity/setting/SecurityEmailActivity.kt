/*
 * Lets the user set or check a security email in one of two modes chosen by a launch flag: saving
 * it from settings, or proving ownership during a forgotten-password flow. onCreate wires insets,
 * focus, domain suggestions and the submit actions, then registers a receiver that closes the
 * screen when verification finishes elsewhere. submit validates the input and then, depending on
 * the mode and whether an email is already stored, saves it, compares it with the stored one or
 * calls sendEmail to request a code. The flag, the stored email in AppConfig and the receiver
 * registration are shared across these steps, and the receiver must be registered in onCreate
 * before onDestroy unregisters it.
 */
package com.ht.calclock.ui.activity.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivitySetSecurityEmailBinding
import com.ht.calclock.network.data.BaseResponse
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.EmailUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.hideSoftKeyboard
import com.ht.calclock.util.showSoftKeyboard
import com.noober.background.drawable.DrawableCreator
import analytics.EventHelper
import app.converter.ResponseConverter

class SecurityEmailActivity : BaseActivity() {
    private val emailPattern =
        "^[_A-Za-z0-9-\\+]{2,}(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"


    /**
     * Read from the launch intent on first use; false (settings mode) when the extra is absent.
     * The key must match the one written in start.
     */
    private val isForgotPwd by lazy {
        intent.getBooleanExtra("isForgotPwd", false)
    }
    private val binding by lazy {
        ActivitySetSecurityEmailBinding.inflate(layoutInflater, null, false)
    }
    private val emailDomains = listOf("gmail.com", "yahoo.com", "hotmail.com") // 后缀列表
    /**
     * Index-paired with emailDomains, so both lists must keep the same length for the lookups in
     * the text watcher.
     */
    private val autoCompleteViews by lazy {
        listOf(
            binding.autoComplete1,
            binding.autoComplete2,
            binding.autoComplete3
        )
    }
    /**
     * Closes this screen when another component broadcasts the verification-success action, for
     * example after sendEmail has opened the next step.
     */
    private val verifyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "ACTION_VERIFY_SUCCESS") {
                finish()
            }
        }
    }
    private val intentFilter = IntentFilter("ACTION_VERIFY_SUCCESS")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        if (!isForgotPwd) {
            Analytics.logEvent(
                "status",
                if (AppConfig.userEmail.isNotBlank()) {
                    "has"
                } else {
                    "no"
                },
                EventHelper,
                "sets_safe_email_show"
            )
        }
        // The root is padded for the system bars, and the scroll view gets bottom padding equal to
        // the keyboard height so the field can scroll above it; the insets are returned so
        // children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val i = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(i.left, i.top, i.right, i.bottom)
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            binding.scrollView.setPadding(0, 0, 0, imeInsets.bottom)
            insets
        }
        binding.back.setOnClickListener {
            binding.email.clearFocus()
            binding.email.hideSoftKeyboard()
            TimeZoneHelper.hideKeyboardFromView(binding.email)
            TimeZoneHelper.hideKeyboard(this)
            finish()
        }
        // In forgotten-password mode with a stored email, this prefill is cleared again further
        // down, so the delayed check below finds an empty field and opens the keyboard.
        binding.email.setText(AppConfig.userEmail)
        runCatching {
            // Runs after layout: an empty field gets focus and the keyboard, while a prefilled one
            // moves focus to the container so the keyboard stays closed.
            binding.email.postDelayed({ // 延迟 100 毫秒后再处理焦点和键盘
                if (binding.email.text.isEmpty()) {
                    binding.email.requestFocus()

                    binding.email.showSoftKeyboard()
                } else {
                    binding.email.clearFocus()
                    binding.email.hideSoftKeyboard()
                    binding.emailContainer.requestFocus()
                }
            }, 100)
        }
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            // Rebuilds the suggestion row on every edit: a blank input hides it, text before '@'
            // offers all domains, and text after '@' keeps only domains starting with it.
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()

                if (inputText.isBlank()) {
                    binding.autoCompleteContainer.visibility = View.INVISIBLE
                    return
                }

                // 解析 '@' 前后的内容
                val parts = inputText.split("@")
                val localPart = parts[0]

                if (parts.size >= 2 && parts[1].isNotEmpty()) {
                    // 用户已经输入后缀部分，过滤匹配的后缀

                    val domainPart = parts[1]
                    autoCompleteViews.forEachIndexed { index, textView ->
                        if (emailDomains[index].startsWith(domainPart)) {
                            textView.text = "$localPart@${emailDomains[index]}"
                            textView.visibility = View.VISIBLE

                            // setText re-enters this watcher and may show the container again, so
                            // hiding it after the call is what leaves it hidden.
                            textView.setOnClickListener {
                                // 将 'TextView' 的内容设置到邮箱输入框
                                binding.email.setText(textView.text)
                                // 将光标移动到末尾
                                binding.email.setSelection(textView.text.length)
                                // 隐藏 AutoCompleteContainer
                                binding.autoCompleteContainer.visibility = View.INVISIBLE
                            }
                        } else {
                            textView.visibility = View.GONE  // 隐藏不匹配的后缀
                        }
                    }
                    // 根据是否存在匹配后缀来决定容器可见性
                    binding.autoCompleteContainer.visibility =
                        if (autoCompleteViews.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.INVISIBLE
                } else {
                    // 用户只输入了'@'前的内容，显示所有的后缀选项
                    autoCompleteViews.forEachIndexed { index, textView ->
                        textView.text = "$localPart@${emailDomains[index]}"
                        textView.visibility = View.VISIBLE

                        textView.setOnClickListener {
                            // 将 'TextView' 的内容设置到邮箱输入框
                            binding.email.setText(textView.text)
                            // 将光标移动到末尾
                            binding.email.setSelection(textView.text.length)
                            // 隐藏 AutoCompleteContainer
                            binding.autoCompleteContainer.visibility = View.INVISIBLE
                        }
                    }
                    binding.autoCompleteContainer.visibility = View.VISIBLE
                }
            }
        })
        binding.email.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {


                submit()
                true
            } else {
                false
            }
        }
        binding.ok.setOnClickListener {
            submit()
        }
        // When a stored email exists, its masked form is shown and the field is emptied so the
        // user must type it in full; without one the screen sends a verification code instead.
        if (isForgotPwd) {
            binding.title.text = getString(R.string.forget_password_1)
            binding.icon.setImageResource(R.drawable.img_forget_pwd)
            if (AppConfig.userEmail.isNotBlank()) {
                binding.desc.text =
                    HtmlCompat.fromHtml(
                        getString(
                            R.string.please_enter_your_secure_email,
                            EmailUtils.maskEmail(AppConfig.userEmail)
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                binding.descTitle.visibility = View.VISIBLE
                binding.email.setText("")
            } else {
                binding.desc.text = getString(R.string.verify_by_email_account)
                binding.ok.text = getString(R.string.send_me_an_email)
            }
        }
        // Must stay paired with unregisterReceiver in onDestroy, which throws if the receiver was
        // never registered.
        ContextCompat.registerReceiver(this, verifyReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.email.clearFocus()
        binding.email.hideSoftKeyboard()
        TimeZoneHelper.hideKeyboardFromView(binding.email)
        TimeZoneHelper.hideKeyboard(this)
        unregisterReceiver(verifyReceiver)

    }

    /**
     * Fires on every resume, not only the first, and the event chosen depends on whether an email
     * is stored.
     */
    override fun onResume() {
        super.onResume()
        if (isForgotPwd) {
            if (AppConfig.userEmail.isNotBlank()) {
                EventHelper.trackEvent("find_pwd_ver_email_show")
            } else {
                EventHelper.trackEvent("find_pwd_ver_code1_show")
            }
        }

    }

    /**
     * Flashes the field red for one second, then restores the normal background and text color,
     * clears the input and reopens the keyboard; every call also logs a failed verification. Pass
     * false when a toast has already been shown.
     */
    fun showMismatchError(showToast: Boolean = true) {
        // Both rounded 8 dp backgrounds are built on each call; the original one is applied by the
        // delayed block.
        val redBackgroundDrawable =
            DrawableCreator
                .Builder()
                .setSolidColor(
                    ContextCompat.getColor(this, R.color.color_ffeeee)
                )
                .setCornersRadius(DimensionUtils.dpToPixels(8))
                .build()
        val originalBackgroundDrawable = DrawableCreator
            .Builder()
            .setSolidColor(
                ContextCompat.getColor(this, R.color.bg_color_1)
            )
            .setCornersRadius(DimensionUtils.dpToPixels(8))
            .build()
        if (showToast) {
            ToastUtils.showShortTextToast(this, getString(R.string.email_does_not_match))
        }
        binding.emailContainer.background = redBackgroundDrawable
        binding.email.setTextColor(ContextCompat.getColor(this, R.color.color_FFFF5858))
        binding.emailContainer.postDelayed({
            binding.emailContainer.background = originalBackgroundDrawable
            binding.email.setText("")
            binding.email.requestFocus()
            binding.email.setTextColor(
                ContextCompat.getColor(
                    this@SecurityEmailActivity,
                    R.color.font_color_1
                )
            )
            binding.email.showSoftKeyboard()
        }, 1000)
        Analytics.logEvent("type", "fail", EventHelper, "find_pwd_ver_email_result")

    }

    /**
     * Shared by the Done key and the OK button. Blank input stops with a toast; otherwise the
     * format check decides between the mode-specific paths and the format-error path.
     */
    private fun submit() {

        val email = binding.email.text.toString()
        if (email.isBlank()) {
            ToastUtils.showShortTextToast(
                this@SecurityEmailActivity,
                getString(R.string.please_enter_a_valid_email_address)
            )
            return

        }
        if (emailPattern.toRegex().matches(email)) {
            binding.email.clearFocus()
            binding.email.hideSoftKeyboard()

            if (!isForgotPwd) {
                // Settings mode saves without any server check; the event is logged after finish
                // because finish only schedules closing.
                AppConfig.userEmail = email

                ToastUtils.showShortTextToast(
                    this@SecurityEmailActivity,
                    getString(R.string.email_saved)
                )
                binding.autoCompleteContainer.visibility = View.INVISIBLE
                finish()
                EventHelper.trackEvent("sets_safe_email_edit")
            } else {
                // 忘记密码
                if (AppConfig.userEmail.isNotBlank()) {
                    if (email == AppConfig.userEmail) {

                        ChangePasswordActivity.start(this, "find_pwd")
                        finish()
                        Analytics.logEvent("type", "suc", EventHelper, "find_pwd_ver_email_result")

                    } else {
                        showMismatchError()
                    }

                } else {
                    // 邮件验证
                    sendEmail(email)
                }
            }
        } else {
            ToastUtils.showShortTextToast(
                this@SecurityEmailActivity,
                getString(R.string.e_mail_format_is_incorrect)
            )
            // With a stored email a bad format counts as a mismatch too, shown without a second
            // toast because the format toast already appeared.
            if (isForgotPwd) {
                if (AppConfig.userEmail.isNotBlank()) {
                    showMismatchError(false)
                }
            }

        }
    }

    /**
     * The request runs in a scope tied to this activity's lifecycle. On success the next step
     * opens with the field's current text and this screen stays open until the success broadcast
     * arrives.
     */
    fun sendEmail(email: String) {
        scopeNetLife {
            val rep = Post<BaseResponse<Any?>>("https://backend.example/api/v1/send-code") {
                converter = ResponseConverter(0)
                param("email", email)
            }.await()

            // Success requires data whose string form is "true" in any case, such as a Boolean
            // true or the text "TRUE"; anything else, including null data, is a failure.
            if (rep.data != null && rep.data!!.toString().equals("true", ignoreCase = true)) {
                ToastUtils.showShortTextToast(this@SecurityEmailActivity, getString(R.string.send_email_toast))
                ForgetPwdStepTwoActivity.start(this@SecurityEmailActivity, binding.email.text.toString())
                Analytics.logEvent("type", "suc", EventHelper, "find_pwd_ver_code1_result")
            } else {
                ToastUtils.showShortTextToast(
                    this@SecurityEmailActivity,
                    rep.msg ?: getString(R.string.send_email_failed)
                )
                Analytics.logEvent("type", "fail", EventHelper, "find_pwd_ver_code1_result")
            }
        }.catch {
            // Any exception from the request or the code above lands here and is reported as a
            // network problem.
            ToastUtils.showShortTextToast(this@SecurityEmailActivity, getString(R.string.not_network))
            Analytics.logEvent("type", "fail", EventHelper, "find_pwd_ver_code1_result")

        }
    }

    companion object {
        /**
         * Opens the screen in settings mode unless isForgotPwd is true.
         */
        @JvmStatic
        fun start(context: Context, isForgotPwd: Boolean = false) {
            context.startActivity(
                Intent(context, SecurityEmailActivity::class.java).putExtra(
                    "isForgotPwd",
                    isForgotPwd
                )
            )
        }
    }
}
