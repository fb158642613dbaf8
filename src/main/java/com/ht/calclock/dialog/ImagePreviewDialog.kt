/*
 * Shows a caller-supplied list of items full screen in a ViewPager2, with a "current/total" title,
 * an optional select toggle and a toolbar that hides once an image is zoomed. The pager's adapter
 * reads the dialog's `data` list directly, so `updateItems` rewrites that same list and then
 * refreshes the adapter. Each page holder runs a zoom watcher on its own MainScope. The watcher is
 * started on bind and on attach, and its jobs are cancelled on detach. An interstitial is
 * attempted both when the view is created and on dismiss.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.panpf.zoomimage.GlideZoomImageView
import com.ht.calclock.R
import com.ht.calclock.Analytics
import com.ht.calclock.databinding.DialogImagePreviewBinding
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * `data` is the list the adapter reads, and `updateItems` clears and refills it in place, so a
 * list passed in by the caller changes too. When `onSelected` is null, the select button is
 * hidden.
 */
class ImagePreviewDialog<T>(
    val data: MutableList<T> = mutableListOf(),
    val position: Int = 0,
    val isSelect: (T) -> Boolean = { false },
    val onSelected: ((T) -> Unit)? = null,
    val onBindView: PreviewHolder.(T) -> Unit = {}
) : DialogFragment() {

    private var _binding: DialogImagePreviewBinding? = null
    // Valid only after `onCreateView` has set `_binding`; any earlier read throws.
    private val binding get() = _binding!!

    private lateinit var adapter: PreviewAdapter
    private fun setupPager() {
        // The index is read before the new adapter is attached, so the same page is restored
        // afterwards.
        val position = binding.viewPager.currentItem
        adapter = PreviewAdapter(requireContext())
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(position, false)
        CountTextUpdater.updateCount(data, StringBuilder().append(position + 1).append('/'), binding.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The system recreates the dialog without the data and callbacks it was given, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogImagePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PreviewAdapter(requireContext())
        binding.viewPager.adapter = adapter
        // Passing `false` jumps to the start page without a scroll animation. For example,
        // position 2 gives a "3/" prefix for the title.
        binding.viewPager.setCurrentItem(position, false)
        CountTextUpdater.updateCount(data, StringBuilder().append(position + 1).append('/'), binding.title)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                CountTextUpdater.updateCount(data, StringBuilder().append(position + 1).append('/'), binding.title)
                // Keeps the select button in step with the newly shown item.
                binding.select.isSelected = isSelect(data[position])
            }
        })
        binding.back.setOnClickListener(::onCloseClicked)
        binding.select.setOnClickListener(::onSelectClicked)
        binding.select.isVisible = onSelected != null
        // Requires a non-empty `data` and a `position` inside it.
        binding.select.isSelected = isSelect(data[position])
        dialog?.window?.let {
            // Removes the FLAG_FULLSCREEN that the full-screen theme puts on the window.
            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The cast assumes the host context is an Activity.
        InterstitialManager.getInstance()
            .tryShow(context as Activity, "ad_insert_show_img_prev")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(data: List<T>) {
        // Does nothing unless the dialog is attached, visible and bound, and its activity is
        // alive.
        if (!isAdded || !isVisible || activity == null || activity?.isFinishing == true || _binding == null)
            return
        this.data.clear()
        this.data.addAll(data)

        // The index is kept so the same page stays shown after the full refresh, capped to the new
        // list.
        val curPosition = binding.viewPager.currentItem.coerceAtMost(data.size - 1)
        adapter.notifyDataSetChanged()
        // With an empty list the pager is still cleared, but the title and select state are left
        // as they were.
        if (data.isEmpty()) return
        binding.viewPager.setCurrentItem(curPosition, false)
        binding.title.text = buildString {
            append(curPosition + 1)
            append('/')
            append(data.size)
        }

        binding.select.isSelected = isSelect(data[curPosition])
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The pager rebuild is posted with a 50 ms delay on the root view instead of running
        // inside the configuration callback.
        binding.root.postDelayed({
            setupPager()
        }, 50)
    }

    override fun dismiss() {
        super.dismiss()
        InterstitialManager.getInstance()
            .tryShow(context as Activity, "ad_insert_show_img_prev")
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSelectClicked(view: View) {
        // `isSelect` is read again after the callback, so the button shows whatever state the
        // callback produced.
        onSelected?.invoke(data[binding.viewPager.currentItem])
        binding.select.isSelected = isSelect(data[binding.viewPager.currentItem])
    }

    // An inner class, so it reads the outer `data` list and `binding`.
    inner class PreviewAdapter(val mContext: Context) :
        RecyclerView.Adapter<PreviewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
            val root = LayoutInflater.from(mContext)
                .inflate(R.layout.item_preview, parent, false)
            return PreviewHolder(root)
        }

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onViewAttachedToWindow(holder: PreviewHolder) {
            super.onViewAttachedToWindow(holder)
            // Detaching cancels the watcher, so reattaching a recycled page starts it again.
            holder.watchZoom()
        }

        override fun onViewDetachedFromWindow(holder: PreviewHolder) {
            super.onViewDetachedFromWindow(holder)
            // `cancelChildren` stops the zoom job but leaves the scope usable for later launches,
            // whereas `cancel` would not.
            holder.scope.coroutineContext.cancelChildren()
        }


    }

    inner class PreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val scope = MainScope()
        private var zoomJob: Job? = null
        var image: GlideZoomImageView = itemView.findViewById(R.id.viewPictureItem)
        fun bind(data: T) {
            // `onBindView` is an extension on PreviewHolder, so the caller's code can reach
            // `image` directly.
            this.onBindView(data)
            watchZoom()
            image.setOnClickListener(::onToolbarToggle)
        }

        fun watchZoom() {
            // The previous watcher is cancelled first, so each holder has at most one collector.
            zoomJob?.cancel()
            zoomJob = scope.launch {
                // hide the toolbar as soon as the image is zoomed
                image.zoomable.transformState.debounce(100).collectLatest {
                    LogHelper.debug(it.toString())
                    // Example: a scale of 1.5 that lasts 100 ms hides the toolbar and logs a zoom
                    // event. Returning to 1.0 does not bring the toolbar back; only a tap does.
                    if (it.scale.scaleX != 1F || it.scale.scaleY != 1F) {
                        binding.toolbar.isVisible = false
                        Analytics.logEvent("type", "zoom", EventHelper, "preview_pics_click")
                    }
                }
            }
        }

        private fun onToolbarToggle(view: View) {
            binding.toolbar.isVisible = !binding.toolbar.isVisible
        }
    }
}
