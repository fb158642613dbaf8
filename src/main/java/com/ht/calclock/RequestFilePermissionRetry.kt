/*
 * When invoked, this callback simply calls requestFilePermission on the given MainActivity.
 */
package com.ht.calclock

class RequestFilePermissionRetry(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.requestFilePermission()
    }
}
