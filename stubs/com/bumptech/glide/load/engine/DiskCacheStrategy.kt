// Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine): NONE turns Coil's disk cache off.
package com.bumptech.glide.load.engine

enum class DiskCacheStrategy {
    AUTOMATIC,
    NONE
}
