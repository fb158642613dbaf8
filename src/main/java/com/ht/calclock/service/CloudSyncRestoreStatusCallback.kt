package com.ht.calclock.service

/** Restore status messages the sync service broadcasts to its UI, one per outcome of a restore step. */
object CloudSyncRestoreStatusCallback {
    const val RESTORE_SUCCESS = "restore_success"
    const val RESTORE_STOP = "restore_stop"
    const val RESTORE_ERROR = "restore_error"
    const val RESTORE_API_PERMISSION = "restore_api_permission"
    const val RESTORE_NETWORK_FAIL = "restore_network_fail"
    const val RESTORE_NETWORK_FAIL_ = "restore_network_fail_"
    const val RESTORE_NETWORK_FAIL_CLEANUP = "restore_network_fail_cleanup"
    const val RESTORE_NETWORK_FAIL_HANDLER = "restore_network_fail_handler"
    const val RESTORE_NETWORK_FAIL_RETRY = "restore_network_fail_retry"
    const val RESTORE_NETWORK_ERROR_REPORTER = "restore_network_error_reporter"
    const val RESTORE_EXCEPTION_REPORTER = "restore_exception_reporter"
}
