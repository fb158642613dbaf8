/*
 * Asks the user to confirm restoring fileMaskInfoList and, on confirm, runs the move through
 * FileMoveManager in recovery mode while a FileProcessingDialog shows progress. This dialog hides
 * itself during the move and reacts to each WorkInfo state from the task. Every finishing branch
 * calls dismiss, which also cancels the move task. clickItemListener gets (true, count, true) on
 * success, on type 1 or 2 failures and on cancellation. On other failures and on BLOCKED, it is
 * not called.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.work.WorkInfo
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogCleanRecycleBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setOnClick
import com.ht.calclock.worker.FileMoveManager

class RecoverDialog(
    context: Context,
    val fileMaskInfoList: List<FileMaskInfo>, private val clickItemListener: (Boolean, Int, Boolean) -> Unit
) :
    Dialog(
        context,
        R.style.BottomDialog
    ) {
    /**
     * Last progress value reported while RUNNING, reset on each confirm. Interrupt branches report
     * progress + 1, so a last value of 3 reports 4.
     */
    private var progress: Int = 0
    /**
     * Set by dismiss. The CANCELLED branch checks it so that a cancel caused by this dialog's own
     * dismiss does not show the interrupt dialog.
     */
    var dismissed: Boolean = false

    val binding: DialogCleanRecycleBinding by lazy {
        DialogCleanRecycleBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }
    private lateinit var fileMoveManager: FileMoveManager
    private lateinit var scheduleDialog: FileProcessingDialog

    init {
        setContentView(binding.root)

        fileMoveManager = FileMoveManager(context)
        // Cancelling from the processing dialog stops the task, which then arrives here as
        // CANCELLED.
        scheduleDialog = FileProcessingDialog(context) {
            fileMoveManager.cancelMoveTask()
        }

        binding.textView.text = context.getString(R.string.recover_files)
        binding.contentTv.text = context.getString(R.string.recover_files_tips)
        binding.tvMaskConform.text = context.getString(R.string.mask_ok)
        binding.tvMaskCancel.setOnClick {
            dismiss()
        }
        binding.tvMaskConform.setOnClick {
            progress = 0
            scheduleDialog.showTotal(fileMaskInfoList.size)
            scheduleDialog.show()
            // hide keeps dismissed false and leaves the task running, which dismiss would not.
            hide()
            fileMoveManager.moveTask(
                isRecovery = true,
                actionType = "",
                parentPath = "",
                fileMaskInfoList = fileMaskInfoList
            ) { workInfo ->
                when (workInfo.state) {
                    WorkInfo.State.RUNNING -> {
                        progress = workInfo.data.getInt("progress", 0)
                        scheduleDialog.updateProgress(progress)

                        // Re-shows the progress dialog if it was closed, unless the move was
                        // cancelled.
                        if (!scheduleDialog.isShowing) {
                            if (!fileMoveManager.isCancelled) {
                                scheduleDialog.show()
                            }
                        }
                    }

                    WorkInfo.State.SUCCEEDED -> {
                        if (scheduleDialog.isShowing) {
                            // The final "count" value replaces the last progress before the dialog
                            // closes.
                            scheduleDialog.updateProgress(workInfo.data.getInt("count", 0))
                            scheduleDialog.dismiss()
                        }
                        // Raised whenever files may have moved, including after partial
                        // interruptions.
                        AppConfig.operateDatabaseDB = true
                        ToastUtils.showLongTextToastOnApp(context.getString(R.string.recovered_success))
                        dismiss()
                        clickItemListener(true, fileMaskInfoList.size, true)
                    }

                    WorkInfo.State.FAILED -> {
                        val failureType = workInfo.data.getInt("failureType", -1)
                        // Failure types 1 and 2 are treated as an interruption with a partial
                        // count. Any other type, including a missing value (-1), only shows the
                        // failure toast.
                        if (failureType == 1 || failureType == 2) {
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            AppConfig.operateDatabaseDB = true
                            clickItemListener(true, progress + 1, true)
                            InterruptOperationDialog(context) {}.show()
                        } else {
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_fail))
                        }
                        dismiss()
                    }

                    WorkInfo.State.CANCELLED -> {
                        if (!dismissed) {
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            AppConfig.operateDatabaseDB = true
                            clickItemListener(true, progress + 1, true)
                            InterruptOperationDialog(context) {}.show()
                        }
                        dismiss()
                    }

                    // A blocked task closes both dialogs without notifying the listener.
                    WorkInfo.State.BLOCKED -> {
                        if (scheduleDialog.isShowing) {
                            scheduleDialog.dismiss()
                        }
                        dismiss()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Window width, gravity and cancel rules are applied each time the dialog is shown.
     */
    override fun show() {
        super.show()
        window?.apply {
            val wl = attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = wl
            setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Reached from every finishing state, including SUCCEEDED, so the move task is always told to
     * cancel once this dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        dismissed = true
        fileMoveManager.cancelMoveTask()
    }
}
