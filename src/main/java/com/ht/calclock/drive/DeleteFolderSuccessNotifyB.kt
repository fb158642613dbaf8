/*
 * Clears the syncing flag, then broadcasts a successful DriveSyncEvent through the default
 * EventBus.
 */
package com.ht.calclock.drive

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.DriveSyncEvent

suspend fun GoogleDriveServiceHelper.deleteFolderSuccessNotifyB() {
    syncing = false
    EventBus.getDefault().post(DriveSyncEvent(true))
}
