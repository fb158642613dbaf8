/*
 * Returns total and free bytes for the first non-null app-specific external files directory,
 * working on the IO dispatcher. Every path through the loop body returns, so only one directory is
 * ever measured and later volumes, such as removable cards, are skipped. The API used depends on
 * the SDK level and on whether that directory sits on primary storage.
 */
package com.ht.calclock.util

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getVolumeStorageStats(context: Context): Pair<Long, Long> = withContext(Dispatchers.IO) {
    val filesDirs = context.getExternalFilesDirs(null)
    val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

    for (dir in filesDirs) {
        if (dir == null) continue

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A directory with no matching volume ends the search with zeros instead of trying the
            // next one.
            val volume = storageManager.getStorageVolume(dir) ?: return@withContext 0L to 0L

            if (volume.isPrimary) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val statsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    // The default UUID makes these figures cover the whole primary volume.
                    val uuid = StorageManager.UUID_DEFAULT // For primary volume
                    val totalBytes = statsManager.getTotalBytes(uuid)
                    val freeBytes = statsManager.getFreeBytes(uuid)
                    return@withContext totalBytes to freeBytes
                } else {
                    // API 24, 25
                    val totalBytes = dir.totalSpace
                    val freeBytes = dir.freeSpace
                    return@withContext totalBytes to freeBytes
                }
            } else {
                // Secondary volumes use the directory's own filesystem sizes.
                val totalBytes = dir.totalSpace
                val freeBytes = dir.freeSpace
                return@withContext totalBytes to freeBytes
            }
        } else {
            // API < 24
            val stat = StatFs(dir.path)
            // For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes; free counts
            // only blocks available to apps.
            val totalBytes = stat.blockCountLong * stat.blockSizeLong
            val freeBytes = stat.availableBlocksLong * stat.blockSizeLong
            return@withContext totalBytes to freeBytes
        }
    }

    // Reached only when the array is empty or every entry is null.
    return@withContext 0L to 0L
}
