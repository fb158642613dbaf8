package com.ht.calclock.data

/** A loaded resource address handed to the page's m3u8 parser script as JSON. */
data class M3u8Bean(val url: String)
