// Stand-in for Glide (com.bumptech.glide.Glide): with(context) starts a request that Coil loads.
package com.bumptech.glide

import android.content.Context

class Glide private constructor() {
    companion object {
        @JvmStatic
        fun with(context: Context): RequestManager = RequestManager(context)
    }
}
