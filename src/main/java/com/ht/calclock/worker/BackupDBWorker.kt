/*
 * Copies each file in the app database directory whose name contains calc_lock_data into
 * AppConfig3.DB_BACKUP_DIR on the IO dispatcher. It logs the file names, their total size and the
 * elapsed time. With no matching file the worker returns success at once and leaves
 * AppConfig.operateDatabaseDB unchanged. Only a pass in which every copy succeeds clears that
 * flag.
 */
package com.ht.calclock.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.AppConfig3
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupDBWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    private val mContext = appContext
    private val TAG: String = BackupDBWorker::class.java.simpleName

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        LogHelper.debugWithTag(TAG, "备份数据库,开始")
        val start = System.currentTimeMillis()

        //0)查看 是否有 database文件，没有的话，没必要继续 TODO 注意是含有calc_lock_data字符串
        //1)进行copy转换
        //3)更新AppConfig

        val dbList = mutableListOf<String>()

        // getDatabasePath only locates the directory; if parentFile or listFiles yields null,
        // dbList stays empty.
        mContext.getDatabasePath("calc_lock_data").parentFile?.listFiles()?.onEach {
            if (it.name.contains("calc_lock_data")) dbList.add(it.path)
        }

        if (dbList.isEmpty()) {
            LogHelper.debugWithTag(TAG, "备份数据库,无备份文件")
            return@withContext Result.success()
        }

        // An IOException stops the remaining copies; it is logged and the work is retried with
        // the flag left set.
        try {
            // The size total covers files as they are copied and is logged only after all copies
            // finish.
            var dbFileSize = 0L
            val sb = StringBuilder()
            dbList.forEach {
                val file = File(it)
                dbFileSize += file.length()

                sb.append("\n").append(file.name)
                // The destination is plain string concatenation with no separator added, so
                // DB_BACKUP_DIR must end with one.
                val dst = File(AppConfig3.DB_BACKUP_DIR + file.name)
                if (!FileUtil.copyFileStream(file, dst)) throw IOException("copy failed: ${file.name}")
            }
            LogHelper.debugWithTag(TAG, "备份数据库,具体文件有:$sb")
            val time = System.currentTimeMillis() - start
            LogHelper.debugWithTag(
                TAG,
                "备份数据库,完成,耗时:${time}ms 大小:${TimeZoneHelper.formatFileSize(dbFileSize)}"
            )
        } catch (e: IOException) {
            LogHelper.info(
                "备份数据库,失败:" + e.message
            )
            e.printStackTrace()
            return@withContext Result.retry()
        }
        AppConfig.operateDatabaseDB = false
        return@withContext Result.success()
    }

}
