/*
 * Shows a bottom sheet that lists the sibling folders of one media type so the user can choose
 * where to move the given vault files, then runs the move and tracks it until it finishes. The
 * constructor builds the list adapter, wires the buttons and loads the folders. Confirming hides
 * this sheet and shows a progress dialog. The FileMoveManager callback then reacts to each
 * WorkInfo state and closes both dialogs at the end. The cancelRequested and dismissed flags tell
 * apart a cancel from the progress dialog and a cancel caused by dismissing this sheet.
 */
package com.ht.calclock.ui.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.config.AppConfig3
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.MovingData
import com.ht.calclock.databinding.DialogTransferBinding
import com.ht.calclock.databinding.ItemTransferBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MaxLineLinearLayoutManager
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.util.showLongTextToastOnApp
import com.ht.calclock.worker.FileMoveManager
import java.io.File

/**
 * actionType must be the exact name of an ImportType constant, or the lazy pageName throws from
 * valueOf. The context must be an Activity, because the result branches cast it for the
 * interstitial. clickItemListener runs after any outcome that changed files, and addCallback runs
 * after a new folder is created.
 */
class TransferDialog(
    context: Context,
    val actionType: String,
    val fileMaskInfoList: List<FileMaskInfo>,
    private val clickItemListener: () -> Unit,
    val addCallback: (TransferDialog) -> Unit
) :
    Dialog(context, R.style.BottomDialog) {
    /**
     * Lazy, so it is inflated on first use in init by setContentView, before any listener can
     * touch it.
     */
    val binding by lazy { DialogTransferBinding.inflate(layoutInflater) }
    /**
     * Name of the folder two levels above the first file, e.g. /x/pics/a/b.jpg gives "pics". It
     * stays empty when the files sit in different folders, and loadDirectories drops the entry
     * with this name.
     */
    private var parentDirName = ""
    private lateinit var fileMoveManager: FileMoveManager
    /**
     * Assigned in init, and the source of the folder models that the item clicks, confirm and
     * loadDirectories read and replace.
     */
    private var listAdapter: BindingAdapter? = null
    /**
     * Used only as the "page" value of analytics events. Types without their own branch fall back
     * to "files".
     */
    val pageName by lazy {
        when (ImportType.valueOf(actionType)) {
            ImportType.IMAGE -> "pics"
            ImportType.VIDEO -> "videos"
            ImportType.AUDIO -> "audios"
            ImportType.DOCUMENT -> "docs"
            else -> "files"
        }
    }
    /**
     * Progress dialog whose cancel action sets cancelRequested and stops the move, while leaving
     * this sheet hidden rather than dismissed.
     */
    private lateinit var scheduleDialog: FileProcessingDialog
    private var cancelRequested = false
    /**
     * Set by dismiss(), so that a CANCELLED state caused by closing this sheet is not reported as
     * a user cancel.
     */
    var dismissed = false
    private var buildDirDialog: BuildDirDialog? = null
    /**
     * Name of a folder created through BuildDirDialog. loadDirectories preselects it, and while it
     * is non-empty the default of selecting the last folder is skipped.
     */
    private var pendingSelectName = ""

    init {
        setContentView(binding.root)
        fileMoveManager = FileMoveManager(context)
        scheduleDialog = FileProcessingDialog(context) {
            cancelRequested = true
            fileMoveManager.cancelMoveTask()
        }
        binding.apply {
            // An empty list also passes, because allInSameDir returns true for it, but
            // fileMaskInfoList[0] then throws. Callers are expected to pass at least one file.
            if (fileMaskInfoList.size == 1 || allInSameDir(fileMaskInfoList)) {
                // If the file has no parent directory, this returns from the apply block, so the
                // adapter and button listeners below are never set up.
                var dirPath = File(fileMaskInfoList[0].currentPath).parentFile?.absolutePath ?: return@apply
                parentDirName = File(dirPath).parentFile?.name ?: ""
            }
            // Limits the visible list height to five rows.
            recyclerView.layoutManager = MaxLineLinearLayoutManager(context, 5)
            listAdapter = recyclerView.divider(R.drawable.divider_horizontal).setup {
                addType<MovingData>(R.layout.item_transfer)
                onBind {
                    val viewBinding = getBinding<ItemTransferBinding>()
                    viewBinding.ivAddMoreMask.isSelected = getModel<MovingData>().isSelect
                    viewBinding.tvMaskName.text = getModel<MovingData>().file.name
                }
                // Single choice: every model is cleared, then only the tapped row is marked. The
                // full refresh repaints the old and new selection.
                onFastClick(R.id.item) {
                    models?.forEach {
                        it as MovingData
                        it.isSelect = false
                    }
                    getModel<MovingData>(layoutPosition).let {
                        it.isSelect = true
                    }
                    notifyDataSetChanged()
                    // After a tap one row is always selected, so this enables the confirm button.
                    binding.tvMaskConform.isEnabled =
                        (models as List<MovingData>).any { it.isSelect }
                    EventHelper.trackEvent(
                        "vault_operate_move_click",
                        mapOf("page" to pageName, "action" to "edit_folder")
                    )
                }
            }
            addFolderBtn.setSingleClickListener {
                // hide() keeps this sheet, its state and any move task alive, so the folder dialog
                // can show it again afterwards.
                this@TransferDialog.hide()
                showAddFolderDialog(parentDirName, recyclerView)
                EventHelper.trackEvent(
                    "vault_operate_move_click",
                    mapOf("page" to pageName, "action" to "new_folder")
                )
            }
            // 移动弹窗==>取消
            tvMaskCancel.setSingleClickListener {
                EventHelper.trackEvent(
                    "vault_operate_move_click",
                    mapOf("page" to pageName, "action" to "cancel")
                )
                // dismiss() also cancels any running move task, see the override below.
                dismiss()
            }
            // 移动弹窗==>确认
            tvMaskConform.setSingleClickListener {
                EventHelper.trackEvent(
                    "vault_operate_move_click",
                    mapOf("page" to pageName, "action" to "ok")
                )
                val filter =
                    (listAdapter?.models as List<MovingData>).filter { it.isSelect }
                // Nothing is selected only when loadDirectories found no folders, or a pending
                // folder name matched none of them.
                if (filter.isEmpty()) {
                    showLongTextToastOnApp(context.getString(R.string.please_choose_folder))
                    return@setSingleClickListener
                }
                this@TransferDialog.hide()
                cancelRequested = false
                // Only one row can be selected, so the first selected entry is the target folder.
                val selectDir =
                    (listAdapter?.models as List<MovingData>).filter { it.isSelect }.firstOrNull()
                        ?.file?.absolutePath ?: ""
                // Files already inside the target folder are left out of the total. E.g. moving 5
                // files, 2 of which are already there, shows a total of 3, while the full list is
                // still passed to moveTask.
                val filterList = fileMaskInfoList.filter { it.currentParentDir != selectDir }
                scheduleDialog.showTotal(filterList.size)
                scheduleDialog.show()
                LogHelper.debugWithTag(
                    "移动文件",
                    "${fileMaskInfoList.filter { it.currentParentDir != selectDir }.size} $selectDir"
                )
                fileMoveManager.moveTask(
                    false,
                    actionType,
                    selectDir,
                    fileMaskInfoList
                ) { workInfo ->
                    when (workInfo.state) {
                        // Progress comes from the worker data key "progress", 0 if absent.
                        WorkInfo.State.RUNNING -> {
                            val progress = workInfo.data
                            val currentProgress = progress.getInt("progress", 0)
                            scheduleDialog.updateProgress(currentProgress)
                            // A cancel from the progress dialog closes it here. Otherwise a hidden
                            // progress dialog is shown again unless the manager reports the task
                            // as cancelled.
                            if (cancelRequested) {
                                // 确实是人为点击取消
                                if (scheduleDialog.isShowing) {
                                    scheduleDialog.dismiss()
                                }
                            } else {
                                if (!scheduleDialog.isShowing) {
                                    if (fileMoveManager.isCancelled) {
                                        // 未展示弹窗的情况不显示弹窗
                                    } else {
                                        scheduleDialog.show()
                                    }
                                }
                            }
                        }

                        WorkInfo.State.SUCCEEDED -> {
                            val successCount =
                                workInfo.data.getInt("count", 0)
                            // A missing "successType" counts as full success. Any other value
                            // means some source files were gone, and is tracked as err_no_file.
                            if (workInfo.data.getInt(
                                    "successType",
                                    1
                                ) == 1
                            ) {
                                // 全部成功
                                EventHelper.trackEvent(
                                    "vault_operate_move_result",
                                    mapOf("page" to pageName, "result" to "suc")
                                )
                            } else {
                                // 有文件被删除了
                                EventHelper.trackEvent(
                                    "vault_operate_move_result",
                                    mapOf("page" to pageName, "result" to "err_no_file")
                                )
                            }
                            // 操作成功关闭弹窗
                            if (scheduleDialog.isShowing) {
                                // The final "count" overwrites the last progress value just before
                                // the dialog closes.
                                scheduleDialog.updateProgress(successCount)
                                scheduleDialog.dismiss()
                            }
                            // Tells the rest of the app that the database changed. Set together
                            // with clickItemListener whenever files may have moved.
                            AppConfig.operateDatabaseDB = true
                            clickItemListener()
                            showLongTextToastOnApp(context.getString(R.string.move_succed))
                            InterstitialManager.getInstance().tryShow(
                                context as Activity,
                                "ad_insert_show_file_results"
                            )
                            dismiss()
                        }

                        // getString returns null for a missing "error" key, so the result then
                        // reads "err_null".
                        WorkInfo.State.FAILED -> {
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            EventHelper.trackEvent(
                                "vault_operate_move_result",
                                mapOf(
                                    "page" to pageName,
                                    "result" to "err_" + workInfo.data.getString("error")
                                )
                            )
                            // failureType 1 or 2 means the move stopped partway. The data is then
                            // refreshed and the interruption dialog shown. Any other value, or
                            // none (-1), only shows a failure toast.
                            if (workInfo.data.getInt(
                                    "failureType",
                                    -1
                                ) == 1
                                || workInfo.data.getInt("failureType", -1) == 2
                            ) {
                                AppConfig.operateDatabaseDB = true
                                clickItemListener()
                                InterruptOperationDialog(context) {}.show()
                            } else {
                                showLongTextToastOnApp(context.getString(R.string.mask_fail))
                            }
                            dismiss()
                        }

                        // A blocked task closes both dialogs, and the dismiss also cancels the
                        // task.
                        WorkInfo.State.BLOCKED -> {
                            if (scheduleDialog.isShowing) {
                                scheduleDialog.dismiss()
                            }
                            dismiss()
                        }

                        // Reached both after the progress dialog's cancel and after dismiss().
                        // Only the first case, where dismissed is still false, reports the cancel,
                        // refreshes the data and shows the interruption dialog.
                        WorkInfo.State.CANCELLED -> {
                            if (!dismissed) {
                                EventHelper.trackEvent(
                                    "vault_operate_move_result",
                                    mapOf("page" to pageName, "result" to "cancel")
                                )
                                if (scheduleDialog.isShowing) {
                                    scheduleDialog.dismiss()
                                }
                                AppConfig.operateDatabaseDB = true
                                clickItemListener()
                                InterstitialManager.getInstance().tryShow(
                                    context as Activity,
                                    "ad_insert_show_file_results"
                                )
                                InterruptOperationDialog(context) {}.show()
                            }
                            dismiss()
                        }

                        else -> {}
                    }
                }
            }
        }
        // Sent once per construction, with the number of files chosen.
        EventHelper.trackEvent(
            "vault_operate_move_show",
            mapOf("page" to pageName, "num_check" to fileMaskInfoList.size.toString())
        )
        // Runs after the adapter exists, so the models can be assigned. parentDirName is empty
        // here unless all files share one folder.
        loadDirectories(actionType, parentDirName, binding.recyclerView)
    }

    /**
     * Also called by every result branch. Order matters: dismissed is set before the cancel, so a
     * resulting CANCELLED state is ignored by the callback.
     */
    override fun dismiss() {
        super.dismiss()
        dismissed = true
        fileMoveManager.cancelMoveTask()
    }

    /**
     * Window width and gravity are applied after super.show(), and again on every re-show after
     * hide(). The sheet cannot be closed by back or an outside tap, only by its buttons or a
     * result.
     */
    override fun show() {
        super.show()
        // Full width and bottom
        val window: Window? = window
        if (window != null) {
            val params: WindowManager.LayoutParams = window.attributes
            params.width = MATCH_PARENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * The created folder is not selected here. Its name is stored, and the reload marks it.
     */
    private fun showAddFolderDialog(
        currentFileDir: String,
        recyclerView: RecyclerView
    ) {
        BuildDirDialog.Builder(context)
            .setActionType(actionType)
            .setTitle(context.getString(R.string.add_folder))
            .setOriginalName(context.getString(R.string.input_folder_name))
            .setClickListener { _, _ ->
                buildDirDialog?.dismiss()
                // Re-shows this sheet when the folder dialog is closed without creating a folder.
                show()
            }.setPositiveListener {
                // addCallback runs before the reload, so whatever the caller does with the new
                // folder comes first.
                addCallback(this)
                pendingSelectName = it
                buildDirDialog?.dismiss()
                loadDirectories(
                    actionType = actionType,
                    currentFileDir = currentFileDir,
                    recyclerView = recyclerView
                )
                show()
            }
            .create().also {
                buildDirDialog = it
                it?.show()
            }
    }

    /**
     * Compares by currentParentDir. An empty list returns true.
     */
    fun allInSameDir(fileMaskInfoList: List<FileMaskInfo>): Boolean {
        val firstParentDirPath = fileMaskInfoList.firstOrNull()?.currentParentDir ?: return true
        return fileMaskInfoList.all { it.currentParentDir == firstParentDirPath }
    }

    private fun loadDirectories(
        actionType: String,
        currentFileDir: String,
        recyclerView: RecyclerView
    ) {
        // The returned label is used directly as a directory path whose children are the candidate
        // folders. listFiles returns null if it is missing or unreadable, and the list is then
        // left unchanged.
        val type = TimeZoneHelper.getTypeLabel(actionType)
        val files = File(type).listFiles()
        val dataList = ArrayList<MovingData>()
        files?.let {
            // Keeps only directories whose name is neither currentFileDir nor one of
            // AppConfig3.hiddenPaths.
            val filterList = it.toList()
                .filter { file -> file.name != currentFileDir }
                .filter { file -> file.isDirectory }
                .filter { file -> !AppConfig3.hiddenPaths.contains(file.name) }
            // An empty result clears the list and returns early, without touching the RecyclerView
            // visibility.
            if (filterList.isEmpty()) {
                listAdapter?.models = ArrayList()
                return
            } else {
                recyclerView.setViewVisible()
            }
            dataList.addAll(filterList.map { file ->
                MovingData(file).apply {
                    if (file.name == pendingSelectName) {
                        isSelect = true
                    }
                }
            })
            LogHelper.debugWithTag("refreshDatas", dataList.map { it.isSelect }.toString())
            // With no pending name, the last folder is preselected, e.g. folders [A, B, C] select
            // C. With a pending name that matches no folder, nothing is selected.
            if (pendingSelectName.isEmpty()) {
                dataList.lastOrNull()?.let { lastFile ->
                    lastFile.isSelect = true
                }
            }
            listAdapter?.models = dataList
        }
    }
}
