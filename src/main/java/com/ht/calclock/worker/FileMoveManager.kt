/*
 * Schedules a background file move through WorkManager. The affected entries are first written as
 * JSON to their own task file on an IO coroutine. A one-time FileMoveWorker request then carries
 * that file's path plus the move parameters, and the request's state changes are turned into
 * FileOperationScheduleBean callbacks. The request id is stored in AppConfig so that
 * cancelMoveTask can cancel that one request, or every request under the shared tag when no id is
 * stored.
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
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.LogHelper
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.DeleteEvent
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileMoveManager(private val context: Context) {
    private val workManager = WorkManager.getInstance(context)
    /**
     * Reassigned by every moveTask call; it maps each WorkInfo state to the caller's callback.
     */
    private lateinit var progressLiveData: Observer<WorkInfo>
    /**
     * Reset at the start of moveTask and checked once the task file is saved, so a cancel that
     * arrives in between stops the request from ever being enqueued.
     */
    var isCancelled = false
    private val moveTaskTag = "file_move_task"

    fun moveTask(
        isRecovery: Boolean,
        actionType: String,
        parentPath: String,
        fileMaskInfoList: List<FileMaskInfo>,
        callback: (FileOperationScheduleBean) -> Unit = {}
    ) {
        isCancelled = false

        CoroutineUtils.awaitThen(
            CoroutineUtils.getAsync(CoroutineUtils.scope) {
                // The saved list keeps NOTE entries even when they already sit under parentPath;
                // any other entry already there is dropped.
                saveTaskToFile(
                    fileMaskInfoList.filter { it.fileType == ImportType.NOTE || it.currentParentDir != parentPath }
                )
            }
        ) {
            // 创建输入数据
            val iList = fileMaskInfoList.filter { it.currentParentDir != parentPath }
            // iList is only logged; the task file holds the wider list saved above.
            LogHelper.debugWithTag("移动文件", iList.size.toString())
            val inputData = Data.Builder()
                .putString("taskFile", it.absolutePath)
                .putString("parentPath", parentPath)
                .putString("actionType", actionType)
                .putBoolean("isRecovery", isRecovery)
                .build()
            // 创建工作请求
            val workRequest = OneTimeWorkRequestBuilder<FileMoveWorker>()
                .setInputData(inputData)
                .addTag(moveTaskTag)
                .build()
            // RUNNING forwards the progress data, while every other state forwards outputData. The
            // three finished states (SUCCEEDED, FAILED, CANCELLED) also post DeleteEvent(0).
            progressLiveData = Observer { workInfo ->
                when (workInfo.state) {
                    WorkInfo.State.RUNNING -> {
                        callback(FileOperationScheduleBean(workInfo.state,workInfo.progress))
                    }

                    WorkInfo.State.SUCCEEDED -> {
                        EventBus.getDefault().post(DeleteEvent(0))
                        callback(FileOperationScheduleBean(workInfo.state,workInfo.outputData))
                    }

                    WorkInfo.State.FAILED -> {
                        EventBus.getDefault().post(DeleteEvent(0))
                        callback(FileOperationScheduleBean(workInfo.state,workInfo.outputData))
                    }

                    WorkInfo.State.CANCELLED -> {
                        EventBus.getDefault().post(DeleteEvent(0))
                        callback(FileOperationScheduleBean(workInfo.state,workInfo.outputData))
                    }

                    WorkInfo.State.BLOCKED -> {
                        callback(FileOperationScheduleBean(workInfo.state,workInfo.outputData))
                    }

                    WorkInfo.State.ENQUEUED -> {
                        callback(FileOperationScheduleBean(workInfo.state,workInfo.outputData))
                    }

                }
            }
            // 检查取消状态
            if (isCancelled) {
                // The request was never enqueued, so its task file is removed here instead of by
                // the observer.
                it.delete()
                return@awaitThen
            }

            // Stored before enqueueing so that an early cancel targets this request; each later
            // moveTask call overwrites it.
            AppConfig.moveTaskUUid = workRequest.id.toString()

            val taskFile = it
            // Observation is bound to the activity's lifecycle, so LiveData stops delivering
            // states once the activity is destroyed.
            workManager.getWorkInfoByIdLiveData(workRequest.id)
                .observe(context as AppCompatActivity) {
                    it?.let(progressLiveData::onChanged)
                    // Each task has its own file, removed once its work has ended.
                    if (it?.state?.isFinished == true) taskFile.delete()
                }
            // 启动工作
            workManager.enqueue(workRequest)
        }
    }

    /**
     * Serializes the list with Gson into a file named with a random UUID in the app's internal
     * files directory, then returns that file.
     */
    suspend fun saveTaskToFile(task: List<FileMaskInfo>): File = withContext(Dispatchers.IO) {
        // 将任务转为 JSON 字符串
        val filesDir: File = App.getAppContext().filesDir
        // Each call writes its own task file, so a queued task keeps its own list.
        val file = File(filesDir, "task_data_${UUID.randomUUID()}.txt")
        val gtson = Gson()
        val taskData = gtson.toJson(task)
        // 将字符串写入到内部存储文件
        file.writeText(taskData)
        return@withContext file
    }

    fun cancelMoveTask() {
        LogHelper.debugWithTag(
            "renameFileNoSuffix",
            "取消任务，" + (AppConfig.moveTaskUUid.isNotEmpty()).toString()
        )
        // Setting the flag also stops any moveTask whose task file is still being written.
        isCancelled = true
        // With no stored id, all move work is cancelled.
        if (AppConfig.moveTaskUUid.isNotEmpty()) {
            // 取消特定任务
            workManager.cancelWorkById(UUID.fromString(AppConfig.moveTaskUUid))
        } else {
            // 取消所有移动任务
            workManager.cancelAllWorkByTag(moveTaskTag)
        }
    }
}
