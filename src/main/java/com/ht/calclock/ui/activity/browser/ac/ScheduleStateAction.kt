/*
 * Callback for a delete job that DeleteFileAction passes to fileDeleteManager.deleteTask. Each
 * update arrives as a FileOperationScheduleBean whose state is a WorkManager WorkInfo.State. The
 * state decides which shared flag and event change, and DownloadService.notifyTaskChanged then
 * runs, so the service hears of RUNNING or ENQUEUED updates too.
 */
package com.ht.calclock.ui.activity.browser.ac

import androidx.work.WorkInfo
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.FileOperationScheduleBean
import com.ht.calclock.service.DownloadService
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.DeleteEvent

class ScheduleStateAction(
    private val activity: DownloadManagementActivity,
) : Function1<FileOperationScheduleBean, Unit> {
    override fun invoke(it: FileOperationScheduleBean) {
        // FAILED, SUCCEEDED and CANCELLED pass DeleteEvent(0) to EventBus.getDefault().q and set
        // operateDatabaseDB; BLOCKED only sets the flag.
        when (it.state) {
            WorkInfo.State.BLOCKED -> {
                AppConfig.operateDatabaseDB = true
            }
            WorkInfo.State.FAILED -> {
                EventBus.getDefault().post(DeleteEvent(0))
                AppConfig.operateDatabaseDB = true
            }
            WorkInfo.State.SUCCEEDED -> {
                EventBus.getDefault().post(DeleteEvent(0))
                AppConfig.operateDatabaseDB = true
            }
            WorkInfo.State.CANCELLED -> {
                EventBus.getDefault().post(DeleteEvent(0))
                AppConfig.operateDatabaseDB = true
            }
            else -> {
                // 其他状态不处理
            }
        }
        // Runs after the when for every state, including those that fall into the else branch.
        DownloadService.notifyTaskChanged(activity)
    }
}
