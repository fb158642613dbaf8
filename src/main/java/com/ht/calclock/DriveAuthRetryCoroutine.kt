package com.ht.calclock

import com.drake.net.utils.withMain
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.AuthorizationPrompt
import kotlinx.coroutines.delay

private suspend fun MainActivity.driveAuthRetry(event: AuthorizationPrompt) {
    LogHelper.debug("_GoogleDriveHelper,activity," + event.activity::class.java.simpleName)
    // The fail icon shows even when the checks below return early.
    withMain { driveFailUi() }
    // The checks below see state as it is one second later.
    delay(1000)

    if (event.activity !is MainActivity) return

    if (InterstitialManager.instance.isAdImpressed) {
        return
    }

    if (syncDialog.isShowing) return

    guideDialog.needRun = event.needRun
    guideDialog.show()
}
