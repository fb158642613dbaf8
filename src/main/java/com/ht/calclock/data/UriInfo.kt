package com.ht.calclock.data

/** One shared content URI to import; targetDir is the folder it goes to. */
data class UriInfo(
    val uri: String,
    val fileName: String,
    val extension: String,
    val size: Long,
    val mimeType: String?,
    var targetDir: String = "",
)
