/*
 * Glide-backed ImageView loaders for a resource id, a file, a URL string, and a preview that also
 * reports analytics events. Each loader builds a request from the view's context and applies the
 * placeholder and error drawables only when they are non-null. It then starts the request into
 * this view. The preview loader adds a listener that logs a show event on success. On failure it
 * tells a missing file apart from one that exists but could not be shown.
 */
package com.ht.calclock.util

import analytics.EventHelper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ht.calclock.R
import java.io.File

fun ImageView.loadResource(
    @RawRes
    @DrawableRes
    resourceId: Int,
    placeholder: Int? = null,
    error: Int? = null,
) {
    Glide.with(context).load(resourceId).apply {
        placeholder?.let {
            placeholder(it)
        }
        error?.let {
            error(it)
        }
    }.into(this)
}

/**
 * The placeholder defaults to img_placeholder, and the error drawable defaults to whatever
 * placeholder was passed, so one argument sets both.
 */
fun ImageView.loadFile(
    file: File,
    placeholder: Int? = R.drawable.img_placeholder,
    error: Int? = placeholder
) {
    Glide.with(context).load(file).apply {
        placeholder?.let {
            placeholder(it)
        }
        error?.let {
            error(it)
        }
    }.into(this)
}

fun ImageView.loadUrl(
    url: String,
    placeholder: Int? = null,
    error: Int? = null
) {
    Glide.with(context).load(url).apply {
        placeholder?.let {
            placeholder(it)
        }
        error?.let {
            error(it)
        }
    }.into(this)
}

// 预览本地图片的
fun ImageView.loadPreview(
    url: String,
    name: String,
    placeholder: Int? = null,
    error: Int? = null,
) {
    // Both callbacks return false, so Glide still shows the loaded drawable or the error drawable
    // itself; the listener only records events.
    Glide.with(context).load(url).addListener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            EventHelper.trackEvent(
                "preview_pics_show", mapOf("from" to "import")
            )
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            // The url is read as a local path here, so a file that exists but failed to load is
            // reported as unsupported and any other case as missing.
            val file = File(url)
            if (file.exists()) {
                EventHelper.trackEvent(
                    "preview_pics_fail",
                    mapOf(
                        "play" to "no_support",
                        "file_type" to if (name.substringAfterLast(".").startsWith(".")) {
                            name.substringAfterLast(".")
                        } else {
                            "." + name.substringAfterLast(".")
                        },
                    )
                )
            } else {
                EventHelper.trackEvent(
                    "preview_pics_fail", mapOf("play" to "no_file")
                )
            }
            return false
        }
    }).apply {
        placeholder?.let {
            placeholder(it)
        }
        error?.let {
            error(it)
        }
    }.into(this)
}
