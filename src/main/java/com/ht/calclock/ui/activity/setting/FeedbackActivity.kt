/*
 * Shows a feedback form that collects an email address and a message, suggests email domains while
 * the user types, and posts the feedback to a server. Callers pass an origin tag and optional
 * prefilled email and problem text as intent extras. The origin tag is sent with the request and
 * with analytics events. Submitting checks the content first and then the email, sends the request
 * in a lifecycle-bound network scope, and closes the screen only when the response code is "200".
 */
package com.ht.calclock.ui.activity.setting

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.enableEdgeToEdge
import androidx.core.widget.addTextChangedListener
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityFeedbackBinding
import com.ht.calclock.network.data.BaseResponse
import com.ht.calclock.trackEvent
import com.ht.calclock.util.EmailValidator
import com.ht.calclock.util.EncodeUtil2
import com.ht.calclock.util.hideSoftKeyboard
import com.ht.calclock.util.toast
import app.converter.ResponseConverter

class FeedbackActivity : BaseActivity() {
    private val binding by lazy {
        ActivityFeedbackBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Read by index in parallel with autoCompleteViews, so this list must be at least as long as
     * that list of three views.
     */
    val emailDomains = listOf("gmail.com", "yahoo.com", "hotmail.com")

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            fromType: String,
            email: String? = null,
            problem: String? = null
        ) {
            // Every extra is always put, even when null; the receiving side falls back when a
            // value is missing.
            Intent(context, FeedbackActivity::class.java)
                .putExtra("email", email)
                .putExtra("problem", problem)
                .putExtra("fromType", fromType)
                .let { context.startActivity(it) }

        }
    }

    private val fromType by lazy {
        // A missing origin becomes an empty string, which is then sent to the server and to
        // analytics as is.
        intent.getStringExtra("fromType") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)
        // The explicit email extra takes priority over the stored user email, but when opened from
        // the calculator the field is left empty either way.
        val defaultEmail = intent.getStringExtra("email") ?: AppConfig.userEmail
        if (fromType != "calculator") {
            binding.email.setText(defaultEmail)
        }
        binding.content.setText(intent.getStringExtra("problem"))
        binding.back.setOnClickListener {
            finish()
        }

        // add email suggestions
        binding.email.addTextChangedListener { text ->
            updateEmailSuggestions(text.toString())
        }
        // Pressing Done hides every suggestion and the container, so no list stays visible after
        // the keyboard closes.
        binding.email.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.run {
                    autoComplete1.visibility = View.GONE
                    autoComplete2.visibility = View.GONE
                    autoComplete3.visibility = View.GONE
                    autoCompleteContainer.visibility = View.INVISIBLE
                }
                binding.email.hideSoftKeyboard()
                true
            } else false
        }


        // over add email suggestions
        var type =1
        // The feedback category starts at 1 and stays at the last tapped choice: problem is 1 and
        // suggestion is 2. The submit lambda reads it only when a submission is sent.
        binding.problem.setOnClickListener {
            type = 1
        }
        binding.suggestion.setOnClickListener {
            type = 2
        }
        binding.submit.setOnClickListener {
            scopeNetLife {
                val pm = binding.email.text.toString()
                val info = binding.content.text.toString()
                // Checks run in a fixed order, content then email. Each failure shows a toast,
                // logs its reason, and returns before any request is made.
                if (info.isBlank()) {
                    toast(getString(R.string.please_enter_your_feedback))
                    trackEvent(
                        "result",
                        "refuse:content is empty",
                        EventHelper,
                        "sets_feedback_submit"
                    )
                    return@scopeNetLife
                }
                if (pm.isBlank()) {
                    toast(getString(R.string.please_enter_your_email))
                    trackEvent(
                        "result",
                        "refuse:email is empty",
                        EventHelper,
                        "sets_feedback_submit"
                    )
                    return@scopeNetLife
                } else if (!EmailValidator.isValidEmail(pm)) {
                    trackEvent(
                        "result",
                        "refuse:email format is incorrect",
                        EventHelper,
                        "sets_feedback_submit"
                    )
                    toast(getString(R.string.e_mail_format_is_incorrect))
                    return@scopeNetLife
                }

                val feedBackUpResp = Post<BaseResponse<Any?>>("https://feedback.example/api/v1/feedback-up") {
                    // The feedback parameters include the selected category and the origin tag.
                    converter = ResponseConverter(0)
                    param("pm", EncodeUtil2.encode(pm))
                    param("info", info)
                    param("type", type)
                    param("from", fromType)
                    param("webkit", "fff")
                }.await()
                // Success depends only on the string code "200". Any other code logs the server
                // message inside the event value and keeps the screen open so the user can retry.
                if (feedBackUpResp.code == "200") {
                    trackEvent(
                        "result",
                        "suc",
                        EventHelper,
                        "sets_feedback_submit"
                    )
                    toast(getString(R.string.sent_successfully))
                    finish()
                } else {
                    trackEvent(
                        "result",
                        "api_err_${feedBackUpResp.msg}",
                        EventHelper,
                        "sets_feedback_submit"
                    )
                    toast(getString(R.string.sending_failed_tip))
                }
            }.catch {
                toast(getString(R.string.not_network))
            }
        }
        // Logs the screen view once per onCreate, tagged with the origin.
        trackEvent(
            "from",
            fromType,
            EventHelper,
            "sets_feedback_show"
        )
    }

    private val autoCompleteViews by lazy {
        listOf(binding.autoComplete1, binding.autoComplete2, binding.autoComplete3)
    }

    private fun updateEmailSuggestions(text: String) {
        if (text.isBlank()) {
            // INVISIBLE rather than GONE keeps the container's space, so the layout below does not
            // jump.
            binding.autoCompleteContainer.visibility = View.INVISIBLE
            return
        }
        val parts = text.split("@")
        val username = parts[0]
        if (parts.size >= 2 && parts[1].isNotEmpty()) {
            val domainPart = parts[1]
            autoCompleteViews.forEachIndexed { index, textView ->
                val domain = emailDomains[index]
                if (domain.startsWith(domainPart)) {
                    textView.text = "$username@$domain"
                    textView.visibility = View.VISIBLE
                    textView.setOnClickListener {
                        binding.email.setText(textView.text)
                        binding.email.setSelection(textView.text.length)
                        // This hiding runs after setText. setText fires the text watcher again,
                        // which would show the matching suggestion once more, so this step must
                        // stay last.
                        binding.autoCompleteContainer.visibility = View.INVISIBLE
                    }
                } else {
                    textView.visibility = View.GONE
                }
            }
            // If no domain matches the typed prefix, the container is hidden even though the user
            // is still typing.
            binding.autoCompleteContainer.visibility =
                if (autoCompleteViews.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.INVISIBLE
        } else {
            autoCompleteViews.forEachIndexed { index, textView ->
                val domain = emailDomains[index]
                textView.text = "$username@$domain"
                textView.visibility = View.VISIBLE
                textView.setOnClickListener {
                    binding.email.setText(textView.text)
                    binding.email.setSelection(textView.text.length)
                    binding.autoCompleteContainer.visibility = View.INVISIBLE
                }
            }
            binding.autoCompleteContainer.visibility = View.VISIBLE
        }
    }
}
