package com.ht.calclock.data

/** A search suggestion: type 0 plain search, 1 URL, 2 bookmark, 3 history. */
data class SearchCandidate(
    val type: Int,
    val icon: String,
    val title: String,
    val url: String,
)
