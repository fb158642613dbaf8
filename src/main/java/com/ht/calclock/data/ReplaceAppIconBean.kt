package com.ht.calclock.data

import androidx.annotation.DrawableRes

/** A launcher icon choice: the activity-alias that shows it, and whether it is the enabled one. */
data class ReplaceAppIconBean(
    @DrawableRes val icon: Int,
    val name: String,
    val alias: String,
    var select: Boolean,
)
