/*
 * Marks syncing as stopped and posts a failed DriveSyncEvent on the default EventBus.
 */
package com.ht.calclock.drive

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.DriveSyncEvent

suspend fun GoogleDriveServiceHelper.deleteFolderFailNotify() {
    syncing = false
    EventBus.getDefault().post(DriveSyncEvent(false))
}
