package com.ht.calclock.data

import com.ht.calclock.importfile.ImportType

/** The shared URIs of one import type and the folder they are imported into. */
data class ImportUriTask(
    val type: ImportType,
    var targetDirectory: String,
    val infoList: List<UriInfo>,
)
