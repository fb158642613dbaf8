/*
 * Cancels any unfinished download for info.downloadLink. It first removes the cached audio m3u8
 * task built from info.cacheUrl. It then checks every unfinished Aria task whose url or realUrl
 * equals the link: each one is stopped, unrecorded and cancelled, its partial file and database
 * row are deleted, and AddDownloadEventCoroutine runs on the main thread. Each phase has its own
 * try block, so a failure in the first still lets the second run.
 */
package com.ht.calclock.service

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.ht.calclock.base.m3u8download.download
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.AddDownloadCleanupCoroutine(
    info:FileMaskInfo,
    allNotCompleteTask:List<DownloadEntity>,
    service:DownloadService,
) {
    try {
        if(info.cacheUrl.isNotEmpty()){
            // The task name uses the same linkageTaskId + "_haudiot_.m3u8" pattern as
            // DownloadAudioCoroutine.
            val m3u8Response = download(info.cacheUrl,info.linkageTaskId +"_haudiot_.m3u8",info.originalPath)
            m3u8Response.remove(true)
        }
    }catch (e:Exception){
        LogHelper.debug("mergeTsFiles,remove,Exception,"+e.message)
    }
    try {
        allNotCompleteTask.forEach {
            LogHelper.debugWithTag("addDownload","${it.url} ${it.id} d.realUrl ${it.realUrl} linkageTaskId:${info.downloadLink}")
            if(it.url == info.downloadLink || it?.realUrl == info.downloadLink){
                Aria.download(service).load(it.id).ignoreCheckPermissions().stop()
                Aria.download(service).load(it.id).ignoreCheckPermissions().removeRecord()
                Aria.download(service).load(it.id).ignoreCheckPermissions().cancel(true)

                getAppDb().getFileDao().queryDownloadLink(info.downloadLink)?.let { d ->
                    //删除已经继续没有下载完成的文件
                    FileUtil.deleteFileAt(d.currentPath)
                    //删除数据库记录
                    getAppDb().getFileDao().deleteByDownloadLink(d.downloadLink)
                }
                // 在主线程执行
                withContext(Dispatchers.Main) {
                    AddDownloadEventCoroutine(info)(this)
                }
            }
        }
    } catch (e: Exception) {
        // An exception here ends the scan, so the remaining tasks are left as they are.
        LogHelper.debugWithTag("addDownload Exception","e.message"+e.message)
    }
}
