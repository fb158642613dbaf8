/*
 * Requests Drive storage info with a refresh callback, then clears ready.
 */
package com.ht.calclock

class ResumeCheckCoroutine(
    private val activity: MainActivity
) {
    suspend fun execute() {
        activity.googleDriveServiceHelper.getDriveStorageInfo(
            source = "onResume",
            isCheckDriveLogin = activity.ready,
            callback = ResumeRefreshLambda(activity)
        )
        // Reset after the request, so later resumes pass false for isCheckDriveLogin.
        activity.ready = false
    }
}
