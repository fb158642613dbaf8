/*
 * Shows a PDF as a scrolling list of pages, with a top bar that hides when the list scrolls and
 * toggles on a single tap. The top-right button has two modes, chosen by the showSelect extra: it
 * either flips a selected state, which is exposed through isSelected, or opens a rename dialog.
 * The current page is saved for each content key and restored when a key arrives on
 * contentLiveData; the page label opens a picker that jumps to a chosen page. Load failures land
 * in loadError and an error panel, and a coroutine 100 ms later logs a show or fail event based on
 * that field.
 */
package com.ht.calclock.ui.activity

import analytics.EventHelper
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.R
import com.ht.calclock.data.ReadProgress
import com.ht.calclock.databinding.ActivityPdfPreviewBinding
import com.rajat.pdfviewer.PdfRendererView
import com.ht.calclock.dialog.SchedulePickerDialog
import com.ht.calclock.ui.dialog.RenameDialog
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.ReportedException
import com.ht.calclock.util.setOnSingleClickListener
import com.ht.calclock.events.RefreshEvent
import io.sentry.Sentry
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PdfPreviewActivity : SimplePreviewActivity() {
    private lateinit var binding: ActivityPdfPreviewBinding
    /**
     * Set only in onError. The delayed check in onCreate reads it, and null means no failure was
     * reported within the 100 ms window.
     */
    private var loadError: Throwable? = null

    /**
     * In rename mode the click never toggles this state, so the value stays unchanged there.
     */
    override fun isSelected() = binding.selectView.isSelected

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPdfPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPagePadding(binding.root)
        binding.titleView.text = fileName
        // 只选功能
        val showSelect = intent.getBooleanExtra("showSelect", true)
        // In select mode the tint is cleared so the selector drawable's own state colours show; in
        // rename mode the icon gets a fixed colour tint.
        binding.selectView.setImageResource(
            if (showSelect) R.drawable.selector_icon_2
            else R.drawable.ic_rename
        )
        binding.selectView.imageTintList = if (showSelect) null else ColorStateList.valueOf(
            resources.getColor(R.color.color_FF333333)
        )
        // The caller sets the starting selection only in select mode.
        if (showSelect) {
            val isSelected = intent.getBooleanExtra("isSelected", false) // 默认不选中
            binding.selectView.isSelected = isSelected
        }

        binding.selectView.setOnSingleClickListener {
            if (showSelect) { //只选
                binding.selectView.isSelected = !binding.selectView.isSelected
            } else { // 重命名
                EventHelper.logEvent(
                    "preview_docs_self_click",
                    mapOf(
                        "fuc_type" to "rename",
                        "file_type" to "pdf"
                    )
                )
                // 重命名
                fileMaskInfo?.let {
                    // The callback receives the new name, puts it in the title and posts
                    // RefreshEvent(0) on the default EventBus. Nothing happens when fileMaskInfo
                    // is null.
                    RenameDialog(this, it) {
                        binding.titleView.text = it
                        EventBus.getDefault().post(RefreshEvent(0))
                    }.show()
                }
            }
        }

        binding.backView.setOnClickListener {
            onBackPressed()
        }

        val pdfView = binding.pdfView
        pdfView.statusListener = object : PdfRendererView.StatusCallBack {
            override fun onPdfLoadStart() {}
            override fun onPdfLoadProgress(progress: Int, downloadedBytes: Long, totalBytes: Long?) {}
            override fun onPdfLoadSuccess(absolutePath: String) {}
            override fun onPageChanged(page: Int, totalPages: Int) {
                // Pages are saved only after contentLiveData holds a key, so page changes before
                // that are not recorded.
                contentLiveData.value?.let { contentKey ->
                    ReadProgress.putPosition(contentKey, page)
                }
            }
            override fun onError(error: Throwable) {
                loadError = error
                Sentry.captureException(ReportedException(error, "打开pdf失败"))
                binding.errorLayout.visibility = View.VISIBLE
                val errorMsg = error.message
                // The password text is chosen only for a SecurityException whose message contains
                // "password" in any case. For example, "Password required" matches, while an
                // IOException gets the unsupported-file text.
                if (error is SecurityException && (errorMsg?.contains(
                        "password",
                        true
                    ) == true)
                ) {
                    binding.errorMsg.text = pdfView.context.getString(R.string.document_has_pwd)
                } else {
                    binding.errorMsg.text = pdfView.context.getString(R.string.open_failed_not_support)
                }
                // If the bar was hidden, this brings it back. If it was visible, hideToolbar
                // returns early because the error panel is now shown, so the bar stays over the
                // error.
                toggleToolbar()
            }
        }
        // The view builds its list and page label here, so it comes before they are used below. A
        // damaged file throws at once and gets the same error panel, with no list to set up.
        try {
            pdfView.initWithFile(File(path))
        } catch (e: IOException) {
            // This sends the exception through the same callback, so loadError and the panel are
            // set. The early return skips the listeners, the restore, the ad and the delayed
            // check, so the fail event is logged here and only once.
            pdfView.statusListener?.onError(e)
            EventHelper.logEvent(
                "preview_docs_self_fail", mapOf(
                    "from" to fromType,
                    "file_type" to "pdf",
                    "file_name" to fileName,
                    "err_type" to if (!File(path).exists()) "lose" else "other",
                )
            )
            return
        }
        pdfView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any drag or settling motion hides the bar, and returning to idle does not bring
                // it back.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideToolbar()
                }
            }
        })
        val tapDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                toggleToolbar()
                // Returning false from this listener, and from the touch listener below, leaves
                // events to the RecyclerView, so scrolling still works alongside tap detection.
                return false
            }
        })
        pdfView.recyclerView.setOnTouchListener { _, event -> tapDetector.onTouchEvent(event); false }
        pdfView.findViewById<View>(com.rajat.pdfviewer.R.id.pageNumber).setOnClickListener {
            // The first visible item index serves as the current page, and the view's total page
            // count is passed as the upper bound.
            val position = (binding.pdfView.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val maxIndex: Int = binding.pdfView.totalPageCount
            SchedulePickerDialog(this, position, maxIndex) { schedule ->
                EventHelper.logEvent(
                    "preview_docs_self_click",
                    mapOf(
                        "fuc_type" to "drag_schedule",
                        "file_type" to "pdf"
                    )
                )
                // The picked value goes to jumpToPage unchanged.
                binding.pdfView.jumpToPage(schedule)
            }.show()
            EventHelper.logEvent(
                "preview_docs_self_click",
                mapOf(
                    "fuc_type" to "click_schedule",
                    "file_type" to "pdf"
                )
            )
        }
        // This runs again each time a new key is set. An empty key is ignored, and a stored
        // position of 0 causes no jump.
        contentLiveData.observe(this, Observer<String> { key ->
            if (key.isNotEmpty()) {
                val position = ReadProgress.getPosition(key)
                if (position > 0) {
                    pdfView.jumpToPage(position)
                }
            }
        })
        // 展示插屏广告
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_prew_doc")
        // The wait gives the view time to report a load error before the outcome is logged. An
        // error that arrives after 100 ms still shows the panel, but the show event has already
        // been logged.
        lifecycleScope.launch {
            // delay to check error
            delay(100)
            if (loadError == null) {
                EventHelper.logEvent(
                    "preview_docs_self_show", mapOf(
                        "from" to fromType,
                        "file_type" to "pdf",
                        "file_name" to fileName,
                    )
                )
            } else {
                // The missing-file check comes first. So a file that no longer exists logs "lose"
                // even when the error was a password SecurityException.
                val errorType = if (!File(path).exists()) {
                    "lose"
                } else if (loadError is SecurityException && (loadError?.message?.contains(
                        "password",
                        true
                    ) == true)
                ) {
                    "need_pw"
                } else {
                    "other"
                }
                EventHelper.logEvent(
                    "preview_docs_self_fail", mapOf(
                        "from" to fromType,
                        "file_type" to "pdf",
                        "file_name" to fileName,
                        "err_type" to errorType,
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        // The renderer is closed before the superclass teardown runs.
        binding.pdfView.closePdfRender()
        super.onDestroy()
    }

    private fun hideToolbar() {
        // The bar hides only while it is visible and no error panel is shown. It slides up by its
        // own height over 300 ms.
        if (binding.toolbar.visibility == View.VISIBLE && binding.errorLayout.visibility != View.VISIBLE) {
            // 隐藏title
            val hideAnimator = ObjectAnimator.ofFloat(
                binding.toolbar,
                "translationY",
                0f,
                -binding.toolbar.height.toFloat()
            )
            hideAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only at the end of the animation, so toggleToolbar sees the bar
                    // as visible until then. A call during the slide starts another hide
                    // animation.
                    binding.toolbar.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            hideAnimator.duration = 300
            hideAnimator.start()
        }
    }

    private fun toggleToolbar() {
        if (binding.toolbar.visibility != View.VISIBLE) {
            // The bar is made visible first so that the slide from minus its height down to 0 can
            // be seen.
            binding.toolbar.visibility = View.VISIBLE
            // 显示title
            val showAnimator = ObjectAnimator.ofFloat(
                binding.toolbar,
                "translationY",
                -binding.toolbar.height.toFloat(),
                0f
            )
            showAnimator.duration = 300
            showAnimator.start()
        } else {
            hideToolbar()
        }
    }

}
