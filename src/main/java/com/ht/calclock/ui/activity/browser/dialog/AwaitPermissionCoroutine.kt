package com.ht.calclock.ui.activity.browser.dialog

/**
 * Suspends until goDownAsync completes and returns its Boolean result unchanged.
 */
suspend fun awaitPermissionCoroutine(dialog: ImageDownDialog): Boolean {
    return dialog.goDownAsync()
}
