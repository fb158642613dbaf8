/*
 * Marks an image as downloaded, builds its file record through the dialog and adds that record to
 * resultList when it is not null.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.room.FileMaskInfo

internal fun downloadImageCoroutine(
    dialog: ImageDownDialog,
    image: WebsiteImageInfo,
    appDownloadPath: String,
    finalDir: String,
    resultList: MutableList<FileMaskInfo>
): FileMaskInfo? {
    // Only a null or empty source tag takes this image's cache URL; an existing tag is kept.
    if (dialog.getSourceTag().isNullOrEmpty()) {
        dialog.setSourceTag(image.cache_url)
    }

    image.haveYouDownloadedIt = true

    val fileInfo = dialog.buildFileMaskInfo(image, appDownloadPath, finalDir)
    if (fileInfo != null) {
        image.select = false
        resultList.add(fileInfo)
    }
    return fileInfo
}
