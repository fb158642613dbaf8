/*
 * Keeps a LocalFile config as Base64-encoded JSON in a file under AppConfig3.lockRoot, and copies
 * database backups from AppConfig3.dbPath into the app's database directory. loadLocalFile reads
 * or creates the file once, fills unset fields, writes back when needed and caches the result in
 * localFile, which markPicRepaired then changes through writeConfig. restoreDB copies backups,
 * sets AppConfig.restoreDB and canBackupDB, and opens the database through initDatabase before its
 * callback; canRestoreDB and deleteBackupDB read and clear that same restoreDB flag. backupDB
 * queues a unique BackupDBWorker, and getInstance hands out one shared store.
 */
package com.ht.calclock.util

import android.content.Context
import android.util.Base64
import androidx.room.Room
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import com.ht.calclock.Analytics
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.LocalFile
import com.ht.calclock.room.AppDatabase
import com.ht.calclock.room.appDb
import com.ht.calclock.service.ExceptionLogger
import com.ht.calclock.util.LogUtil.log
import com.ht.calclock.util.LogUtil.logError
import com.ht.calclock.worker.BackupDBWorker
import analytics.EventHelper
import app.config.AppConfig3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ExternalConfigStore {
    /**
     * Stays null until a loadLocalFile run finishes its body without error; only this class can
     * replace it.
     */
    var localFile: LocalFile? = null
        private set

    /**
     * Synchronized on this instance, so two writes through the shared store never overlap; the
     * chain JSON, bytes, Base64 with NO_WRAP matches the decode in loadLocalFile, and any failure
     * is logged and swallowed.
     */
    @Synchronized
    fun writeConfig(localFile: LocalFile) {
        try {
            val configFile = getConfigFile()
            val toJson = Gson().toJson(localFile)
            val encode = Base64.encodeToString(toJson.toByteArray(), Base64.NO_WRAP)
            log("存储app配置 储存到本地结果:${FileUtil.writeStringToFile(encode, configFile)} toJson:$toJson 路径:${configFile.path}")
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder("存储app配置 写入失败 msg:"))
        }
    }

    /**
     * True only when the backup directory has at least one entry and no restore is recorded; a
     * missing directory makes listFiles return null, counted as zero.
     */
    fun canRestoreDB(): Boolean {
        var result = false
        //是否可以恢复数据库
        val dbPath = AppConfig3.dbPath
        val length = File(dbPath).listFiles()?.size ?: 0
        if (length != 0 && !AppConfig.restoreDB) {
            result = true
            debugWithTag(TAG, "恢复数据库 可以恢复 size:${length}")
        } else {
            debugWithTag(TAG, "恢复数据库 不可以恢复 size:${length}")
        }
        return result
    }

    fun markPicRepaired() {
        // Does nothing until a config is loaded; otherwise changes the cached object in place and
        // then saves it.
        val local = localFile ?: return
        local.repairPic = true
        writeConfig(local)
        log("存储app配置 丢失文件还原 图片还原标识改变")
    }

    /**
     * Only the lockRoot directory is created here; the .cfg file itself is created by
     * loadLocalFile.
     */
    private fun getConfigFile(): File {
        val path = AppConfig3.lockRoot
        FileUtil.makeDirectories(path + File.separator)
        val folder = File(path).path
        val filePath = "$folder${File.separator}.cfg"
        return File(filePath)
    }

    fun loadLocalFile(context: Context, callback: ((localFile: LocalFile?) -> Unit)? = null) {
        // A cached config is returned at once on the caller's thread. Otherwise the callback runs
        // from invokeOnCompletion, after success, an early return or an error, so it can receive
        // null.
        if (localFile != null) {
            callback?.invoke(localFile)
            return
        }
        CoroutineTask.viewModelIO {
            if (!context.hasStorageAccess()) {
                log("存储app配置 没有权限")
                return@viewModelIO
            }
            var localFileStr = ""
            val configFile = getConfigFile()
            if (configFile.exists()) {
                localFileStr = FileUtil.readFileText(configFile)
            } else {
                // A createNewFile error counts as false, which ends the load without caching
                // anything.
                val isCreate = withContext(Dispatchers.IO) {
                    try {
                        configFile.createNewFile()
                    } catch (e: Exception) {
                        false
                    }
                }
                if (!isCreate) {
                    log("存储app配置 文件创建出错")
                    return@viewModelIO
                }
            }
            // An empty file, as just created, gives a default LocalFile, and so does a null result
            // from fromJson.
            var local = LocalFile()
            if (localFileStr.isNotEmpty()) {
                val gson = Gson()
                val decode = Base64.decode(localFileStr, Base64.NO_WRAP)
                local = gson.fromJson(String(decode), LocalFile::class.java) ?: LocalFile()
            }
            // save records whether any default was filled in, so a complete file is not rewritten.
            var save = false
            //存储一些配置:首次记录的appCode
            if (local.firstAppCode == -1) {
                local.firstAppCode = 140
                save = true
            }
            //初次安装时间 全局的时间
            if (local.firstTime.isEmpty()) {
                local.firstTime = TimeZoneHelper.getCurrentTimestamp()
                save = true
            }
            //初次安装时间 shareprefence的安装时间
            if (local.spInstallTime.isEmpty()) {
                local.spInstallTime = TimeZoneHelper.formatTimestamp(AppConfig.initAppTime)
                save = true
            }

            // When tz is -99 it is filled and the config is written in any case; otherwise it is
            // written only if an earlier field was filled.
            if (local.tz == -99) {
                //时区
                local.tz = TimeZoneHelper.getTimeZoneOffsetMinutes()
                save = true
                writeConfig(local)
            } else {
                if (save) {
                    writeConfig(local)
                }
            }
            // Reached only on success; decode or parse errors go to the empty ongoing handler and
            // leave localFile null.
            localFile = local
        }.ongoing { _, _ ->
            //忽略异常
        }.invokeOnCompletion {
            log("存储app配置 onFinally 返回的配置是$localFile")
            callback?.invoke(localFile)
        }
    }

    fun backupDB(context: Context) {
        // KEEP means that when a BackupDBWorker with the same unique name is still pending or
        // running, this new request is dropped.
        if (!AppConfig.canBackupDB) {
            debugWithTag(TAG, "备份数据库,还不能备份")
            return
        }

        if (!context.hasStorageAccess()) {
            log("备份数据库 没有权限")
            return
        }

        var request = OneTimeWorkRequestBuilder<BackupDBWorker>()
            .build()
        WorkManager
            .getInstance(context.applicationContext)
            .enqueueUniqueWork(
                "BackupDBWorker",
                ExistingWorkPolicy.KEEP,
                request
            )
    }

    fun restoreDB(context: Context, callBack: () -> Unit) {
        // Returns without calling callBack when a restore is already recorded.
        if (AppConfig.restoreDB) {
            debugWithTag(TAG, "恢复数据库,已经恢复过")
            return
        }
        CoroutineTask.viewModelIO {
            val startTime = System.currentTimeMillis()
            debugWithTag(TAG, "恢复数据库,开始")
            //恢复数据库
            var size: Long = 0
            val files = mutableListOf<String>()
            val filePath = AppConfig3.dbPath
            val listFiles = File(filePath).listFiles()
            listFiles?.forEach {
                files.add(it.path)
            }
            if (files.isEmpty()) {
                debugWithTag(TAG, "恢复数据库,数据库备份文件不存在")
                return@viewModelIO
            }
            // Each backup entry is copied into the folder that holds calc_lock_data.db under its
            // own name; size is summed only for the timing log.
            files.forEach {
                val file = File(it)
                size += file.length()

                //恢复数据库
                val targetFile = context.getDatabasePath("calc_lock_data.db")
                val path = targetFile.parentFile!!.path + File.separator + file.name
                val uDbW = File(path)
                FileUtil.copyFileStream(file, uDbW)
            }
            // Set only after every copy succeeds; if a copy throws, restoreDB stays false.
            AppConfig.restoreDB = true
            AppConfig.canBackupDB = true
            //清空数据库脏文件
            appDb.fileDao.deleteItemsIncomplete()
            val endTime = System.currentTimeMillis() - startTime
            debugWithTag(
                TAG,
                "恢复数据库,完成,耗时:${endTime} ms 大小:${TimeZoneHelper.formatFileSize(size)}"
            )

            Analytics.logEvent("type", "recover_db", EventHelper, "rec_reinstall")

            //初始化db
            initDatabase(context)
            callBack.invoke()
        }.ongoing { _, error ->
            logError("恢复数据库,失败 msg:${error.message}")
        }.invokeOnCompletion {
            // Runs after success, failure or the early return for no files, so backups are
            // re-enabled in every case.
            AppConfig.canBackupDB = true
            debugWithTag(TAG, "恢复数据库,重置canBackupDB表示为true")
        }
    }

    fun deleteBackupDB(context: Context) {
        debugWithTag(TAG, "删除备份数据库,开始")
        try {
            // Cleared first, so the flag is reset even if the delete throws, and restoreDB may run
            // again once new backups exist.
            AppConfig.restoreDB = false
            val filePath = AppConfig3.dbPath
            val file = File(filePath)
            FileUtil.deleteFile(file)
            debugWithTag(TAG, "删除备份数据库,成功")
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder("删除备份数据库,失败 msg:"))
        }
    }

    companion object {
        val TAG: String = ExternalConfigStore::class.java.simpleName

        /**
         * Volatile so a thread on the fast path outside the lock sees the instance written inside
         * synchronized.
         */
        @Volatile
        private var instance: ExternalConfigStore? = null

        fun getInstance(): ExternalConfigStore {
            return instance ?: synchronized(this) {
                instance ?: ExternalConfigStore().also { instance = it }
            }
        }
    }

    /**
     * Builds a separate Room instance with migrations 1 to 2, 2 to 3 and 3 to 4, opens it to run
     * them, then closes it; appDb is not touched.
     */
    fun initDatabase(context: Context) {
        Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "calc_lock_data.db"
        ).addMigrations(
            AppDatabase.MIGRATION_1_2,
            AppDatabase.MIGRATION_2_3, AppDatabase.Migration_3_4
        ).build().apply { openHelper.writableDatabase }.close()
    }

}
