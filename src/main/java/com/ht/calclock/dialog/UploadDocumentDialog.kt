/*
 * Shows a bottom-sheet dialog that makes a local document viewable online. It hashes the file,
 * asks an upload service whether that hash is already stored, and uploads the file only when it is
 * not. When the service returns a document URL, the dialog opens a web viewer on it, records
 * analytics events, calls onOpen and dismisses itself. All network work runs in one main-thread
 * coroutine scope that dismissal cancels, so closing the dialog aborts any request in flight.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.network.NetworkClients
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.ProgressListener
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogUploadDocumentBinding
import com.ht.calclock.ui.activity.WebActivity
import com.ht.calclock.util.EncodeUtil2
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.formatFileSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.CancellationException

class UploadDocumentDialog(
    private val from: String,
    private val file: File,
    private val realName: String,
    realExtension: String,
    context: Context,
    val onOpen: () -> Unit = {}
) : Dialog(context, R.style.BottomDialog) {

    // Leading dot is stripped so the format parameter and the title match either way, e.g. ".pdf"
    // and "pdf" both become "pdf".
    private val extension = realExtension.removePrefix(".")

    // Main dispatcher lets the coroutine write to views directly; SupervisorJob keeps one failed
    // child from cancelling the scope itself.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val binding by lazy { DialogUploadDocumentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The dialog cannot be dismissed by back or outside taps, so it closes only through the
        // cancel button or the coroutine's own dismiss calls.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            attributes = attributes.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
            setGravity(Gravity.BOTTOM)
        }
        // Every dismissal, including the coroutine's own, cancels the scope, which makes a pending
        // await throw a CancellationException handled in the catch block.
        setOnDismissListener {
            scope.cancel()
        }
        binding.cancel.setOnClickListener {
            // Cancelling first means the running request ends as a cancellation before the dialog
            // closes.
            scope.cancel()
            dismiss()
        }
        checkFileUploaded()
    }

    /**
     * 检测文件是否已经上传
     */
    @SuppressLint("SetTextI18n")
    fun checkFileUploaded() {
        // Flow: compute the MD5, ask the checkout endpoint for a stored URL, and fall through to
        // the upload only when none is returned.
        scope.launch {
            try {
                val md5 = FileUtil.computeMd5(file)
                val result = Post<String>(
                    "https://upload.example/api/v1/upload-checkout"
                ) {
                    converter = NetConverter.DEFAULT
                    param("md5", md5)
                    param("format", extension)
                }.await()
                val responses = JSONObject(result)
                val code = responses.optInt("code", -1)
                val data = responses.optString("data")
                // Both a body code of 200 and a non-empty data string are required; data is then
                // used as the document URL.
                if (code == 200 && data.isNotEmpty()) {
                    binding.count.text = "100%"
                    // Encoding keeps the whole document URL inside the viewer's single url query
                    // parameter.
                    val encodeUrl = URLEncoder.encode(data, "UTF-8")
                    EventHelper.trackEvent(
                        "preview_docs_load",
                        mapOf("from" to from, "file_type" to extension, "result" to "suc")
                    )
                    WebActivity.launch(
                        context,
                        "https://docs.google.com/viewer?url=$encodeUrl",
                        "$realName.$extension"
                    )
                    EventHelper.trackEvent(
                        "preview_docs_show",
                        mapOf("from" to from, "file_type" to extension, "result" to "suc")
                    )
                    onOpen()
                    dismiss()
                    // Leaving here skips the upload entirely when the file is already stored.
                    return@launch
                }
                // Requesting the raw OkHttp Response lets the HTTP status be checked before the
                // JSON body is read.
                val resp = Post<Response>("https://upload.example/api/v1/upload-file") {
                    converter = NetConverter.DEFAULT
                    okHttpClient = NetworkClients.client
                    param("file", file)
                    param("md5", md5)
                    param("format", extension)
                    // Seconds since epoch, e.g. 1234567 ms gives 1234; the same value is sent as
                    // time and folded into the sign input.
                    val timestamp = System.currentTimeMillis() / 1000
                    param("time", timestamp)
                    // Sign input joins MD5, format and timestamp with underscores, e.g.
                    // "abc_pdf_1234".
                    param("sign", EncodeUtil2.encode("${md5}_${extension}_${timestamp}"))
                    addUploadListener(object : ProgressListener(100L) {
                        override fun onProgress(progress: Progress) {
                            // Posting to the root view moves each percentage update onto the UI
                            // thread.
                            binding.root.post {
                                binding.count.text = progress.progress().toString() + "%"
                            }
                        }
                    })
                }.await()
                // HTTP 200 alone is not success; the JSON code and data inside the body must also
                // pass.
                if (resp?.code == 200) {
                    val responses1 = JSONObject(resp?.body?.string() ?: "")
                    val code1 = responses1.optInt("code", -1)
                    val data1 = responses1.optString("data")
                    if (code1 == 200 && data1.isNotEmpty()) {
                        val encodeUrl = URLEncoder.encode(data1, "UTF-8")
                        EventHelper.trackEvent(
                            "preview_docs_load",
                            mapOf("from" to from, "file_type" to extension, "result" to "suc")
                        )
                        WebActivity.launch(
                            context,
                            "https://docs.google.com/viewer?url=$encodeUrl",
                            "$realName.$extension"
                        )
                        EventHelper.trackEvent(
                            "preview_docs_show",
                            mapOf("from" to from, "file_type" to extension, "result" to "suc")
                        )
                        onOpen()
                        dismiss()
                    } else {
                        ToastUtils.showLongTextToastOnApp(context.getString(R.string.document_open_fail))
                        dismiss()
                    }
                } else {
                    // Closed without reading the body so its connection is released.
                    resp?.close()
                    // A 413 status logs the file's formatted size in the result; any other status
                    // logs fail_api_error.
                    if (resp?.code == 413) {
                        EventHelper.trackEvent(
                            "preview_docs_load",
                            mapOf(
                                "from" to from,
                                "file_type" to extension,
                                "result" to "fail_${formatFileSize(file)}"
                            )
                        )
                    } else {
                        EventHelper.trackEvent(
                            "preview_docs_load",
                            mapOf(
                                "from" to from,
                                "file_type" to extension,
                                "result" to "fail_api_error"
                            )
                        )
                    }
                    ToastUtils.showLongTextToastOnApp(context.getString(R.string.document_open_fail))
                    dismiss()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Cancellation comes from dismissal or the cancel button and is logged as "cancel"
                // without a toast; hashing, network or JSON errors show the failure toast.
                if (e is CancellationException) {
                    EventHelper.trackEvent(
                        "preview_docs_load",
                        mapOf("from" to from, "file_type" to extension, "result" to "cancel")
                    )
                    // ignore
                } else {
                    EventHelper.trackEvent(
                        "preview_docs_load",
                        mapOf("from" to from, "file_type" to extension, "result" to "fail_api_error")
                    )
                    ToastUtils.showLongTextToastOnApp(context.getString(R.string.document_open_fail))
                }
                // Every path through the catch block ends with the dialog dismissed.
                dismiss()
            }
        }
    }
}
