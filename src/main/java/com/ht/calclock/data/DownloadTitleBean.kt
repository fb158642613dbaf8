package com.ht.calclock.data

/** The header row of a download list ("Downloading (n)"); select is its select-all state. */
data class DownloadTitleBean(var name: String, var select: Boolean = false)
