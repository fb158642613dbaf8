/*
 * Confirms permanent deletion of recycle-bin files, optionally with their cloud backups, then runs
 * the delete as background work and follows its state. When a Google account is signed in, it
 * warns about files without a drive checksum and offers the cloud-delete toggle only if some file
 * has one. Confirming hides this dialog, shows a progress dialog, and turns each work state into
 * closed dialogs, a posted DeleteEvent, AppConfig.operateDatabaseDB set to true and a call to the
 * listener. Every dismiss requests cancellation through fileDeleteManager.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.work.WorkInfo
import analytics.EventHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogCleanRecycleBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.worker.FileDeleteManager
import com.ht.calclock.events.DeleteEvent

/**
 * clickItemListener is called as (success, true, count, true), where count is the full list size
 * on success and progressNum + 1 on failure.
 */
class CleanRecycleDialog(
    context: Context,
    val fileMaskInfoList: List<FileMaskInfo>,
    private val clickItemListener: (Boolean, Boolean, Int, Boolean) -> Unit,
) :
    Dialog(context, R.style.BottomDialog) {
    val binding by lazy { DialogCleanRecycleBinding.inflate(layoutInflater, null, false) }
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    private lateinit var fileDeleteManager: FileDeleteManager
    private lateinit var scheduleDialog: FileProcessingDialog
    /**
     * Last value reported by a RUNNING update; if failure comes before any update, the listener
     * gets 0 + 1 = 1.
     */
    private var progressNum = 0
    /**
     * Set only by dismiss, and read in the CANCELLED branch to decide whether to report a failure.
     */
    var isDis = false

    init {
        setContentView(binding.root)

        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(context)
        fileDeleteManager = FileDeleteManager(context)
        // Cancelling here calls cancelTask without dismiss, so isDis stays false and the CANCELLED
        // state closes quietly without a failure message.
        scheduleDialog = FileProcessingDialog(context) {
            fileDeleteManager.cancelTask()
        }
        binding.deleteDriveTv.isSelected = false

        binding.deleteDriveCl.setOnClick {
            // Turning the toggle on needs the confirmation dialog; turning it off happens at once.
            if (!binding.deleteDriveTv.isSelected) {
                CloudBackupDeleteDialog(context) {
                    binding.deleteDriveTv.isSelected = true
                }.show()
            } else {
                binding.deleteDriveTv.isSelected = !binding.deleteDriveTv.isSelected
            }
        }

        // Without a signed-in account, the tips text and the toggle keep their inflated state, and
        // the toggle stays unselected.
        if (GoogleSignIn.getLastSignedInAccount(context) != null) {
            if (fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.isNotEmpty()) {
                binding.backupTipsTv.setViewVisible()
                Analytics.logEvent(
                    "files_no_backup",
                    "files_no_backup",
                    EventHelper,
                    "vault_recycle_del_tips"
                )
                // Three files without driveMD5 give the plural text with "3"; exactly one gives
                // the singular text.
                if (fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.size > 1) {
                    val s = fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.size.toString()
                    binding.backupTipsTv.text =
                        context.getString(R.string.num_file_not_backed_up_yet, s)
                } else {
                    binding.backupTipsTv.text =
                        context.getString(R.string.file_not_backed_up_yet)
                }
            }

            if (fileMaskInfoList.filter { it.driveMD5.isNotEmpty() }.isNotEmpty()) {
                binding.deleteDriveCl.setViewVisible()
                Analytics.logEvent(
                    "del_backup",
                    "del_backup",
                    EventHelper,
                    "vault_recycle_del_tips"
                )
            } else {
                binding.deleteDriveCl.setViewGone()
            }
        }

        binding.tvMaskCancel.setOnClick {
            dismiss()
        }
        binding.tvMaskConform.setOnClick {
            // hide rather than dismiss, so the delete task is not cancelled and isDis stays false
            // while the work runs.
            hide()
            scheduleDialog.showTotal(fileMaskInfoList.size)
            scheduleDialog.show()
            // Follows the state of the background delete work
            fileDeleteManager.deleteTask(
                isInTrash = true,
                isSelect = true,
                isDeleteSourceFile = true,
                isDeleteDrive = binding.deleteDriveTv.isSelected,
                fileMaskInfoList = fileMaskInfoList
            ) {
                when (it.state) {
                    WorkInfo.State.BLOCKED -> {
                        // dismiss also cancels the task.
                        dismiss()
                    }

                    WorkInfo.State.RUNNING -> {
                        progressNum = it.data.getInt("progress", 0)
                        scheduleDialog.updateProgress(progressNum)
                        // Re-shows the progress dialog if it was closed, unless cancellation was
                        // already requested.
                        if (!scheduleDialog.isShowing && !fileDeleteManager.cancelled) {
                            scheduleDialog.show()
                        }
                    }

                    WorkInfo.State.SUCCEEDED -> {
                        org.greenrobot.eventbus.EventBus.getDefault().post(DeleteEvent(0))
                        if (scheduleDialog.isShowing) {
                            // Shows the final count from the work output before the progress
                            // dialog closes.
                            scheduleDialog.updateProgress(it.data.getInt("count", 0))
                            scheduleDialog.dismiss()
                        }
                        AppConfig.operateDatabaseDB = true
                        dismiss()
                        // Reports success with the number of files passed in, not the count from
                        // the work output.
                        clickItemListener(
                            true,
                            true,
                            fileMaskInfoList.size,
                            true
                        )
                    }

                    WorkInfo.State.FAILED -> {
                        org.greenrobot.eventbus.EventBus.getDefault().post(DeleteEvent(0))
                        if (scheduleDialog.isShowing) {
                            scheduleDialog.dismiss()
                        }
                        clickItemListener(
                            false,
                            true,
                            progressNum + 1,
                            true
                        )
                        AppConfig.operateDatabaseDB = true
                        MessageDialog(context) { }.show()
                        dismiss()
                    }

                    WorkInfo.State.CANCELLED -> {
                        // Only a cancel that follows a dismiss of this dialog reports failure; a
                        // cancel from the progress dialog just closes.
                        if (isDis) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(DeleteEvent(0))
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            clickItemListener(
                                false,
                                true,
                                progressNum + 1,
                                true
                            )
                            AppConfig.operateDatabaseDB = true
                            MessageDialog(context) { }.show()
                        }
                        dismiss()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    override fun dismiss() {
        // Cancels the task on every dismiss, including the one after SUCCEEDED or FAILED.
        super.dismiss()
        isDis = true
        fileDeleteManager.cancelTask()
    }

    override fun show() {
        super.show()
        // Widens the window to full width at the bottom after super.show, and blocks back-press
        // and outside-touch closing.
        window?.run {
            val attributes = attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = attributes
            setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
