/*
 * Holds the cache size limit, the root folder name under the app cache dir, and the cache level.
 */
package com.ht.calclock.util.cache

class CacheConfig {
    enum class CacheLevel { FULL, MEMORY, DISK }
    var maxSizeBytes: Long = 200 * 1024 * 1024 // 200M
    var dirName = "c_browser_download_cache"
    var cacheLevel: CacheLevel = CacheLevel.FULL
}
