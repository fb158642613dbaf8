/*
 * Passes a thumbnail task's Boolean result unchanged to the stored callback.
 */
package com.ht.calclock.service

class Mp4ThumbnailSuccessHandler(
    private val callback: (res:Boolean) -> Unit
) {
    operator fun invoke(res: Boolean) {
        callback(res)
    }
}
