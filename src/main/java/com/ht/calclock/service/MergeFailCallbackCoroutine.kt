/*
 * Invokes the callback with false and a fixed merge-failure message.
 */
package com.ht.calclock.service

internal suspend fun DownloadService.mergeFailCallback(callback: (Boolean, String) -> Unit) {
    callback(false, "mergeTsFiles，audioPath non existent}")
}
