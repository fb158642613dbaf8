/*
 * Filters one returned image by size, records it in the found list if its URL is new, and adds it
 * to the image list adapter. It then updates the loading indicator, the select-all state and the
 * cache listener.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.view.View
import com.ht.calclock.data.WebsiteImageInfo
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * 对返回的图片再过滤一次，并加入列表
 */
private suspend fun ImageAndVideoDownDialog.alternateAddImageContinuation(
    result: WebsiteImageInfo,
    index: Int
) {
    //符合条件的才添加
    if (result.width > 100 && result.height > 100) {
        //之前没存入过才添加
        if (foundImages.any { it.image_url == result.image_url }.not()) {
            // The found list is deduplicated by URL apart from the adapter, so it still grows when
            // the adapter's items are null.
            foundImages.add(result)
        }

        val items = imageListAdapter.items
        // A null items list or an already listed URL ends the call here and skips all updates
        // below.
        if (items == null) {
            return
        } else if (items.any { it.image_url == result.image_url }.not()) {
            imageListAdapter.f(result)
        } else {
            return
        }

        if (loadingAnimation.visibility != View.VISIBLE) {
            loadingAnimation.setViewVisible()
        }

        //最后一个时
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
