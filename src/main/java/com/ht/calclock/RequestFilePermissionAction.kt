/*
 * No-argument callback that asks the given MainActivity to request file permission.
 */
package com.ht.calclock

class RequestFilePermissionAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.requestFilePermission()
    }
}
