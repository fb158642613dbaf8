/*
 * Runs a URI-based import in the background through WorkManager and reports its state to a caller.
 * The flow matches FileImportManager, but this class uses its own id slot in AppConfig and its own
 * file prefix. enqueueImport counts the entries across every task's infoList and writes the task
 * list as JSON to a uniquely named file. It hands the file path and the count to
 * FileImportUriWorker, then observes the request's LiveData under the activity's lifecycle.
 * dispatchWorkInfo tags each update with whether more than one task was submitted.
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
import com.ht.calclock.data.ImportUriTask
import com.ht.calclock.util.LogHelper

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.UUID

import com.ht.calclock.events.NotifyAlbumMessage

// 文件导入管理类
class FileImportUriManager(private val activity: AppCompatActivity) {

    lateinit var progressLiveData: Observer<WorkInfo>
    private var taskCount = 0
    private val workManager = WorkManager.getInstance(activity.applicationContext)

    /**
     * Stops only the latest URI import by its stored id; with none stored, every request in the
     * app's WorkManager is cancelled, media imports included, and a stored value that is not a
     * UUID string makes UUID.fromString throw.
     */
    fun cancelImportWork(){
        if (AppConfig.importUriTaskUUid.isNotEmpty()) {
            workManager.cancelWorkById(UUID.fromString(AppConfig.importUriTaskUUid))
        } else {
            workManager.cancelAllWork()
        }
    }

    fun enqueueImport(
        tasks: List<ImportUriTask>,
        callback: (FileOperationScheduleBean) -> Unit = {}
    ) {

        // The total counts entries, not tasks: two tasks holding 3 and 2 entries give taskCount 5.
        // It is reset first because the field outlives earlier calls.
        taskCount = 0
        tasks.forEach {
            taskCount += it.infoList.size
        }

        // The two tasks above make this true; a single task, however many entries it holds, makes
        // it false.
        val isMultiTask = tasks.size > 1

        // 保存任务数据到文件中
        val taskFile = writeTaskFile(tasks)

        val inputData = Data.Builder()
            .putString("taskFile", taskFile.absolutePath)
            .putInt("totalTasks", taskCount) // 传递总任务数
            .build()

        val importRequest = OneTimeWorkRequestBuilder<FileImportUriWorker>()
            .setInputData(inputData)
            .build()


        val observer = Observer<WorkInfo> { workInfo ->
            dispatchWorkInfo(callback, isMultiTask, workInfo)
        }
        // Replaced on each call, so it tracks only the latest request, and reading it before the
        // first call throws UninitializedPropertyAccessException.
        progressLiveData = observer

        // Saved before enqueue so cancelImportWork can reach this request; a later call overwrites
        // it.
        AppConfig.importUriTaskUUid = importRequest.id.toString()

        workManager.getWorkInfoByIdLiveData(importRequest.id)
            .observe(activity) {
                // The callback receives the terminal state before the task file is deleted, and
                // updates stop reaching it once the activity is destroyed.
                it?.let(observer::onChanged)
                // Each task has its own file, removed once its work has ended.
                if (it?.state?.isFinished == true) taskFile.delete()
            }

        // 提交任务到 WorkManager
        workManager.enqueue(importRequest)
    }

    // 保存任务数据到文件中
    private fun writeTaskFile(tasks: List<ImportUriTask>): File {
        // This name differs from the media import file, so the two managers don't overwrite each
        // other. Each call writes its own file, so a pending task list is never overwritten.
        val taskFile = File(App.getAppContext().filesDir, "uri_task_data_${UUID.randomUUID()}.txt")
        val gson = Gson()
        val taskJson = gson.toJson(tasks)  // 将任务列表序列化为 JSON
        taskFile.writeText(taskJson)
        return taskFile
    }

    private fun dispatchWorkInfo(
        callback: (FileOperationScheduleBean) -> Unit,
        isMultiTask: Boolean,
        it: WorkInfo
    ) {
        // Finished states read outputData and RUNNING reads progress Data, and absent keys read as
        // 0; ENQUEUED and BLOCKED are ignored, and every bean also carries isMultiTask.
        when (it.state) {
            WorkInfo.State.SUCCEEDED -> {
                val progress = it.outputData.getInt("progress", 0)
                val total = it.outputData.getInt("total", 0)
                val failTasks = it.outputData.getInt("failTasks", 0)
                val successfulTasks = it.outputData.getInt("successfulTasks", 0)
                // The callback runs before the album event, and a SUCCEEDED result with
                // successfulTasks 0 posts no event.
                callback(FileOperationScheduleBean(it.state, it.outputData, isMultiTask))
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
                callback(FileOperationScheduleBean(it.state, it.outputData, isMultiTask))
                LogHelper.debugWithTag("progressLiveData4","${it.state}  progress:${progress}  total:${total}  successfulTasks:${successfulTasks}")
            }
            WorkInfo.State.RUNNING -> {
                val progress = it.progress.getInt("progress", 0)
                val total = it.progress.getInt("total", 0)
                val successfulTasks = it.progress.getInt("successfulTasks", 0)
                callback(FileOperationScheduleBean(it.state, it.progress, isMultiTask))
                LogHelper.debugWithTag("progressLiveData4","${it.state}  progress:${progress}  total:${total}  successfulTasks:${successfulTasks}")
            }
            WorkInfo.State.CANCELLED -> {
                // Cancelled work has no output, so the progress Data is passed on as it stands,
                // together with the multi-task flag.
                callback(FileOperationScheduleBean(it.state, it.progress, isMultiTask))
            }

            else -> {}
        }
    }

}
