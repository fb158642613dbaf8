// Stand-in for Glide's RequestBuilder (com.bumptech.glide): the options called by the app,
// handed on to a Coil ImageRequest whose target is the ImageView given to into().
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import coil.size.pxOrElse
import coil.target.ImageViewTarget
import coil.transform.Transformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.security.MessageDigest

class RequestBuilder internal constructor(private val context: Context, private val model: Any?) {
    @DrawableRes private var placeholder = 0
    @DrawableRes private var error = 0
    private var transformations: List<BitmapTransformation> = emptyList()
    private var width = 0
    private var height = 0
    private var skipMemoryCache = false
    private var diskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    private val listeners = ArrayList<RequestListener<Drawable>>()

    fun placeholder(@DrawableRes resourceId: Int): RequestBuilder = apply { placeholder = resourceId }

    fun error(@DrawableRes resourceId: Int): RequestBuilder = apply { error = resourceId }

    /** Applied in order to the decoded bitmap. */
    fun transform(vararg transformations: BitmapTransformation): RequestBuilder = apply {
        this.transformations = transformations.toList()
    }

    /** Decodes at this size in pixels instead of the view's size. */
    fun override(width: Int, height: Int): RequestBuilder = apply {
        this.width = width
        this.height = height
    }

    fun skipMemoryCache(skip: Boolean): RequestBuilder = apply { skipMemoryCache = skip }

    fun diskCacheStrategy(strategy: DiskCacheStrategy): RequestBuilder = apply { diskCacheStrategy = strategy }

    /** A listener that returns true has handled the result itself, and the view is left as it is. */
    fun addListener(listener: RequestListener<Drawable>): RequestBuilder = apply { listeners.add(listener) }

    /**
     * Returns nothing and can be called from any thread. Glide's into returns the ViewTarget and
     * requires the main thread. Glide also adds a crop or fit from the view's scale type when no
     * transformation is set, which this stub never does.
     */
    fun into(view: ImageView) {
        val target = ViewTarget(view)
        val request = ImageRequest.Builder(context)
            .data(model)
            .target(target)
            .apply {
                if (placeholder != 0) placeholder(placeholder)
                if (error != 0) error(error)
                // A size that is not positive, such as Glide's Target.SIZE_ORIGINAL, is ignored
                // here and the view's size is used. Glide would decode at the image's own size.
                if (width > 0 && height > 0) size(width, height)
                if (transformations.isNotEmpty()) transformations(transformations.map { CoilTransformation(it) })
                if (skipMemoryCache) memoryCachePolicy(CachePolicy.DISABLED)
                if (diskCacheStrategy == DiskCacheStrategy.NONE) diskCachePolicy(CachePolicy.DISABLED)
            }
            .build()
        context.imageLoader.enqueue(request)
    }

    /**
     * Gives only LOCAL or REMOTE, judged from the model's scheme, whereas Glide also reports
     * memory and disk cache hits.
     */
    private fun dataSource(): DataSource =
        if (model is String && (model.startsWith("http://") || model.startsWith("https://"))) DataSource.REMOTE
        else DataSource.LOCAL

    private inner class ViewTarget(view: ImageView) : ImageViewTarget(view), Target<Drawable> {
        override fun onSuccess(result: Drawable) {
            // Every listener hears of the result; the drawable is shown unless one of them handled it.
            val handled = listeners.fold(false) { done, it -> it.onResourceReady(result, model ?: Unit, this, dataSource(), true) || done }
            if (!handled) super.onSuccess(result)
        }

        override fun onError(error: Drawable?) {
            val e = GlideException("Failed to load $model")
            val handled = listeners.fold(false) { done, it -> it.onLoadFailed(e, model, this, true) || done }
            if (!handled) super.onError(error)
        }
    }

    /** Runs a Glide BitmapTransformation as a Coil transformation, at the requested size or the bitmap's own. */
    private class CoilTransformation(private val transformation: BitmapTransformation) : Transformation {
        override val cacheKey: String = run {
            val digest = MessageDigest.getInstance("SHA-256")
            transformation.updateDiskCacheKey(digest)
            transformation.javaClass.name + digest.digest().joinToString("") { "%02x".format(it) }
        }

        override suspend fun transform(input: Bitmap, size: Size): Bitmap =
            transformation.transform(
                pool,
                input,
                size.width.pxOrElse { input.width },
                size.height.pxOrElse { input.height }
            )
    }

    private companion object {
        val pool = object : BitmapPool {
            override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap =
                Bitmap.createBitmap(width, height, config)
        }
    }
}
