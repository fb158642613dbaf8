/*
 * Queues a background file-delete job and reports its progress to a caller. deleteTask first
 * writes the list to a JSON file off the main thread, then builds a tagged one-time WorkManager
 * request for FileDeleteWorker that carries that file's path and the option flags. It then
 * observes the request's state for the caller. cancelTask uses the shared cancelled flag and the
 * id stored in AppConfig to stop a job, either before it is enqueued or while it is queued or
 * running.
 */
package com.ht.calclock.worker

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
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

class FileDeleteManager(private val context: Context) {
    private lateinit var progressLiveData: Observer<WorkInfo>
    /**
     * Set by cancelTask, cleared at the start of deleteTask and read once the task file is saved,
     * so a cancel that arrives during the save stops the request from being enqueued.
     */
    var cancelled = false //是否已取消
    private val workManager = WorkManager.getInstance(context)
    private val deleteTaskTag = "file_delete_task"
    fun cancelTask() {
        cancelled = true
        if (AppConfig.deleteTaskUUid.isNotEmpty()) {
            // UUID.fromString throws IllegalArgumentException if the stored text is not in UUID
            // form.
            val uuid = UUID.fromString(AppConfig.deleteTaskUUid)
            workManager.cancelWorkById(uuid)
        } else {
            // With no stored id, all delete work is cancelled.
            workManager.cancelAllWorkByTag(deleteTaskTag)
        }
    }

    fun deleteTask(
        isInTrash: Boolean,
        isSelect: Boolean,
        isDeleteSourceFile: Boolean,
        isDeleteDrive: Boolean,
        fileMaskInfoList: List<FileMaskInfo>,
        callback: (FileOperationScheduleBean) -> Unit = {}
    ) {
        // Clears any earlier cancel so this new task can be enqueued.
        cancelled = false
        // The list is written to disk rather than put in Data, and the worker gets only its path
        // under "taskFile".
        CoroutineUtils.CoroutineLauncher.launch { saveTaskToFile(fileMaskInfoList) }.onResult { file ->
            val inputData = Data.Builder()
                .putString("taskFile", file.absolutePath)
                .putBoolean("isSelect", isSelect)
                .putBoolean("isInTrash", isInTrash)
                .putBoolean("isDeleteSourceFile", isDeleteSourceFile)
                .putBoolean("isDeleteDrive", isDeleteDrive)
                .build()
            val workRequest: WorkRequest =
                OneTimeWorkRequestBuilder<FileDeleteWorker>().setInputData(inputData)
                    .addTag(deleteTaskTag)
                    .build()
            // While RUNNING, the observer forwards it.progress, the values the worker reports with
            // setProgress. Every other state forwards outputData.
            progressLiveData = Observer<WorkInfo> {
                when (it.state) {
                    WorkInfo.State.BLOCKED -> {
                        callback(FileOperationScheduleBean(it.state, it.outputData))
                    }

                    WorkInfo.State.CANCELLED -> {
                        callback(FileOperationScheduleBean(it.state, it.outputData))
                    }

                    WorkInfo.State.ENQUEUED -> {
                        callback(FileOperationScheduleBean(it.state, it.outputData))
                    }

                    WorkInfo.State.FAILED -> {
                        callback(FileOperationScheduleBean(it.state, it.outputData))
                    }

                    WorkInfo.State.RUNNING -> {
                        callback(FileOperationScheduleBean(it.state, it.progress))
                    }

                    WorkInfo.State.SUCCEEDED -> {
                        callback(FileOperationScheduleBean(it.state, it.outputData))
                    }
                }
            }
            if (!cancelled) {
                // This is overwritten by each new task, so cancelTask cancels only the latest
                // request by id.
                AppConfig.deleteTaskUUid = workRequest.id.toString()
                val observer = progressLiveData
                workManager.getWorkInfoByIdLiveData(workRequest.id)
                    .observe(context as AppCompatActivity) {
                        it?.let(observer::onChanged)
                        // Each task has its own file, removed once its work has ended.
                        if (it?.state?.isFinished == true) file.delete()
                    }
                workManager.enqueue(workRequest)
            } else {
                // The job was cancelled while the file was being written, so the unused file is
                // removed.
                file.delete()
            }
        }
    }

    private suspend fun saveTaskToFile(task: List<FileMaskInfo>): File {
        return withContext(Dispatchers.IO) {
            // Each call writes its own task file, so a queued task keeps its own list.
            val file = File(App.context.filesDir, "task_data_${UUID.randomUUID()}.txt")
            // The worker reads back this JSON list of FileMaskInfo.
            val jsonString = Gson().toJson(task) // 序列化为 JSON
            file.writeText(jsonString)
            file
        }
    }
}
