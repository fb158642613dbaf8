/*
 * Hides the given dialog's loading animation through a single suspending execute call.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.util.setViewGone

class CacheCompleteCoroutine(
    private val dialog: ImageAndVideoDownDialog,
) {

    suspend fun execute() {
        dialog.loadingAnimation.setViewGone()
    }
}
