/*
 * Runs a background cleanup pass on the IO dispatcher once storage access is available. The pass
 * clears the share folder when the stored share day is not today, empties the movies directory and
 * prunes empty cache directories under the lock root. When database backup is enabled, it also
 * expires old recycle-bin entries and stale file records through the file DAO, then posts a
 * refresh event. Every path returns success, including the one without permission.
 */
package com.ht.calclock.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.AppConfig3
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.hasStorageAccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Calendar
import java.util.Date
import com.ht.calclock.events.RefreshDataEvent

class DataCollationWorker(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Only directories exactly three levels below the lock root are checked and deleted when
     * empty; shallower or deeper ones are never touched.
     */
    private fun removeEmptyCacheDirs() {
        val lockPath = File(AppConfig3.lockRoot)
        if (!lockPath.exists()) return
        val filesList = lockPath.listFiles()?.toList() ?: return
        // 查询所有目录后，尝试把目录下的列表置空
        val list0 = filesList.filter { it.isDirectory }
        // A listFiles null result, such as for a plain file, becomes an empty list, so files at
        // this level simply drop out.
        val list1 = list0.map { it.listFiles()?.toList() ?: listOf() }.flatten()
        val list2 = list1.map { it.listFiles()?.toList() ?: listOf() }.flatten()

        //获所有空列表的目录
        val list3 = list2.filter { it.isDirectory }.filter { it.listFiles()?.isEmpty() ?: true }

        // 根据规则删除对应的目录
        for (removeItem in list3) {
            FileUtil.deleteFile(removeItem)
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (!appContext.hasStorageAccess()) {
            // 无权限时
            LogHelper.debug("删除缓存文件 没有权限")
            // Returns success rather than failure, so WorkManager records the run as done even
            // though nothing was cleaned.
            return@withContext Result.success()
        }
        LogHelper.debug("删除缓存文件 DataCollationWorker开始工作 ${AppConfig.shareDay}")
        val shareDay = AppConfig.shareDay
        // A shareDay of 0 falls in 1970, so it never matches today and the share folder is
        // cleared.
        if (!isSameDay(shareDay)) {
            // 如果不是同一天，那么就清空当天的分享内容
            FileUtil.clearDirectoryPath(AppConfig3.nomediaPath)
        }
        // 清空该目录中的内容
        val movies = TimeZoneHelper.getMoviesDirectory(appContext)
        movies?.let {
            FileUtil.clearDirectoryPath(it.path)
        }

        // 删除所有空列表的目录
        removeEmptyCacheDirs()

        // All record and recycle-bin pruning, including the refresh event, happens only when this
        // flag is set.
        if (AppConfig.canBackupDB) {
            // 回收站中的描述超期之后，清空回收站
            val recycleBinItems = appDb.getFileDao().getRecycleBinItems()
            // The 60-day cutoff is 5,184,000,000 ms; the Long literal keeps that product out of
            // Int range.
            for (recycleBinItem in recycleBinItems) {
                // 如果删除的时间超过60天
                if (recycleBinItem.deleteTimestamp + 1000L * 60 * 60 * 24 * 60 < System.currentTimeMillis()) {
                    // 清空回收站的文件
                    FileUtil.deleteFileAt(recycleBinItem.currentPath)
                    // 如果没有被展示，那么就直接删除数据库记录
                    if (recycleBinItem.isNoShow) {
                        // Items that are not no-show keep their record even after their file is
                        // removed.
                        appDb.getFileDao().delete(recycleBinItem)
                    }
                }
            }

            val allData = appDb.getFileDao().getAllNormalData()
            for (fileItem in allData) {
                // With clearInvalidRecordDays of 30, a deleted or exported record goes once its
                // updateTime is more than 2,592,000,000 ms old.
                if (fileItem.isDelete || fileItem.exportTimestamp != 0L) {
                    // 清除被删除的和已导出的文件记录
                    if (fileItem.updateTime + AppConfig.clearInvalidRecordDays * 24 * 60 * 60 * 1000L < System.currentTimeMillis()) {
                        appDb.getFileDao().delete(fileItem)
                    }
                } else {
                    // 内部文件可能就被清理了
                    val file = File(fileItem.currentPath)
                    // Only records whose file is already gone and that were last updated over 60
                    // days ago are handled.
                    if (!file.exists() && fileItem.updateTime + 1000L * 60 * 60 * 24 * 60 < System.currentTimeMillis()) {
                        // 清空对应的文件
                        FileUtil.deleteFileAt(fileItem.currentPath)
                        // 如果没有被展示，那么就直接删除数据库记录
                        if (fileItem.isNoShow) {
                            appDb.getFileDao().delete(fileItem)
                        }
                    }
                }
            }
            // Posted once after both passes, even if nothing changed.
            EventBus.getDefault().post(RefreshDataEvent(0))
        }

        Result.success()
    }

    // 判断日期时间戳是否是同一天
    private fun isSameDay(timestamp: Long): Boolean {
        // Compares year, month and day-of-month of now and the timestamp in the default calendar
        // and time zone.
        val date1 = Date()
        val date2 = Date(timestamp)
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        val isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
        val isSameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
        val isSameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
        return isSameYear && isSameMonth && isSameDay
    }
}
