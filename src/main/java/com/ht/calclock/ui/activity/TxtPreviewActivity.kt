/*
 * Shows a plain-text file as a scrolling list of lines, with a slide-in toolbar and font-size
 * panel, a percentage reading-progress label and a remembered reading position. The view model
 * drives the list through live data: full item replacement, appended chunks, a total line count,
 * and loading and error state. The observers set up in onCreate push each of these into the
 * adapter and the views, then refresh the progress label. The first visible line is stored under
 * the value of contentLiveData on every real scroll. When that content arrives, the stored line is
 * kept in scrollPosition until the items are long enough to scroll to it. Progress refreshes are
 * posted to the RecyclerView so that they read visible positions after layout.
 */
package com.ht.calclock.ui.activity

import analytics.EventHelper
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.ReadProgress
import com.ht.calclock.databinding.ActivityTxtPreviewBinding
import com.ht.calclock.dialog.SchedulePickerDialog
import com.ht.calclock.events.RefreshEvent
import com.ht.calclock.ui.dialog.RenameDialog
import com.ht.calclock.util.InterstitialManager
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.util.DimenUtils
import com.ht.calclock.util.LogUtil
import com.ht.calclock.util.clickWithTrigger
import com.ht.calclock.viewmodel.FileTooLargeException
import com.ht.calclock.viewmodel.TxtPreviewViewModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TxtPreviewActivity : SimplePreviewActivity() {

    private lateinit var binding: ActivityTxtPreviewBinding
    val adapter by lazy { TxtAdapter(AdapterClickListener(this)) }
    val viewModel by viewModels<TxtPreviewViewModel> {
        TxtPreviewViewModel.factory(File(path))
    }
    /**
     * These bounds only decide whether the size buttons are enabled; the size itself is read back
     * from AppConfig.txtPreviewFontSize after each adapter call.
     */
    private val minFontSize = 8
    private val maxFontSize = 30
    /**
     * -1 means no restore is pending; any value of 0 or more is a line still waiting to be
     * scrolled to once the items reach it.
     */
    private var scrollPosition = -1
    /**
     * Line count reported by the view model; while it is 0 the progress label stays hidden, which
     * also avoids dividing by zero.
     */
    private var totalCount = 0
    /**
     * Holds the delayed reveal of the loading layout so that the reveal can be cancelled when
     * loading ends early.
     */
    private var loadingJob: Job? = null

    /**
     * When the toolbar is hidden, both panels are made visible first and then slid in from
     * off-screen: the toolbar from above by its own height, the font panel from the right by its
     * own width. Otherwise this defers to hideControls.
     */
    private fun toggleControls() {
        if (binding.toolbar.visibility != View.VISIBLE) {
            binding.toolbar.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(
                binding.toolbar,
                "translationY",
                -binding.toolbar.height.toFloat(),
                0f
            ).run {
                duration = 300
                start()
            }

            binding.fontSizeLayout.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(
                binding.fontSizeLayout, "translationX",
                binding.fontSizeLayout.width.toFloat(), 0f
            ).run {
                duration = 300
                start()
            }
        } else {
            hideControls()
        }
    }

    private fun hideControls() {
        // While the error layout is showing, this does nothing, so the controls stay on screen
        // next to the error message.
        if (binding.toolbar.visibility == View.VISIBLE && binding.errorLayout.visibility != View.VISIBLE) {
            ObjectAnimator.ofFloat(
                binding.toolbar,
                "translationY",
                0f,
                -binding.toolbar.height.toFloat()
            ).run {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Visibility is set to GONE only when the slide ends, so the view stays drawn
                    // during the animation and toggleControls still sees it as VISIBLE until then.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.toolbar.visibility = View.GONE

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                duration = 300
                start()
            }

            // The font panel slides 20dp beyond its own width, so it ends fully past the right
            // edge.
            ObjectAnimator.ofFloat(
                binding.fontSizeLayout, "translationX", 0f,
                binding.fontSizeLayout.width.toFloat() + DimenUtils.dpToPx(20)
            ).run {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.fontSizeLayout.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                duration = 300
                start()
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onFontSizeIncreased(view: View) {
        adapter.increaseFontSize()
        // The enabled states are recomputed from the stored size; for example, once the size
        // reaches 30, the add button turns off.
        binding.fontSizeAdd.isEnabled = AppConfig.txtPreviewFontSize < maxFontSize
        binding.fontSizeMinus.isEnabled = AppConfig.txtPreviewFontSize > minFontSize
        // A new font size reflows the lines, so the last visible position and the percentage can
        // change.
        requestProgressUpdate()
        EventHelper.logEvent(
            "preview_docs_self_click", mapOf(
                "fuc_type" to "size_add",
                "file_type" to "txt"
            )
        )
    }

    private fun onFontSizeDecreased(view: View) {
        adapter.decreaseFontSize()
        binding.fontSizeAdd.isEnabled = AppConfig.txtPreviewFontSize < maxFontSize
        binding.fontSizeMinus.isEnabled = AppConfig.txtPreviewFontSize > minFontSize
        requestProgressUpdate()
        EventHelper.logEvent(
            "preview_docs_self_click", mapOf(
                "fuc_type" to "size_sub",
                "file_type" to "txt"
            )
        )
    }

    /**
     * The percentage is (last visible index + 1) / totalCount * 100; for example, index 49 of 200
     * lines gives 50 / 200 * 100 = 25.00%. The click listener is rebound on each refresh, so the
     * dialog opens at the position of the latest refresh.
     */
    private fun updateProgressIndicator() {
        if (totalCount > 0) {
            binding.progressView.visibility = View.VISIBLE
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val p = (lastVisibleItemPosition + 1).toFloat() / totalCount * 100
            binding.progressView.text = String.format(Locale.getDefault(), "%.2f%%", p)
            binding.progressView.setOnClickListener {
                showScheduleDialog(lastVisibleItemPosition, it)
            }
        } else
            binding.progressView.visibility = View.GONE
    }

    /**
     * Hands the current line and the total count to the picker; the click is then reported to
     * analytics.
     */
    private fun showScheduleDialog(position: Int, view: View) {
        SchedulePickerDialog(
            this,
            position,
            totalCount,
            true,
            ScheduleListener(this)
        ).show()
        EventHelper.logEvent(
            "preview_docs_self_click", mapOf(
                "fuc_type" to "click_schedule",
                "file_type" to "txt"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityTxtPreviewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupPagePadding(binding.root)

        binding.titleView.text = fileName
        // When showSelect is true, the button is an untinted selection toggle whose initial state
        // comes from the isSelected extra. When it is false, the button shows a tinted rename
        // icon, and the same flag goes to the click listener.
        val showSelect = intent.getBooleanExtra("showSelect", true)
        binding.selectView.setImageResource(if (showSelect) R.drawable.selector_icon_2 else R.drawable.ic_rename)
        binding.selectView.imageTintList =
            if (showSelect) null
            else ColorStateList.valueOf(resources.getColor(R.color.color_FF333333))
        if (showSelect)
            binding.selectView.isSelected = intent.getBooleanExtra("isSelected", false)
        binding.selectView.clickWithTrigger(listener = SelectClickListener(showSelect, this))

        binding.backView.setOnClickListener {
            onBackClicked(it)
        }

        val manager = LinearLayoutManager(this@TxtPreviewActivity)
        binding.recyclerView.apply {
            layoutManager = manager
            adapter = this@TxtPreviewActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any drag or fling hides the controls, so they do not cover the text while
                    // reading.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE)
                        hideControls()
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Calls with no movement are skipped, so they neither refresh progress nor
                    // overwrite the stored position.
                    if (dx == 0 && dy == 0) return
                    requestProgressUpdate()
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    // Remember the first visible line as the reading position
                    contentLiveData?.value?.let {
                        ReadProgress.putPosition(it, firstVisibleItemPosition)
                    }
                }
            })
            addOnScrollListener(ScrollPageListener(manager, this@TxtPreviewActivity))
        }

        binding.fontSizeAdd.setOnClickListener {
            onFontSizeIncreased(it)
        }
        binding.fontSizeMinus.setOnClickListener {
            onFontSizeDecreased(it)
        }

        viewModel.itemsLiveData.observe(this) {
            adapter.replaceData(it)
            // The restore runs only after a full replacement that already holds the saved line;
            // appended chunks do not retry it, so it stays pending until a later replacement is
            // long enough.
            if (scrollPosition >= 0 && adapter.items.size > scrollPosition) {
                LogUtil.log(
                    "scroll to $scrollPosition, total: ${adapter.items.size}, ${binding.recyclerView.isLayoutSuppressed}"
                )
                // Restore the saved reading position
                binding.recyclerView.post {
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
                    // Reset after use so that later replacements of the items do not jump back to
                    // the saved line.
                    scrollPosition = -1
                    requestProgressUpdate()
                }
            }
        }
        viewModel.appendLiveData.observe(this) {
            adapter.addData(it)
            requestProgressUpdate()
        }
        viewModel.totalCountLiveData.observe(this) {
            totalCount = it
            requestProgressUpdate()
        }
        viewModel.loadingLiveData.observe(this) {
            if (it) showLoading()
            else {
                // Cancelling the pending reveal means a load that finishes within 150 ms never
                // shows the loading layout.
                loadingJob?.cancel()
                binding.loadingLayout.visibility = View.GONE
            }
        }

        contentLiveData.observe(this) {
            if (it.isNotEmpty()) {
                val position = ReadProgress.getPosition(it)
                // Only positions above 0 are restored; 0 is already the top of the list.
                if (position > 0) {
                    scrollPosition = position
                    viewModel.restorePosition(scrollPosition)
                }
            }
        }

        viewModel.errorLiveData.observe(this) {
            if (it != null) {
                binding.errorLayout.visibility = View.VISIBLE
                if (it is FileTooLargeException) {
                    binding.errorMsg.text = getString(R.string.failed_file_is_too_large)
                } else {
                    binding.errorMsg.text = getString(R.string.open_failed_not_support)
                }
                // When the toolbar is hidden, this slides the controls in. When it is already
                // visible, hideControls returns early because the error layout is now showing.
                toggleControls()
            }
        }

        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_prew_doc")

        // The error state is checked once after 100 ms, so an error set after that moment is still
        // logged as a successful show. For a failure, the file being missing takes priority over
        // the too-large case.
        lifecycleScope.launch {
            delay(100)
            if (viewModel.errorLiveData.value == null)
                EventHelper.logEvent(
                    "preview_docs_self_show", mapOf(
                        "from" to fromType,
                        "file_type" to "txt",
                        "file_name" to fileName
                    )
                )
            else
                EventHelper.logEvent(
                    "preview_docs_self_fail", mapOf(
                        "from" to fromType,
                        "file_type" to "txt",
                        "file_name" to fileName,
                        "err_type" to if (!File(path).exists())
                            "lose" else if (viewModel.errorLiveData.value is FileTooLargeException)
                            "large" else "other"
                    )
                )
        }
    }

    /**
     * Posting defers the refresh until queued layout work has run, so the visible positions are up
     * to date.
     */
    fun requestProgressUpdate() {
        binding.recyclerView.post {
            updateProgressIndicator()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Cancels any earlier pending reveal and then shows the loading layout only after 150 ms, so a
     * burst of loading signals produces one delayed reveal.
     */
    fun showLoading() {
        loadingJob?.cancel()
        loadingJob = lifecycleScope.launch {
            delay(150)
            binding.loadingLayout.visibility = View.VISIBLE
        }
    }

    fun onLineClicked() {
        toggleControls()
    }

    /**
     * Does nothing when fileMaskInfo is null. After a rename, the title is updated and a
     * RefreshEvent(0) is posted on the default EventBus.
     */
    fun onRenameClicked() {
        fileMaskInfo?.let {
            RenameDialog(this, it) { name ->
                binding.titleView.text = name
                EventBus.getDefault().post(RefreshEvent(0))
            }.show()
        }
    }

    /**
     * The view model is told about the target line before the list is scrolled, and the scroll is
     * posted so it runs after any pending layout.
     */
    fun scrollToLine(position: Int) {
        viewModel.restorePosition(position)
        binding.recyclerView.post {
            (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            requestProgressUpdate()
        }
    }

    /**
     * Reports the current toggle state of the select button.
     */
    override fun isSelected() = binding.selectView.isSelected
}
