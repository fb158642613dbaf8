package com.ht.calclock.data

import androidx.work.Data
import androidx.work.WorkInfo

/**
 * A file worker's state as its manager reports it: progress while running, output when done;
 * isMultiTask marks an import of several tasks at once.
 */
data class FileOperationScheduleBean(
    val state: WorkInfo.State,
    val data: Data,
    val isMultiTask: Boolean = false,
)
