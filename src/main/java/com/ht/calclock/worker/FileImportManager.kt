/*
 * Runs a media import in the background through WorkManager and reports its state to a caller.
 * enqueueImport writes the media list as JSON to a uniquely named file in app storage. It passes
 * that file's path, the item count, the target directory and the import type name to
 * FileImportWorker as input Data, and stores the request id in AppConfig. It then observes the
 * work's LiveData under the activity's lifecycle, and dispatchWorkInfo turns each update into a
 * FileOperationScheduleBean for the callback. cancelImportWork uses the stored id to stop the
 * request.
 */
package com.ht.calclock.worker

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
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.util.LogHelper

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.UUID

import com.ht.calclock.events.NotifyAlbumMessage

// 文件导入管理类
class FileImportManager(private val activity: AppCompatActivity) {

    /**
     * Reassigned on every enqueueImport call, so it holds only the latest request's observer;
     * reading it before the first call throws UninitializedPropertyAccessException.
     */
    lateinit var progressLiveData: Observer<WorkInfo>
    private var taskCount = 0
    private val workManager = WorkManager.getInstance(activity)

    /**
     * Cancels the request whose id the last enqueueImport stored; with no id stored it cancels
     * every request in this app's WorkManager, not only imports, and a stored value that is not a
     * UUID string makes UUID.fromString throw.
     */
    fun cancelImportWork(){
        if (AppConfig.importTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.importTaskUUid))
        } else {
            workManager.cancelAllWork()
        }
    }

    fun enqueueImport(
        tasks: List<MediaInfo>,
        targetDirectory: String,
        fileType: ImportType,
        callback: (FileOperationScheduleBean) -> Unit = {}
    ) {
        // For three media items totalTasks is 3; an empty list still enqueues work with a total of
        // 0.
        taskCount = tasks.size
        // 保存任务数据到文件中
        val taskFile = writeTaskFile(tasks)

        val inputData = Data.Builder()
            .putString("taskFile", taskFile.absolutePath)
            .putInt("totalTasks", taskCount) // 传递总任务数
            .putString("targetDirectory", targetDirectory)
            .putString("fileType", fileType.name)
            .build()

        val importRequest = OneTimeWorkRequestBuilder<FileImportWorker>()
            .setInputData(inputData)
            .build()


        progressLiveData = Observer<WorkInfo> { workInfo ->
            dispatchWorkInfo(callback, workInfo)
        }

        // Stored before enqueue so cancelImportWork can reach this request; a later call
        // overwrites it, leaving only the newest request cancellable by id.
        AppConfig.importTaskUUid = importRequest.id.toString()

        val observer = progressLiveData
        workManager.getWorkInfoByIdLiveData(importRequest.id)
            .observe(activity) {
                // The callback sees the final state before the task file is deleted; as a
                // lifecycle-bound LiveData observer, it stops receiving updates once the activity
                // is destroyed.
                it?.let(observer::onChanged)
                // Each task has its own file, removed once its work has ended.
                if (it?.state?.isFinished == true) taskFile.delete()
            }

        // 提交任务到 WorkManager
        workManager.enqueue(importRequest)
    }

    // 保存任务数据到文件中
    private fun writeTaskFile(tasks: List<MediaInfo>): File {
        // Each call writes its own file, so a pending task list is never overwritten. Only its path
        // goes through Data, which WorkManager limits in size.
        val taskFile = File(App.getAppContext().filesDir, "task_data_${UUID.randomUUID()}.txt")
        val gson = Gson()
        val taskJson = gson.toJson(tasks)  // 将任务列表序列化为 JSON
        taskFile.writeText(taskJson)
        return taskFile
    }

    private fun dispatchWorkInfo(
        callback: (FileOperationScheduleBean) -> Unit,
        it: WorkInfo
    ) {
        // Finished states read the worker's outputData while RUNNING reads its progress Data, and
        // a key the worker never set reads as 0; ENQUEUED and BLOCKED updates are dropped, so the
        // callback first hears of the work when it runs.
        when (it.state) {
            WorkInfo.State.SUCCEEDED -> {
                val progress = it.outputData.getInt("progress", 0)
                val total = it.outputData.getInt("total", 0)
                val failTasks = it.outputData.getInt("failTasks", 0)
                val successfulTasks = it.outputData.getInt("successfulTasks", 0)
                // The callback runs before the album event, and a SUCCEEDED result with
                // successfulTasks 0 posts no event.
                callback(FileOperationScheduleBean(it.state, it.outputData))
                // 通知完成任务
                if (successfulTasks > 0) {
                    EventBus.getDefault().post(NotifyAlbumMessage(0))
                }
                LogHelper.debugWithTag("progressLiveData4","${it.state}  progress:${progress}  total:${total}  failTasks:${failTasks}  successfulTasks:${successfulTasks}")
            }
            WorkInfo.State.FAILED -> {
                val progress = it.outputData.getInt("progress", 0)
                val total = it.outputData.getInt("total", 0)
                val successfulTasks = it.outputData.getInt("successfulTasks", 0)
                callback(FileOperationScheduleBean(it.state, it.outputData))
                LogHelper.debugWithTag("progressLiveData4","${it.state}  progress:${progress}  total:${total}  successfulTasks:${successfulTasks}")
            }
            WorkInfo.State.RUNNING -> {
                val progress = it.progress.getInt("progress", 0)
                val total = it.progress.getInt("total", 0)
                val successfulTasks = it.progress.getInt("successfulTasks", 0)
                callback(FileOperationScheduleBean(it.state, it.progress))
                LogHelper.debugWithTag("progressLiveData4","${it.state}  progress:${progress}  total:${total}  successfulTasks:${successfulTasks}")
            }
            WorkInfo.State.CANCELLED -> {
                // Cancelled work has no output, so the progress Data is passed on as it stands.
                callback(FileOperationScheduleBean(it.state, it.progress))
            }

            else -> {}
        }
    }

}
