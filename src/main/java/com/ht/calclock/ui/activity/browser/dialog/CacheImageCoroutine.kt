package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.cache.ImageCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheImageCoroutine(
    private val dialog: ImageAndVideoDownDialog,
    private val image: WebsiteImageInfo,
    private val index: Int,
) {

    suspend fun execute() {
        // Skip images that are already in the list
        if (dialog.foundImages.any { it.imageSame(image) }) {
            return
        }
        dialog.fillImageName(image)
        val websiteImageInfo = ImageCacheManager.cacheImage(image)
        val existingFiles = appDb.fileDao.selectByUrl(websiteImageInfo.image_url)
        // Null or empty lookup means not downloaded; any stored file with this URL marks it
        // downloaded.
        websiteImageInfo.haveYouDownloadedIt = !existingFiles.isNullOrEmpty()
        // Only the continuation runs on Main; caching and the lookup stay on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            AlternateAddImageContinuation(websiteImageInfo, dialog, index).execute()
        }
    }
}

internal suspend fun cacheImageCoroutine(
    dialog: ImageDownDialog,
    image: WebsiteImageInfo,
    index: Int
) {
    // If the image is not already in the list of sniffed images, proceed with caching the image
    if (dialog.sniffedImages.none { it.imageSame(image) }) {
        dialog.ensureImageName(image)

        val info = ImageCacheManager.cacheImage(image)

        // Check if the image's URL exists in the FileMaskInfo database
        info.haveYouDownloadedIt = appDb.getFileDao()
            .selectByUrl(info.image_url)?.isNotEmpty() == true

        // Adapter and view changes must run on the main thread; caching and the lookup stay in the
        // caller's context.
        withContext(Dispatchers.Main) {
            // Add the image to the list on the main thread
            addCachedImageCoroutine(info, dialog, index)
        }
    }
}
