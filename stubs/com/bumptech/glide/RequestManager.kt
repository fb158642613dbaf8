// Stand-in for Glide's RequestManager (com.bumptech.glide): load(model) makes a RequestBuilder.
package com.bumptech.glide

import android.content.Context

class RequestManager(private val context: Context) {
    /** The model is what Coil takes as data: a path or URL string, File, Uri, Bitmap or drawable resource id. */
    fun load(model: Any?): RequestBuilder = RequestBuilder(context, model)
}
