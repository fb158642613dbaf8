package com.ht.calclock.drive

import Q7.c_2
import event.DriveSyncEvent

suspend fun GoogleDriveServiceHelper.deleteFolderFailNotify() {
    // Cleared before posting so receivers see sync as ended; false marks failure.
    syncing = false
    c_2.f().q(DriveSyncEvent(false))
}
