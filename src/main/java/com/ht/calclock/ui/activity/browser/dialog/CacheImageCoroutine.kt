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
