/*
 * A bottom dialog that records analytics for a page URL and lets the user either acknowledge it or
 * report the URL as feedback. Call setUrl before show so that the show event, the click events and
 * the report all carry the URL. Reporting dismisses this dialog and opens an InputDialog;
 * confirming there posts the stored URL asynchronously and shows a toast with the result.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.drake.net.Post
import com.ht.calclock.AppResources
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.EncodeUtil2
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener

class NoVideoFoundDialog(private val activity: Activity) :
    Dialog(activity, AppResources.style.BottomDialog) {

    private lateinit var cancelView: TextView
    private lateinit var infoView: TextView
    private lateinit var okView: TextView
    /**
     * The URL stays empty until setUrl is called. Events are then sent with an empty URL, and
     * submitUrl refuses to post and shows the failure toast.
     */
    private var url: String = ""
    /**
     * The listener is attached during init, so this lazy instance is actually created at
     * construction time.
     */
    private val presenter: InputDialog by lazy {
        InputDialog(activity)
    }

    init {
        setContentView(AppResources.layout.dialog_no_video_found)

        cancelView = findViewById(AppResources.id.tvCancel)
        infoView = findViewById(AppResources.id.tvInfo)
        okView = findViewById(AppResources.id.tvOk)

        presenter.setListener(object : InputDialog.InputConfirmListener {
            // submitUrl reads the stored url, not str or flag.
            override fun onConfirm(str: String, flag: String): Boolean {
                submitUrl()
                return true
            }
        })
        cancelView.setSingleClickListener {
            // This dialog closes before the input dialog opens, and the stored url is passed as
            // the second argument.
            dismiss()
            presenter.showInput(
                "",
                url,
                0,
                false,
                context.getString(AppResources.string.feedback),
                context.getString(AppResources.string.upload_url)
            )
            EventHelper.trackEvent(
                "browser_sniff_tips_null_click",
                mapOf(
                    "type" to "report",
                    "url" to url,
                    "domain" to BrowserHelp.getInstance().getRegistrableHost(url)
                )
            )
        }

        okView.setSingleClickListener {
            dismiss()
            EventHelper.trackEvent(
                "browser_sniff_tips_null_click",
                mapOf(
                    "type" to "ok",
                    "url" to url,
                    "domain" to BrowserHelp.getInstance().getRegistrableHost(url)
                )
            )
        }

        window?.let {
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
            it.setGravity(Gravity.BOTTOM)
        }
    }

    fun setUrl(url: String) {
        this.url = url
    }

    /**
     * Posts a feedback record with type 1, source "browser", the encoded email as contact, the URL
     * and the WebView version. A toast reports success or failure, and a successful post also
     * calls dismiss.
     */
    private fun submitUrl() {
        if (url.isEmpty()) {
            ToastUtils.showLongTextToastOnApp(activity.getString(AppResources.string.feedback_failure))
            return
        }
        // The email is read once, before the coroutine starts.
        val userEmail = AppConfig.userEmail
        CoroutineUtils.async {
            Post<Any>("https://feedback.example/api/v1/feedback-up") {
                param("type", 1)
                param("from", "browser")
                param("contact", EncodeUtil2.encode(userEmail))
                param("info", url)
                param("webkit", BrowserHelp.getInstance().getWebViewVersion(context))
            }.await()
        }.onSuccess { result ->
            LogHelper.debug("feedback请求成功:$result")
            ToastUtils.showLongTextToastOnApp(activity.getString(AppResources.string.feedback_success))
            dismiss()
        }.onError { e ->
            ToastUtils.showLongTextToastOnApp(activity.getString(AppResources.string.feedback_failure))
            LogHelper.info("feedback请求失败:${e.message}")
        }
    }

    /**
     * The show event fires on every call and only after super.show has run.
     */
    override fun show() {
        super.show()
        EventHelper.trackEvent(
            "browser_sniff_tips_null_show",
            mapOf(
                "url" to url,
                "domain" to BrowserHelp.getInstance().getRegistrableHost(url)
            )
        )
    }
}
