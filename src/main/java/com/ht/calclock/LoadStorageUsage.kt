package com.ht.calclock

import com.ht.calclock.util.TimeZoneHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStorageUsage(
    private val activity: MainActivity,
) {
    suspend fun run() {
        val queryStorageStats = TimeZoneHelper.queryStorageStats(activity)
        // The query runs on the caller's dispatcher; views are updated only on Main.
        withContext(Dispatchers.Main) {
            ShowStorageUsage(queryStorageStats, activity).run()
        }
    }
}
