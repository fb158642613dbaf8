/*
 * Runs a file export as background WorkManager work and reports its state to a caller. The file
 * list is first written as JSON to a task file off the main thread. A one-time request carrying
 * that file's path, the target directory and the action type is then enqueued, and its WorkInfo is
 * observed on the activity's lifecycle. A cancel flag checked after the write keeps a cancelled
 * export from being enqueued, and the request id is stored in AppConfig so cancelExport can cancel
 * that one request.
 */
package com.ht.calclock.worker

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.ht.calclock.App
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.FileOperationScheduleBean
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.CoroutineUtils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileExportManager(private val context: Context) {

    /**
     * Read once the task file is written, so a cancel during the write stops the request from
     * being enqueued.
     */
    var cancelled = false
    private val workManager = WorkManager.getInstance(context)
    /**
     * Assigned in startExport before the observer that calls it is registered.
     */
    private lateinit var progressLiveData: Observer<WorkInfo>
    private val exportTaskTag = "file_export_task"

    fun cancelExport() {
        cancelled = true
        if (AppConfig.exportTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.exportTaskUUid))
        } else {
            // With no stored id, all export work is cancelled.
            workManager.cancelAllWorkByTag(exportTaskTag)
        }
    }

    fun startExport(
        actionType: String,
        targetDirPath: String,
        fileMaskInfoList: List<FileMaskInfo>,
        callback: (progress: FileOperationScheduleBean) -> Unit = { _ -> },
    ) {
        // Reset so that an earlier cancel does not block a new export.
        cancelled = false
        CoroutineUtils.launch {
            saveTaskToFile(fileMaskInfoList)
        }.onResult { taskFile ->
            val task = Data.Builder()
                .putString("taskFile", taskFile.absolutePath)
                .putString("targetDirPath", targetDirPath)
                .putString("actionType", actionType)
                .build()
            // The tag is what cancelExport falls back to when no request id is stored.
            val exportRequest = OneTimeWorkRequestBuilder<FileExportWorker>()
                .setInputData(task)
                .addTag(exportTaskTag)
                .build()
            // 监听进度更新
            progressLiveData = Observer<WorkInfo> { workInfo ->
                when (workInfo.state) {
                    // While running, WorkManager exposes progress data; output data is only filled
                    // once the work finishes.
                    WorkInfo.State.RUNNING -> {
                        callback(
                            FileOperationScheduleBean(
                                workInfo.state,
                                workInfo.progress
                            )
                        )
                    }

                    WorkInfo.State.ENQUEUED,
                    WorkInfo.State.BLOCKED,
                    WorkInfo.State.FAILED,
                    WorkInfo.State.SUCCEEDED,
                    WorkInfo.State.CANCELLED,
                        -> callback(
                        FileOperationScheduleBean(
                            workInfo.state,
                            workInfo.outputData
                        )
                    )
                }
            }
            // If the flag is still false here, the export goes ahead.
            val isCanceled = cancelled
            if (!isCanceled) {
                // Stored before enqueueing so that a later cancelExport targets this request by
                // id.
                AppConfig.exportTaskUUid = exportRequest.id.toString()
                // The context is cast to AppCompatActivity, so startExport needs an activity
                // context; the observer stops when that activity is destroyed.
                workManager.getWorkInfoByIdLiveData(exportRequest.id).observe(
                    (context as AppCompatActivity)
                ) {
                    it?.let(progressLiveData::onChanged)
                    // Each task has its own file, removed once its work has ended.
                    if (it?.state?.isFinished == true) taskFile.delete()
                }
                workManager.enqueue(exportRequest)
            } else {
                // Cancelled before the request was enqueued, so no worker will read this task
                // file.
                taskFile.delete()
            }
        }
    }

    /**
     * The list travels as a file path because WorkManager input Data is size-limited; each export
     * writes its own task file, so a queued task keeps its own list.
     */
    private suspend fun saveTaskToFile(task: List<FileMaskInfo>): File =
        withContext(Dispatchers.IO) {
            File(App.getContext().filesDir, "task_data_${UUID.randomUUID()}.txt").apply {
                val gson = Gson()
                // The whole list becomes one JSON array string; an empty list is written as "[]".
                val jsonString = gson.toJson(task)
                writeText(jsonString)
            }
        }
}
