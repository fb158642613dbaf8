package com.ht.calclock

import com.ht.calclock.service.CloudSynchronizationService
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible

fun updateSyncProgress(activity: MainActivity) {
    CloudSynchronizationService().sendShowNotification(activity)
    setViewInvisible(activity.binding.X.h)
    setViewVisible(activity.binding.X.d)
    // pendingCount is set to 1 before refreshDriveStorage runs below.
    activity.googleDriveServiceHelper.pendingCount = 1
    activity.refreshDriveStorage(isSyncProgress = true, isConfigBanner = true)
}
