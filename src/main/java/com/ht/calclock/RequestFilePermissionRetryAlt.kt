/*
 * Callback with no arguments that delegates to MainActivity.requestFilePermission on each call.
 */
package com.ht.calclock

class RequestFilePermissionRetryAlt(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.requestFilePermission()
    }
}
