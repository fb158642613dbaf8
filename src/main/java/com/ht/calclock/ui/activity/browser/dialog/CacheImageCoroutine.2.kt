package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.cache.ImageCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
