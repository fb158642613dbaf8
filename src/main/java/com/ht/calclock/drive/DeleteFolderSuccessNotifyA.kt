package com.ht.calclock.drive

import Q7.c_2
import event.DriveSyncEvent

suspend fun GoogleDriveServiceHelper.deleteFolderSuccessNotifyA() {
    // Cleared before posting so receivers see sync as ended; true marks success.
    syncing = false
    c_2.f().q(DriveSyncEvent(true))
}
