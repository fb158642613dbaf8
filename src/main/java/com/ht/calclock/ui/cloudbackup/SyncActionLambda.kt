/*
 * Adapts activity.refreshBackupInfoOf into a plain () -> Unit callback.
 */
package com.ht.calclock.ui.cloudbackup

/**
 * 回调 lambda
 */
class SyncActionLambda(private val activity: CloudBackupActivity): () -> Unit {
    override fun invoke() {
        activity.refreshBackupInfoOf()
    }

}
