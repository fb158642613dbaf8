/*
 * Turns one selected website image into a FileMaskInfo through the dialog. On success it clears
 * the image's selection and appends the result to the shared list.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.room.FileMaskInfo

internal class DownloadImageSuspend(
    private val dialog: ImageAndVideoDownDialog,
    private val image: WebsiteImageInfo,
    private val downloadImagePath: String,
    private val finalImageDir: String,
    private val resultImageList: MutableList<FileMaskInfo>
) {
    fun run(): FileMaskInfo? {
        // Only the first image that finds thumbnailUrl null or empty sets it; later images keep
        // that value.
        if(dialog.thumbnailUrl.isNullOrEmpty())
            dialog.setThumbnailUrl( image.cache_url)
        val info = dialog.buildFileMaskInfo(image, downloadImagePath, finalImageDir)
        info?.let {
            image.select = false // 重置选中状态
            resultImageList.add(it)
        }
        return info
    }
}
