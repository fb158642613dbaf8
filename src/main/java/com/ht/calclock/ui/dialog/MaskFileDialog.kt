/*
 * Bottom-sheet dialog that lets the user choose where hidden files are exported, either back to
 * their original folder or to a fixed per-type folder, and then runs the export through
 * FileExportManager. The constructor picks the starting destination from the files' originalPath
 * values, wires the two destination rows and the confirm button, and logs a show event. On confirm
 * the dialog hides, a FileProcessingDialog tracks progress, and the WorkInfo callback settles the
 * outcome: it posts a DeleteEvent, records a result event tagged with folderName and pathMode, and
 * shows a result dialog or toast. The dismissed flag, set by dismiss(), keeps a cancellation
 * caused by closing this dialog from being reported as a user cancel.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.work.WorkInfo
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.UsBottomMaskBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.worker.FileExportManager
import app.config.AppConfig3
import com.ht.calclock.events.DeleteEvent
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * actionType must be the name of an ImportType constant, because folderName parses it with
 * valueOf. clickItemListener receives the exported count on success and progress - 1 on cancel.
 * context is cast to Activity once an export ends.
 */
class MaskFileDialog(
    context: Context,
    val actionType: String,
    val fileMaskInfoList: List<FileMaskInfo>,
    val clickItemListener: (Int) -> Unit,
    val onFinishListener: (() -> Unit)? = null
) :
    Dialog(context, R.style.BottomDialog) {

    /**
     * Last value reported under "progress" while the work is RUNNING. On cancel the listener gets
     * this value minus one; a last report of 3 passes 2.
     */
    private var progress = 0
    /**
     * Set inside dismiss() before cancelExport(), so the CANCELLED branch of the callback can tell
     * that this dialog closed itself.
     */
    var dismissed = false
    val binding: UsBottomMaskBinding by lazy {
        UsBottomMaskBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Stays empty unless fixed-folder mode is chosen. It is passed unchanged to startExport.
     */
    private var targetPath: String = ""
    /**
     * Evaluated on first use, which is the show event at the end of init. valueOf throws
     * IllegalArgumentException for a name that is not an ImportType constant. The result is used
     * as the "page" value of every analytics event.
     */
    val folderName: String by lazy {
        when (ImportType.valueOf(actionType)) {
            ImportType.IMAGE -> "pics"
            ImportType.VIDEO -> "videos"
            ImportType.AUDIO -> "audios"
            ImportType.DOCUMENT -> "docs"
            else -> "files"
        }
    }
    /**
     * Starts as "orign", matching applyOriginMode. It is sent as "type" in the result events.
     */
    var pathMode: String = "orign"

    private lateinit var fileExportManager: FileExportManager

    private lateinit var scheduleDialog: FileProcessingDialog

    private lateinit var operationCanceledDialog: MessageDialog

    init {
        setContentView(binding.root)
        fileExportManager = FileExportManager(context)
        // Cancelling from the progress dialog stops the work while dismissed is still false, so
        // the callback takes the user-cancel path.
        scheduleDialog = FileProcessingDialog(context) {
            fileExportManager.cancelExport()
        }
        // Acknowledging the cancel message closes this dialog, which calls cancelExport once more.
        operationCanceledDialog = MessageDialog(context) {
            dismiss()
        }
        // A single file gets the original-folder option only if its path is non-empty and contains
        // none of the three markers. The label shows the parent folder with the EXTERNAL_STORAGE
        // prefix removed. For example, if that prefix is /storage/emulated/0, the path
        // /storage/emulated/0/DCIM/a.jpg displays as /DCIM.
        if (fileMaskInfoList.size == 1) {
            val fileInfo = fileMaskInfoList[0]
            // The original folder is offered only for files that did not come from the app's own storage
            if (!TextUtils.isEmpty(fileInfo.originalPath) && !fileInfo.originalPath.contains("calculator.lock.vault.hide")
                && !fileInfo.originalPath.contains(AppConfig3.lockFolderName) && !fileInfo.originalPath.contains("com.ht.calclock")
            ) {
                binding.textOriginPath.text =
                    File(fileInfo.originalPath).parent?.replace(AppConfig3.EXTERNAL_STORAGE, "")
            } else {
                // With no usable original folder, both rows are hidden and fixed-folder mode is
                // forced.
                binding.layoutGroup.setViewGone()
                binding.groupOrigin.setViewGone()
                applyFixMode(fileMaskInfoList)
            }
            // The fixed folder label is filled in whichever mode is active.
            binding.textFixedPath.text =
                TimeZoneHelper.getFolderNameForType(actionType).replace(AppConfig3.EXTERNAL_STORAGE, "")
        } else {
            //批量导出 查找是否有原始路径
            val findData = fileMaskInfoList.find { !it.originalPath.isNullOrEmpty() }
            // Batch case: fixed mode is forced only when every file lacks an originalPath.
            // Otherwise both rows stay, but no single origin path is shown, because the files may
            // differ.
            if (findData == null) {
                binding.layoutGroup.setViewGone()
                binding.groupOrigin.setViewGone()
                applyFixMode(fileMaskInfoList)
            } else {
                binding.textOriginPath.setViewGone()
            }
            binding.textFixedPath.text =
                TimeZoneHelper.getFolderNameForType(actionType).replace(AppConfig3.EXTERNAL_STORAGE, "")
        }

        binding.tvMaskCancel.setSingleClickListener {
            dismiss()
        }

        binding.tvUnHideConform.setSingleClickListener {
            // hide() rather than dismiss(), so the callback keeps running with dismissed false and
            // the export is not cancelled.
            hide()
            LogHelper.debug("导出 目标路径:" + targetPath + " ")
            scheduleDialog.showTotal(fileMaskInfoList.size)
            scheduleDialog.show()
            fileExportManager.startExport(actionType, targetPath, fileMaskInfoList) {
                when (it.state) {
                    WorkInfo.State.RUNNING -> {//正常进度
                        progress = it.data.getInt("progress", 0)
                        scheduleDialog.updateProgress(progress)
                        // Shows the progress dialog again if it has been closed, unless the export
                        // was cancelled.
                        if (!scheduleDialog.isShowing && !fileExportManager.cancelled) {
                            scheduleDialog.show()
                        }
                    }

                    WorkInfo.State.CANCELLED -> {//正常取消
                        // Skipped when the cancellation came from dismiss() on this dialog.
                        if (!dismissed) {
                            EventBus.getDefault().post(DeleteEvent(0))
                            EventHelper.trackEvent(
                                "vault_operate_export_result",
                                mapOf("page" to folderName, "result" to "cancel", "type" to pathMode)
                            )
                            if (scheduleDialog.isShowing)
                                scheduleDialog.dismiss()
                            AppConfig.operateDatabaseDB = true

                            clickItemListener(progress - 1)
                            onFinishListener?.invoke()
                            // The context must be an Activity here, or the cast throws
                            // ClassCastException.
                            if (context != null) {
                                InterstitialManager.getInstance()
                                    .tryShow(
                                        context as Activity,
                                        "ad_insert_show_file_results"
                                    )
                                if (!operationCanceledDialog.isShowing) {
                                    operationCanceledDialog.show()
                                }
                            }
                        }
                    }

                    WorkInfo.State.SUCCEEDED -> {
                        EventBus.getDefault().post(DeleteEvent(0))
                        if (scheduleDialog.isShowing) {
                            // The progress bar is set to the final count (default 0) just before
                            // the dialog closes.
                            scheduleDialog.updateProgress(it.data.getInt("count", 0))
                            scheduleDialog.dismiss()
                        }
                        val count = it.data.getInt("count", 0)
                        EventHelper.trackEvent(
                            "vault_operate_export_result",
                            mapOf("page" to folderName, "result" to "suc", "type" to pathMode)
                        )
                        AppConfig.operateDatabaseDB = true
                        clickItemListener(count)
                        if (context != null) {
                            InterstitialManager.getInstance()
                                .tryShow(
                                    context as Activity,
                                    "ad_insert_show_file_results"
                                )
                            // onFinishListener runs only after the user closes the success prompt,
                            // and then this dialog is dismissed.
                            SuccessPromptDialog(context, 0, count) {
                                onFinishListener?.invoke()
                                dismiss()
                            }.show()
                        }
                    }

                    // BLOCKED closes both dialogs without posting events or calling the listeners.
                    WorkInfo.State.BLOCKED -> {
                        if (scheduleDialog.isShowing) {
                            scheduleDialog.dismiss()
                        }
                        dismiss()
                    }

                    WorkInfo.State.FAILED -> {
                        EventBus.getDefault().post(DeleteEvent(0))
                        // A missing failureType defaults to -1, which falls to the else branch.
                        val int = it.data.getInt("failureType", -1)
                        if (scheduleDialog.isShowing) {
                            scheduleDialog.dismiss()
                        }

                        when (int) {
                            0 -> {
                                ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_fail))
                                EventHelper.trackEvent(
                                    "vault_operate_export_result",
                                    mapOf(
                                        "page" to folderName,
                                        "result" to "err_file_does_not_exist",
                                        "type" to pathMode
                                    )
                                )
                            }

                            1 -> {
                                EventHelper.trackEvent(
                                    "vault_operate_export_result",
                                    mapOf(
                                        "page" to folderName,
                                        "result" to "err_insufficient_space",
                                        "type" to pathMode
                                    )
                                )
                                ToastUtils.showLongTextToastOnApp(context.getString(R.string.device_free_spaces))
                            }

                            // Failure type 2 shows no toast and logs no event.
                            2 -> {
                            }

                            else -> {
                                ToastUtils.showLongTextToastOnApp(context.getString(R.string.mask_fail))
                                // If the work data has no "error" string, getString returns null
                                // and the result becomes "err_null".
                                EventHelper.trackEvent(
                                    "vault_operate_export_result",
                                    mapOf(
                                        "page" to folderName,
                                        "result" to "err_" + it.data.getString("error"),
                                        "type" to pathMode
                                    )
                                )
                            }
                        }

                        // Every failure type ends by dismissing this dialog.
                        dismiss()
                    }

                    else -> {
                    }
                }
            }
        }

        // Each row re-selects its mode, so the user can switch destination freely until
        // confirming.
        binding.groupFixed.setOnClickListener {
            applyFixMode(fileMaskInfoList)
        }

        binding.groupOrigin.setOnClickListener {
            applyOriginMode()
        }

        // Logged at construction, so a dialog that is built but never shown still counts.
        EventHelper.trackEvent(
            "vault_operate_export_show",
            mapOf("page" to folderName, "num_files" to fileMaskInfoList.size.toString())
        )
    }

    /**
     * Order matters: dismissed must be true before cancelExport triggers the CANCELLED callback.
     */
    override fun dismiss() {
        super.dismiss()
        dismissed = true
        fileExportManager.cancelExport()
    }

    /**
     * The window is changed only after super.show(), when it has been laid out, making it a
     * full-width bottom sheet. Back presses and outside touches are disabled, so only the buttons
     * close it.
     */
    override fun show() {
        super.show()
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Points targetPath at the per-type folder from TimeZoneHelper and swaps the two selection
     * icons.
     */
    fun applyFixMode(fileMaskInfos: List<FileMaskInfo>) {
        pathMode = "fix"
        this.targetPath = TimeZoneHelper.getFolderNameForType(actionType)
        binding.imageViewSelectOrigin.setImageResource(R.drawable.ic_media_unselect_2)
        binding.imageViewSelectFixed.setImageResource(R.drawable.ic_selected_circle)
    }

    /**
     * Clears targetPath and marks the original-folder row as selected.
     */
    fun applyOriginMode() {
        pathMode = "orign"
        this.targetPath = ""
        binding.imageViewSelectOrigin.setImageResource(R.drawable.ic_selected_circle)
        binding.imageViewSelectFixed.setImageResource(R.drawable.ic_media_unselect_2)
    }
}
