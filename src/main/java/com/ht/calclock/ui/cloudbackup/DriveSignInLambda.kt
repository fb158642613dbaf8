package com.ht.calclock.ui.cloudbackup

import android.content.Intent

/**
 * 云端登录回调 lambda
 */
class DriveSignInLambda(private val activity: CloudBackupActivity) : (Pair<Intent?, Int>) -> Unit {
    override fun invoke(pair: Pair<Intent?, Int>) {
        // Only code 1 launches sign-in. The Intent in first is ignored, and other codes do
        // nothing.
        when (pair.second) {
            1 -> {
                val signInClient =
                    activity.googleDriveServiceHelper.getSignInClient(activity)
                activity.driveSignInLauncher.launch(signInClient.signInIntent)
            }
        }

    }
}
