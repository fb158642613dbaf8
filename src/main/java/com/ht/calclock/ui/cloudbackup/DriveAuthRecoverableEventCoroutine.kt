package com.ht.calclock.ui.cloudbackup

import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.AuthorizationPrompt

fun CloudBackupActivity.driveAuthRecoverableEventCoroutine(event: AuthorizationPrompt) {
    LogHelper.debug("_GoogleDriveHelper,activity," + event.activity.javaClass.simpleName)
    // Prompts from other activities are ignored, and none is shown once an interstitial ad has
    // been impressed.
    if (event.activity !is CloudBackupActivity) return
    if (InterstitialManager.getInstance().adImpressed) return
    // A dialog already on screen keeps its flag and is not shown again.
    if (!CloudBackupActivity.getSyncDialogOf(this).isShowing) {
        CloudBackupActivity.getSyncDialogOf(this).flag = event.flag
        CloudBackupActivity.getSyncDialogOf(this).show()
    }
}
