package com.ht.calclock

import android.content.Intent

/**
 * Launches the Google Drive sign-in when the result code is 1.
 */
class DriveSignInResultHandler(private val activity: MainActivity) :
    (Pair<Intent?, Int>) -> Unit {

    override fun invoke(it: Pair<Intent?, Int>) {
        // Any other result code is ignored, so no sign-in is launched.
        if (it.second == 1) {
            val client = activity.googleDriveServiceHelper.getSignInClient(activity)
            activity.driveSignInLauncher.launch(client.signInIntent)
        }
    }
}
