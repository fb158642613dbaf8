/*
 * Shows a full-screen, paged preview of note images, one zoomable Glide-loaded image per page,
 * with the page index shown as a title. The dialog keeps its own mutable copy of the items, and
 * the adapter reads that copy directly. Rotate and delete act on the pager's current page: they
 * change the copy, tell the adapter, and pass the affected item to onEdit or onDelete. Each page
 * holder runs a coroutine that watches the zoom transform and hides the toolbar once the image is
 * scaled; the job starts on bind and on attach and is cancelled on detach.
 * InterstitialManager.tryShow is called with the same key when the view is created and again on
 * dismiss.
 */
package com.ht.calclock.note

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.panpf.zoomimage.GlideZoomImageView
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogNoteImagePreviewBinding
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.RotateTransformation2
import analytics.EventHelper
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * 大图预览和放大
 */
class NoteImagePreviewDialog(
    val mediaPath: String = "",
    list: List<NoteItem> = emptyList(),
    val position: Int = 0,
    val editable: Boolean = false,
    val fromRecyle: Boolean = false,
    val onDelete: (NoteItem) -> Unit = {},
    val onEdit: (NoteItem) -> Unit = {},
) : DialogFragment() {
    // A private copy, so rotating or removing entries changes only this list and not the caller's
    // list; pager positions index into it.
    private val items: MutableList<NoteItem> = list.toMutableList()

    // Throws if read while binding is null, so it may only be used while the view exists.
    private val requiredBinding get() = binding!!

    private var binding: DialogNoteImagePreviewBinding? = null

    private lateinit var adapter: PreviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The system recreates the dialog without the data and callbacks it was given, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogNoteImagePreviewBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PreviewAdapter(requireContext())

        binding!!.viewPager.adapter = adapter
        // Jumps straight to the requested page without a scroll animation.
        binding!!.viewPager.setCurrentItem(position, false)

        // The title is 1-based, so position 2 of 5 items shows "3/5".
        binding!!.title.text = "${position + 1}/${items.size}"
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                requiredBinding.title.text = "${position + 1}/${items.size}"
            }
        })

        // The rotate and delete actions live in the bottom bar, so they can only be reached when
        // editable is true.
        binding!!.bottomBar.isVisible = editable
        binding!!.back.setOnClickListener {
            onCloseClick(it)
        }
        binding!!.itemRotate.setOnClickListener {
            onRotateClick(it)
        }
        binding!!.itemDelete.setOnClickListener {
            onDeleteClick(it)
        }

        // Clears the fullscreen window flag that the fullscreen theme sets in onCreate.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        InterstitialManager.getInstance().tryShow(context as Activity, "ad_insert_show_img_prev")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRotateClick(view: View) {
        val currentItem = binding!!.viewPager.currentItem
        // Media is replaced through data-class copies, and rotation steps by 90 and wraps at 360:
        // 270 becomes (270 + 90) % 360 = 0.
        items[currentItem] = items[currentItem].run {
            copy(
                media = media!!.copy(rotation = (media!!.rotation + 90) % 360)
            )
        }
        // Rebinding reloads the image with its new rotation, because bind turns off Glide's memory
        // and disk caches.
        adapter.notifyItemChanged(currentItem)
        onEdit(items[currentItem])
    }

    private fun onDeleteClick(view: View) {
        val currentItem = binding!!.viewPager.currentItem
        val item = items[currentItem]
        // The callback runs before the local list changes, so it receives the item that is still
        // shown.
        onDelete(item)
        // When the last remaining item is deleted, the dialog closes without removing it from the
        // local list.
        if (items.size == 1) {
            dismiss()
        } else {
            items.removeAt(currentItem)
            adapter.notifyItemRemoved(currentItem)
            // Reads the pager's index after the removal so the title matches the new item count.
            binding!!.title.text = "${binding!!.viewPager.currentItem + 1}/${items.size}"
        }
    }

    override fun dismiss() {
        // The interstitial is tried after every dismissal, including after deleting the last item.
        super.dismiss()

        InterstitialManager.getInstance().tryShow(context as Activity, "ad_insert_show_img_prev")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuild the pager after the layout change, keeping the current page
        binding!!.root.postDelayed({
            val currentItem = binding!!.viewPager.currentItem
            adapter = PreviewAdapter(requireContext())
            binding!!.viewPager.adapter = adapter
            binding!!.viewPager.setCurrentItem(currentItem, false)
            binding!!.title.text = "${currentItem + 1}/${items.size}"
        }, 50)
    }

    // Hide the toolbar once the image is zoomed
    private fun startZoomCollect(holder: PreviewHolder) {
        // Cancelling any earlier job first keeps one collector per holder, because both bind and
        // attach call this.
        holder.zoomJob?.cancel()
        holder.zoomJob = holder.scope.launch {
            // debounce(100) waits until the transform has held still for 100 ms, and collectLatest
            // drops work for an outdated state.
            holder.imageView.zoomable.transformState.debounce(100).collectLatest { state ->
                LogHelper.d("$state")
                // Any scale other than 1 hides the toolbar and logs a zoom event. Zooming back to
                // 1 does not show it again; only a tap on the image toggles it.
                if (state.scale.scaleX != 1f || state.scale.scaleY != 1f) {
                    requiredBinding.toolbar.isVisible = false
                    EventHelper.logEvent("preview_pics_click", mapOf("type" to "zoom"))
                }
            }
        }
    }

    inner class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each holder has its own main-thread scope, so its collector can touch views directly.
         */
        val scope = MainScope()
        var zoomJob: Job? = null
        var imageView: GlideZoomImageView = itemView.findViewById(R.id.viewPictureItem)

        private inner class PreviewLoadListener(
            private val path: String,
            private val fileName: String,
            private val dialog: NoteImagePreviewDialog
        ) : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Separates an existing file that could not be decoded from a missing one. A
                // URI-style path usually fails this file check and is reported as no_file.
                if (File(path).exists()) {
                    // "photo.jpg" gives "jpg"; a name with no dot gives the whole name.
                    val type = fileName.substringAfterLast(".")

                    EventHelper.logEvent(
                        "preview_pics_fail",
                        mapOf(
                            "play" to "no_support",
                            "file_type" to type
                        )
                    )
                } else {
                    EventHelper.logEvent("preview_pics_fail", mapOf("play" to "no_file"))
                }
                // Returning false lets Glide go on and show the error drawable.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                EventHelper.logEvent("preview_pics_show", mapOf("from" to if (dialog.fromRecyle) "recyle" else "notes"))
                // Returning false lets Glide put the drawable into the target as usual.
                return false
            }
        }

        fun bind(data: NoteItem) {
            val fileName = data.media!!.path.substringAfterLast("/")
            var path = data.media!!.path
            // A non-URI path with no separator is treated as a bare file name under mediaPath, so
            // "a.jpg" becomes mediaPath + "/a.jpg"; any other path is used as it is.
            if (!EncodeUtil.isUriPath(path)) {
                val separator = File.separator
                if (!path.contains(separator)) {
                    path = mediaPath + separator + path
                }
            }

            // With no memory or disk cache, every bind decodes from the source, so the rotation
            // transform always uses the item's current rotation.
            Glide.with(requireContext())
                .load(path)
                .transform(RotateTransformation2(requireContext(), data.media!!.rotation))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(PreviewLoadListener(path, fileName, this@NoteImagePreviewDialog))
                .error(R.drawable.img_placeholder).into(imageView)

            startZoomCollect(this)
            imageView.setOnClickListener {
                requiredBinding.toolbar.isVisible = !requiredBinding.toolbar.isVisible
            }
        }
    }

    // Item count and binding read the dialog's items list, so edits made in the dialog show up
    // once the adapter is notified.
    inner class PreviewAdapter(val context: Context) :
        RecyclerView.Adapter<PreviewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
            return PreviewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_preview, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onViewDetachedFromWindow(holder: PreviewHolder) {
            super.onViewDetachedFromWindow(holder)
            // Pages that leave the window stop watching zoom state.
            holder.zoomJob?.cancel()
        }

        override fun onViewAttachedToWindow(holder: PreviewHolder) {
            super.onViewAttachedToWindow(holder)
            // Restarts the zoom watcher when a page comes back on screen, since detaching
            // cancelled it.
            startZoomCollect(holder)
        }
    }
}
