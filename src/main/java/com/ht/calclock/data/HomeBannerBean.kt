package com.ht.calclock.data

/**
 * A storage card of the home banner: icon is a drawable id for the device card and the account
 * photo URL for the Drive card; sizes are bytes.
 */
data class HomeBannerBean(
    var name: String,
    var icon: Any,
    var totalSize: Long,
    var usedSize: Long,
)
