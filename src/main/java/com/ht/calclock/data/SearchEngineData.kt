package com.ht.calclock.data

import androidx.annotation.DrawableRes

/** A search engine: a query goes to baseLink followed by the encoded words. */
data class SearchEngineData(
    val name: String,
    @DrawableRes val icon: Int,
    val baseLink: String,
)
