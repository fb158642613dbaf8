/*
 * Drops an already found image, fills its name and swaps it for its cached form. It then marks
 * whether the file table holds the cached URL and, on the main thread, applies the same size
 * filter, deduplication and list updates as alternateAddImageContinuation.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.view.View
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.cache.ImageCacheManager
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 缓存与检查图片的后续任务
 */
private suspend fun ImageAndVideoDownDialog.cacheImageCheckContinuation(
    image: WebsiteImageInfo,
    index: Int
) {

    //之前已存在的图片，直接丢弃
    if (foundImages.any { it.imageSame(image) }) {
        // This early check uses imageSame, before any cache or database work; the later checks
        // compare only image_url.
        return
    }

    fillImageName(image)


    //从缓存中寻找这个图片，并以此替换待添加的item值
    val fromCacheImage = ImageCacheManager.cacheImage(image)
    // The lookup uses the cached item's URL rather than the incoming one, and a null or empty
    // result leaves haveYouDownloadedIt false.
    val data = appDb.fileDao.selectByUrl(fromCacheImage.image_url)
    fromCacheImage.haveYouDownloadedIt = data.isNullOrEmpty().not()


    // Adapter and view changes run on the main dispatcher, and the returns inside leave only this
    // block.
    withContext(Dispatchers.Main) {
        //符合条件的才添加
        if (fromCacheImage.width > 100 && fromCacheImage.height > 100) {
            //此项缓存结果之前没存入过才添加
            if (foundImages.any {
                    it.image_url == fromCacheImage.image_url
                }.not()) {
                foundImages.add(fromCacheImage)
            }

            val items = imageListAdapter.items
            if (items == null) {
                return@withContext
            } else if (items.any { it.image_url == fromCacheImage.image_url }.not()) {
                imageListAdapter.f(fromCacheImage)
            } else {
                return@withContext
            }

            if (loadingAnimation.visibility != View.VISIBLE) {
                loadingAnimation.setViewVisible()
            }

            // For index 4 with five queued images, this hides the indicator that was shown above.
            if (index + 1 == queuedImages.size) {
                loadingAnimation.setViewGone()
            }

            //延迟刷新全选状态
            handler.postDelayed({
                updateSelectAllState()
            }, 500L)

            listener?.onCacheChanged(false)
            closeWebkitTip()
        }
    }
}
