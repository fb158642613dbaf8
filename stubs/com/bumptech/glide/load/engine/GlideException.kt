// Stand-in for Glide's GlideException (com.bumptech.glide.load.engine): the failure given to RequestListener.
package com.bumptech.glide.load.engine

class GlideException(message: String?) : Exception(message)
