/*
 * Runs a background job that deletes or trashes a batch of FileMaskInfo records read as JSON from
 * the file named in the input data. For each record, the flags either stamp a trash timestamp or
 * remove the stored file, its note media and usually its database row. Rows with a drive MD5 can
 * be kept with deleteDriveTime set instead of removed. The job reports progress by index. It posts
 * FileOperateEndEvent on cancellation, success or exception, but not when the task file is
 * missing.
 */
package com.ht.calclock.worker

import org.greenrobot.eventbus.EventBus
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.appDb
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.events.DeleteDownloaderEvent
import com.ht.calclock.events.FileOperateEndEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDeleteWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // 获取输入数据
            val isSelect = inputData.getBoolean("isSelect", false)
            // Required: a null value makes the `!!` below throw, which the catch turns into
            // failureType -1.
            val taskFile = inputData.getString("taskFile")
            val isInTrash = inputData.getBoolean("isInTrash", false)
            val isDeleteSourceFile = inputData.getBoolean("isDeleteSourceFile", false)
            val isDeleteDrive = inputData.getBoolean("isDeleteDrive", false)
            
            try {
                // Failure codes: 0 means the task file is missing, 1 means the job was stopped,
                // and -1 means an exception was thrown.
                val file = File(taskFile!!)
                if (!file.exists()) {
                    LogHelper.debugWithTag("FileDeleteWorker", "文件不存在")
                    return@withContext Result.failure(workDataOf("failureType" to 0))
                }
                
                val json = file.readText()

                // The token carries the full generic List type, which a plain class literal cannot
                // express to Gson.
                val list = Gson().fromJson<List<FileMaskInfo>>(json, FileMaskListTypeToken().type)

                for (i in list.indices) {
                    // Shadows the task file; from here on, `file` is the current record.
                    val file = list[i]

                    // Checked before each record, so records 0..i-1 are already done; stopping at
                    // i=3 of 10 reports progress 3 and count 10.
                    if (isStopped) {
                        EventBus.getDefault().post(FileOperateEndEvent(0))

                        return@withContext Result.failure(
                            workDataOf("failureType" to 1, "progress" to i, "count" to list.size)
                        )
                    }

                    // Set before branching, so it is also saved on the trash-move path.
                    if (isDeleteDrive && file.driveMD5.isNotEmpty()) {
                        file.deleteDriveTime = System.currentTimeMillis()
                    }

                    file.updateTime = System.currentTimeMillis()
                    // Records already in the trash are always deleted for good; otherwise isSelect
                    // picks between moving to the trash and deleting.
                    if (isInTrash) {
                        // 删除
                        AppConfig.setDeleteList(file)

                        FileUtil.deleteFile(File(file.currentPath))

                        NoteUtils.removeNoteMediaFile(file)

                        file.isDelete = true
                        // A source 2 record keeps its row, marked isDelete, unless
                        // isDeleteSourceFile or isNoShow holds. DeleteDownloaderEvent is posted
                        // even when a drive-backed row is kept.
                        if (file.source == 2) {
                            if (isDeleteSourceFile || file.isNoShow) {
                                if (isDeleteDrive && file.driveMD5.isNotEmpty()) {
                                    appDb.fileDao.update(file)
                                } else {
                                    // Both calls run; a null id falls back to 0, and delete(file)
                                    // then matches by the entity itself.
                                    appDb.fileDao.deleteById(file.id ?: 0)
                                    appDb.fileDao.delete(file)
                                }
                                EventBus.getDefault().post(DeleteDownloaderEvent(file))
                            } else {
                                appDb.fileDao.update(file)
                            }
                        } else {
                            if (isDeleteDrive && file.driveMD5.isNotEmpty()) {
                                appDb.fileDao.update(file)
                            } else {
                                appDb.fileDao.deleteById(file.id ?: 0)
                                appDb.fileDao.delete(file)
                            }
                        }
                    } else {
                        // 移入到回收站
                        if (isSelect) {
                            // Only timestamps and saves the row; the stored file and note media
                            // stay on disk.
                            file.deleteTimestamp = System.currentTimeMillis()
                            appDb.fileDao.update(file)
                        } else {
                            // 删除
                            AppConfig.setDeleteList(file)

                            FileUtil.deleteFile(File(file.currentPath))

                            NoteUtils.removeNoteMediaFile(file)

                            file.isDelete = true
                            if (file.source == 2) {
                                if (isDeleteSourceFile || file.isNoShow) {
                                    if (isDeleteDrive && file.driveMD5.isNotEmpty()) {
                                        appDb.fileDao.update(file)
                                    } else {
                                        appDb.fileDao.deleteById(file.id ?: 0)
                                        appDb.fileDao.delete(file)
                                    }
                                    EventBus.getDefault().post(DeleteDownloaderEvent(file))
                                } else {
                                    appDb.fileDao.update(file)
                                }
                            } else {
                                if (isDeleteDrive && file.driveMD5.isNotEmpty()) {
                                    appDb.fileDao.update(file)
                                } else {
                                    appDb.fileDao.deleteById(file.id ?: 0)
                                    appDb.fileDao.delete(file)
                                }
                            }
                        }
                    }

                    // Raised after the first processed record and never cleared here.
                    if (!AppConfig.operateDatabaseDB) {
                        AppConfig.operateDatabaseDB = true
                    }

                    // Holds the index of the last finished record, so 0 after the first. It is
                    // skipped once stopped, and the next check returns failure.
                    if (!isStopped) {
                        val process = workDataOf("progress" to i)
                        setProgressAsync(process)
                    }
                }

                EventBus.getDefault().post(FileOperateEndEvent(0))

                Result.success(workDataOf("count" to list.size))
            } catch (e: Exception) {
                // Records handled before the exception stay deleted; nothing is rolled back.
                EventBus.getDefault().post(FileOperateEndEvent(0))
                Result.failure(workDataOf("failureType" to -1, "error" to e.message.toString()))
            }
        }
    }
}
