package com.ht.calclock.ui.activity.browser.dialog

import android.view.View
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.cache.ImageCacheManager
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun ImageDownDialog.startCacheHideProgress() {
    progressView.setViewGone()
}

private suspend fun ImageDownDialog.checkAndDownloadImage(image: WebsiteImageInfo, index: Int) {
    // 检查图片是否已经存在于 sniffedImages 中
    val duplicateInQueue = sniffedImages.any { it.imageSame(image) }

    if (duplicateInQueue) {
        // 如果图片已经存在，直接跳过
        return
    }

    // 对图片名称规范化
    ensureImageName(image)

    // 缓存图片并获取缓存信息
    val cacheImage = ImageCacheManager.cacheImage(image)

    // 查询数据库，判断该图片是否已下载
    val fileList = appDb.fileDao.selectByUrl(cacheImage.image_url)
    // A null or empty result means not downloaded.
    cacheImage.haveYouDownloadedIt = !fileList.isNullOrEmpty()

    // The adapter and views are touched only on the main thread; caching and the database query
    // run on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        // Images of 100 pixels or less on either side are still cached and checked, but never
        // queued or shown.
        if (cacheImage.width > 100 && cacheImage.height > 100) {
            // 检查图片是否已经存在于 sniffedImages 中
            val duplicateInSniffed = sniffedImages.any { it.image_url == cacheImage.image_url }

            if (!duplicateInSniffed) {
                queuedImages.add(cacheImage)
            }

            // 检查UI列表中是否已经存在图片
            val currentList: List<WebsiteImageInfo>? = imageListAdapter.items
            // With null adapter items, the image is queued but not displayed.
            if (currentList != null) {
                val duplicateInUI = currentList.any { it.image_url == cacheImage.image_url }

                if (!duplicateInUI) {
                    // 添加到UI列表
                    imageListAdapter.add(cacheImage)
                    displayedImages.add(cacheImage)

                    if (loadingAnimation.visibility != View.VISIBLE) {
                        loadingAnimation.setViewVisible()
                    }
                    updateHintVisibility(index)
                    root.postDelayed({
                        updateSelectAllState()
                    }, 500L)
                    loadStateListener?.onStateChanged(false)

                    onImageListChanged()
                }
            }
        }
    }

}

private fun ImageDownDialog.updateHintVisibility(index: Int) {
    // Indices are zero-based, so the loading animation hides only for the last pending image:
    // index 4 with 5 pending.
    if (index + 1 == pendingImages.size) {
        loadingAnimation.setViewGone()
    }
}

private fun ImageDownDialog.hideLoadingContinuation() {
    progressView.setViewGone()
}
