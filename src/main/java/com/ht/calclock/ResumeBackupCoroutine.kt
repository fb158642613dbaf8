/*
 * Passes the main activity to AppHelp.registerDevice whenever execute runs.
 */
package com.ht.calclock

import com.ht.calclock.util.AppHelp

class ResumeBackupCoroutine(
    private val activity: MainActivity
) {
    suspend fun execute() {
        AppHelp.registerDevice(activity)
    }
}
