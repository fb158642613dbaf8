/*
 * A bottom-sheet dialog confirms deletion of a list of FileMaskInfo items and then hands the work
 * to FileDeleteManager. The user picks soft or permanent deletion and whether to also remove Drive
 * backups. Confirming hides this dialog, shows a FileProcessingDialog and follows the WorkInfo
 * updates from deleteTask. Every final state closes both dialogs, and the success, failure and
 * cancel states report through clickItemListener and a DeleteEvent. Because dismiss() cancels the
 * task, the progress phase uses hide() instead, and isDismissed lets the cancel branch tell its
 * own dismissal apart from a user cancel.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.work.WorkInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogDeleteBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.worker.FileDeleteManager
import analytics.EventHelper
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.DeleteEvent

/**
 * clickItemListener receives a success flag, a constant false, an item count and the softDelete
 * choice; see the SUCCEEDED, FAILED and CANCELLED branches for the count used in each.
 */
class DeleteDialog(
    context: Context,
    val actionType: String,
    val fileMaskInfoList: List<FileMaskInfo>,
    private val clickItemListener: (Boolean, Boolean, Int, Boolean) -> Unit
) : Dialog(context, R.style.BottomDialog) {

    /**
     * Last progress value read from a RUNNING update; the failure and cancel branches report
     * progress + 1, so a last report of 3 gives a count of 4.
     */
    private var progress = 0
    private var isLoading = false
    /**
     * Set by dismiss() and read by the CANCELLED branch.
     */
    var isDismissed = false
    /**
     * Starts true to match tvTransferContent starting as selected; the toggle keeps the two in
     * step.
     */
    private var softDelete = true
    val binding by lazy { DialogDeleteBinding.inflate(layoutInflater, null, false) }
    /**
     * ImportType.valueOf throws IllegalArgumentException when actionType is not an enum constant
     * name, so callers must pass one; for example "IMAGE" gives "pics".
     */
    val pageName: String by lazy {
        when (ImportType.valueOf(actionType)) {
            ImportType.IMAGE -> "pics"
            ImportType.VIDEO -> "videos"
            ImportType.AUDIO -> "audios"
            ImportType.DOCUMENT -> "docs"
            ImportType.NOTE -> "notes"
            else -> "files"
        }
    }

    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    private lateinit var fileDeleteManager: FileDeleteManager
    private lateinit var scheduleDialog: FileProcessingDialog


    /**
     * Runs at construction, so the analytics event at the end fires when the dialog is built, not
     * when it is shown.
     */
    init {
        setContentView(binding.root)
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(context)
        fileDeleteManager = FileDeleteManager(context)
        // Cancelling from the progress dialog stops the work, which then arrives as CANCELLED with
        // isDismissed still false.
        scheduleDialog = FileProcessingDialog(context) {
            fileDeleteManager.cancelTask()
        }
        binding.apply {
            // A plain string comparison, independent of the enum lookup used for pageName.
            if (actionType == "NOTE") {
                textView.text = context.getString(R.string.delete_notes_title)
            }
            tvTransferContent.isSelected = true
            tvTransferContent.setSingleClickListener {
                softDelete = !softDelete
                tvTransferContent.isSelected = softDelete
                if (softDelete) {
                    textView.text = context.getString(R.string.you_want_remove_wto)
                } else {
                    // The permanent-delete text is rendered from HTML, while the soft-delete text
                    // is plain.
                    textView.text = HtmlCompat.fromHtml(context.getString(R.string.you_want_remove_once) ?: "",HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                EventHelper.trackEvent(
                    "vault_operate_delete_click",
                    hashMapOf(
                        "page" to pageName,
                        "action" to if (softDelete) "check_on" else "check_off"
                    )
                )
            }
            deleteDriveTv.isSelected = false
            // Selecting needs confirmation, because CloudBackupDeleteDialog selects the option
            // only through its callback. Clicking while selected flips the state, which clears it
            // at once.
            deleteDriveTv.setSingleClickListener {
                if (!deleteDriveTv.isSelected) {
                    CloudBackupDeleteDialog(context) {
                        deleteDriveTv.isSelected = true
                    }.show()
                } else {
                    deleteDriveTv.isSelected = !deleteDriveTv.isSelected
                }
            }
            // Backup tips and the Drive option are set only when GoogleSignIn has a last signed-in
            // account; otherwise both views keep their layout state.
            googleDriveServiceHelper.let { temp ->
                GoogleSignIn.getLastSignedInAccount(context)?.also {
                    // A file counts as not backed up when driveMD5 is null or empty.
                    if (fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.isNotEmpty()) {
                        //显示备份提示
                        backupTipsTv.setViewVisible()
                        EventHelper.trackEvent(
                            "vault_list_del_tips",
                            hashMapOf(
                                "page" to pageName,
                                "files_no_backup" to "files_no_backup"
                            )
                        )
                        // More than one file picks the counted string. For example, 3 selected
                        // files with 2 lacking an MD5 show the count "2", and exactly one uses the
                        // singular string.
                        if (fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.size > 1) {
                            backupTipsTv.text =
                                context.getString(
                                    R.string.num_file_not_backed_up_yet,
                                    fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.size.toString()
                                )
                        } else {
                            backupTipsTv.text =
                                context.getString(R.string.file_not_backed_up_yet)
                        }
                    }
                    // The "also delete backup" option appears if at least one file has a non-empty
                    // driveMD5.
                    if (fileMaskInfoList.filter { it.driveMD5.length > 0 }
                            .isNotEmpty()) {
                        //显示同时删除备份提示
                        deleteDriveTv.setViewVisible()
                        EventHelper.trackEvent(
                            "vault_list_del_tips",
                            hashMapOf(
                                "page" to pageName,
                                "del_backup" to "del_backup"
                            )
                        )
                    } else {
                        deleteDriveTv.setViewGone()
                    }
                }

            }


            leftBtn.setSingleClickListener {
                EventHelper.trackEvent(
                    "vault_operate_delete_click",
                    hashMapOf("page" to pageName, "action" to "cancel")
                )
                dismiss()
            }
            rightBtn.setSingleClickListener {
                EventHelper.trackEvent(
                    "vault_operate_delete_click",
                    hashMapOf("page" to pageName, "action" to "ok")
                )
                // hide() rather than dismiss(), because dismiss() would set isDismissed and cancel
                // the task that is about to start.
                hide()
                // The total is given before the dialog is shown, so progress has a denominator
                // from the first update.
                scheduleDialog.showTotal(fileMaskInfoList.size)
                scheduleDialog.show()
                // The Drive flag is read from deleteDriveTv's selection at the moment of
                // confirming.
                fileDeleteManager.deleteTask(
                    false,
                    softDelete,
                    false,
                    deleteDriveTv.isSelected,
                    fileMaskInfoList
                ) { workInfo ->
                    when (workInfo.state) {
                        WorkInfo.State.RUNNING -> {
                            // 任务正在运行
                            progress = workInfo.data.getInt("progress", 0)
                            scheduleDialog.updateProgress(progress)
                            // Re-shows the progress dialog if it is hidden, unless the manager has
                            // already been cancelled.
                            if (!scheduleDialog.isShowing) {
                                if (!fileDeleteManager.cancelled) {
                                    scheduleDialog.show()
                                }
                            }
                        }

                        // The final count comes from the output key "count", defaulting to 0,
                        // while the listener is given the full list size.
                        WorkInfo.State.SUCCEEDED -> {
                            EventBus.getDefault().post(DeleteEvent(0))
                            EventHelper.trackEvent(
                                "vault_operate_delete_result",
                                hashMapOf(
                                    "page" to pageName,
                                    "result" to if (softDelete) "soft_suc" else "hard_suc"
                                )
                            )
                            // 任务成功完成
                            val outputData =
                                workInfo.data.getInt("count", 0)
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.updateProgress(outputData)
                                scheduleDialog.dismiss()
                            }
                            // Set on success, on failure and on cancel while this dialog is open.
                            // The ad call casts context, so this dialog must be built with an
                            // AppCompatActivity or a ClassCastException is thrown here.
                            AppConfig.operateDatabaseDB = true
                            //操作完文件后可以展示插屏广告
                            InterstitialManager.getInstance().tryShow(
                                context as AppCompatActivity,
                                "ad_insert_show_file_results"
                            )
                            // Closes this dialog before notifying the listener; dismiss() also
                            // calls cancelTask after the work has already finished.
                            dismiss()
                            clickItemListener(
                                true,
                                false,
                                fileMaskInfoList.size,
                                softDelete
                            )
                        }

                        // The result tag appends the worker's "error" string; with no such key,
                        // getString returns null and the tag reads "err_null".
                        WorkInfo.State.FAILED -> {
                            EventBus.getDefault().post(DeleteEvent(0))
                            EventHelper.trackEvent(
                                "vault_operate_delete_result",
                                hashMapOf(
                                    "page" to pageName,
                                    "result" to "err_${workInfo.data.getString("error")}"
                                )
                            )
                            // 任务执行失败
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            // Reports failure with the last progress plus one as the count.
                            clickItemListener(
                                false,
                                false,
                                progress + 1,
                                softDelete
                            )
                            AppConfig.operateDatabaseDB = true
                            dismiss()
                        }

                        // A cancel caused by this dialog's own dismiss() skips reporting. A cancel
                        // from the progress dialog posts the event, reports to the listener, tries
                        // an ad and shows InterruptOperationDialog.
                        WorkInfo.State.CANCELLED -> {
                            // 任务被取消
                            if (!isDismissed) {
                                EventBus.getDefault().post(DeleteEvent(0))
                                EventHelper.trackEvent(
                                    "vault_operate_delete_result",
                                    hashMapOf(
                                        "page" to pageName,
                                        "result" to "cancel"
                                    )
                                )
                                if (scheduleDialog.isShowing) {
                                    scheduleDialog.dismiss()
                                }
                                clickItemListener(
                                    false,
                                    false,
                                    progress + 1,
                                    softDelete
                                )
                                AppConfig.operateDatabaseDB = true
                                InterstitialManager.getInstance().tryShow(
                                    context as AppCompatActivity,
                                    "ad_insert_show_file_results"
                                )
                                InterruptOperationDialog(context) {}.show()
                            }
                            dismiss()
                        }

                        // A blocked task closes both dialogs without notifying the listener or
                        // posting an event.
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
        EventHelper.trackEvent(
            "vault_operate_delete_show",
            hashMapOf(
                "page" to pageName,
                "num_check" to fileMaskInfoList.size.toString()
            )
        )
    }

    /**
     * The task is cancelled on every dismissal, including the Cancel button and the end of each
     * branch above.
     */
    override fun dismiss() {
        super.dismiss()
        isDismissed = true
        fileDeleteManager.cancelTask()
    }

    /**
     * Width and gravity are set after super.show(), once the window exists. Cancel and outside
     * taps are disabled, so only the buttons or task states close the dialog.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
