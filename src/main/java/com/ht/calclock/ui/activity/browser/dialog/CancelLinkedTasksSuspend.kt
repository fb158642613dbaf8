/*
 * For each link in the set, finds the downloader's unfinished tasks whose url or realUrl equals
 * it, then stops, removes and cancels those tasks. It also deletes the stored file and database
 * row found by that link, and posts a FileMaskEvent from the main thread. A failure for one link
 * is logged and the loop goes on to the next link. Coroutine cancellation is rethrown so it still
 * ends the whole run.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.arialyy.aria.core.Aria
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.FileMaskEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CancelLinkedTasksSuspend(private val dialog: ImageAndVideoDownDialog,private val linkList: Set<String>) {
    suspend fun run(){
        linkList.forEach { link ->
            try {
                Aria.download(dialog.activity).allNotCompleteTask?.forEach {d->
                    LogHelper.debugWithTag( "addDownload","${d.url} ${d.id} d.realUrl ${d.realUrl} linkageTaskId:${link}")
                    // A task matches if either address equals the link, so several tasks can match
                    // one link.
                    if (d.url == link || d.realUrl == link) {
                        Aria.download(dialog.activity).load(d.id).ignoreCheckPermissions().stop()
                        Aria.download(dialog.activity).load(d.id).ignoreCheckPermissions().removeRecord()
                        Aria.download(dialog.activity).load(d.id).ignoreCheckPermissions().cancel()
                        // If no stored record matches the link, only the download tasks are
                        // touched and no event is posted.
                        appDb.fileDao.queryDownloadLink(link)?.let {fileInfo->
                            FileUtil.deleteFileAt(fileInfo.currentPath)
                            appDb.fileDao.deleteByDownloadLink(link)
                            // The event is posted from the main dispatcher; the file and row
                            // deletes above stay on the caller's context.
                            withContext(Dispatchers.Main) {
                                EventBus.getDefault().post(FileMaskEvent(fileInfo))
                            }
                        }
                    }
                }
            }catch (e: CancellationException){
                // Rethrown so that cancelling the coroutine isn't swallowed by the general catch
                // below.
                throw e
            }catch (e: Exception){
                LogHelper.debugWithTag( "addDownload Exception","e.message"+ e.message)
            }
        }
    }
}
