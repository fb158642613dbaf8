package com.ht.calclock.data

/** A site tile of the browser home (bookmark, history or recommendation); isMore is the "more" tile. */
data class BrowserWebPortalBean(
    val id: Long,
    val title: String,
    val url: String,
    val icon: String,
    val isMore: Boolean,
)
