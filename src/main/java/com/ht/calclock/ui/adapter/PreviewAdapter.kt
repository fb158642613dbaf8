/*
 * Shows the photos in the public photos list as zoomable pages. For each page, Glide loads the
 * file at currentPath with a rotation transform and reports success or failure to analytics. While
 * a page is attached, its holder collects the zoom transform state and tells PreviewActionListener
 * when the photo is zoomed. A plain tap on the image calls the same listener with show left at
 * false.
 */
package com.ht.calclock.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import analytics.EventHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.panpf.zoomimage.GlideZoomImageView
import com.ht.calclock.R
import com.ht.calclock.Analytics
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.RotateTransformation2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import java.io.File

@StabilityInferred(parameters = 0)
class PreviewAdapter(
    val mContext: Context, val source: String,
    val clickListener: PreviewActionListener
) :
    RecyclerView.Adapter<PreviewAdapter.PreviewHolder>() {

    /**
     * Callers fill this list themselves. getItemCount reads its size, and onBindViewHolder indexes
     * into it by position.
     */
    val photos = mutableListOf<FileMaskInfo>()

    private val scope = MainScope()

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val photo = photos[position]
        holder.zoomView.scrollBar = null
        // Both listener callbacks return false. Glide then handles the result as usual: it shows
        // the drawable on success and img_placeholder on failure.
        Glide.with(mContext).load(photo.currentPath)
            .transform(RotateTransformation2(mContext, photo.rotate))
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Analytics.logEvent("from", "vault", EventHelper, "preview_pics_show")
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A file that exists but fails to load is logged as unsupported, together with
                    // its suffix. A missing file is logged separately as no_file.
                    if (File(photo.currentPath).exists()) {
                        EventHelper.trackEvent(
                            "preview_pics_fail", mapOf(
                                "play" to "no_support",
                                "file_type" to photo.suffix,
                            )
                        )
                    } else {
                        Analytics.logEvent("play", "no_file", EventHelper, "preview_pics_fail")
                    }

                    return false
                }

            })
            .error(R.drawable.img_placeholder)
            .into(holder.zoomView)

        // A tap uses the default show=false. Zooming passes true.
        holder.zoomView.setOnClickListener {
            clickListener.updateTitleBottomUI()
        }
    }

    /*显示的文件数量*/
    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_preview, parent, false)
        return PreviewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: PreviewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs in the holder's own scope while the page is attached; detaching cancels it.
        holder.scope.coroutineContext.cancelChildren()
        holder.scope.launch {
            // debounce(100) passes on a transform only after 100 ms with no newer one, so the
            // checks run once the gesture settles rather than on every frame.
            holder.zoomView.zoomable.transformState.debounce(100).collectLatest {
                LogHelper.debug(it.toString())
                // Any axis scale other than 1.0 counts as zoomed. For example, scaleX 1.5 with
                // scaleY 1.5 shows the title and bottom UI and logs a zoom event. Returning to 1.0
                // does neither.
                if (it.scale.scaleX != 1.0f || it.scale.scaleY != 1.0f) {
                    clickListener.updateTitleBottomUI(true)
                    Analytics.logEvent("type", "zoom", EventHelper, "preview_pics_click")
                }
            }

        }
    }

    override fun onViewDetachedFromWindow(holder: PreviewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the transform collector while the page is off screen. The holder's scope stays
        // usable for the next attach.
        holder.scope.coroutineContext.cancelChildren()
    }

    class PreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var zoomView = itemView.findViewById(R.id.viewPictureItem) as GlideZoomImageView

        /**
         * Each holder has its own scope, so cancelChildren on one page leaves the collectors of
         * other pages running.
         */
        val scope = MainScope()
    }


    interface PreviewActionListener {

        fun updateTitleBottomUI(show: Boolean = false)
    }
}
