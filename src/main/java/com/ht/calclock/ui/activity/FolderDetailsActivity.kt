/*
 * Shows the files of one vault folder for a single file type taken from the intent extras: a
 * three-column grid for images and videos, a divided list otherwise. From here the user can sort,
 * import, and act on files one at a time through a popup menu or several at once in a selection
 * mode. The view model loads data when getData is called and publishes a loading flag and a result
 * triple; the observer puts the triple's list into the adapter. The delete, export, move and share
 * flows end in reloadData, which reloads, leaves selection mode and sets refreshNeeded. Import
 * choices go through onItemSelected, which parks the choice until storage access is granted and
 * then replays it. EventBus subscriptions are registered in onCreate and removed in onDestroy;
 * they swap in a rotated item, refresh after imports or folder changes, and close this screen when
 * another instance is started.
 */
package com.ht.calclock.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityFolderDetailsBinding
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportActivity
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.note.NoteEditorLauncher
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.ImportOptionsDialog
import com.ht.calclock.ui.dialog.MaskFileDialog
import com.ht.calclock.ui.dialog.OpenWithDialog
import com.ht.calclock.ui.dialog.FileRenamingDialog
import com.ht.calclock.ui.dialog.ShareWaitingDialog
import com.ht.calclock.ui.dialog.SortFileDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.TransferDialog
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.util.setMargins
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted
import com.ht.calclock.viewmodel.FolderDetailsViewModel
import com.noober.background.drawable.DrawableCreator
import analytics.EventHelper
import app.config.AppConfig3
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ht.calclock.events.NoteFolderChangedEvent
import com.ht.calclock.events.ImportSuccessEvent
import com.ht.calclock.events.FileRotatedEvent
import com.ht.calclock.events.FolderDetailCloseEvent
import com.ht.calclock.ui.helper.ShareCopyFileTask
import com.ht.calclock.ui.helper.copyFileToCache

class FolderDetailsActivity : BaseActivity(), ImportOptionsDialog.ItemSelectionListener {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later binding use
     * shares this one instance.
     */
    val binding by lazy {  ActivityFolderDetailsBinding.inflate(layoutInflater) }

    /**
     * Set by reloadData and by a sort change. onDestroy posts NoteFolderChangedEvent(0) when it is
     * true, so other screens refresh only if something here changed.
     */
    var refreshNeeded = false
    /**
     * Assigned only in initView. The observers, click handlers and event handlers all read it, so
     * initView must run before observeData in onCreate.
     */
    private lateinit var adapter: BindingAdapter
    val viewModel : FolderDetailsViewModel by viewModels()
    /**
     * Must be the exact name of an ImportType constant: onCreate passes it to ImportType.valueOf,
     * which throws for any other string, including the empty default used when the extra is
     * missing. The same string is also the key for the saved sort settings.
     */
    private val actionType: String by lazy { intent.getStringExtra(ACTION_TYPE) ?: "" }
    /**
     * Passed to the view model as the folder to list, and to ImportActivity as the destination of
     * imports.
     */
    val folderPath: String by lazy { intent.getStringExtra(FOLDER_PATH) ?: "" }
    /**
     * Title text; updateTitle puts it back whenever selection mode ends.
     */
    private val folderName: String by lazy { intent.getStringExtra(FOLDER_NAME) ?: "" }


    private var importOptionsDialog: ImportOptionsDialog? = null
    private var popupMenu: PopupMenu? = null
    /**
     * Kept so openFileWithCopy can dismiss it once the cache copy finishes or fails.
     */
    var openWithDialog: OpenWithDialog? = null
    /**
     * Reset to false each time the open-with dialog is shown. openFileWithCopy launches the
     * external install or share intent only while it is still false.
     */
    var openWithApp = false
    private var shareDialog: ShareWaitingDialog? = null
    /**
     * Reset to false before each share. shareFileCopies sends the share intent only while it is
     * still false.
     */
    var shareInApp = false
    
    private lateinit var driveClient: GoogleDriveServiceHelper
    /**
     * Holds the pending permission replay. A new grant callback cancels the previous job first, so
     * a file grant and a camera grant arriving together replay the action only once.
     */
    private var permissionJob: Job? = null
    
    var initialLoad = true
    
    // 保存页面名称用于事件统计
    var pageType: String = ""
    /**
     * Analytics name logged each time a result arrives; onCreate picks it from the file type.
     */
    var eventName: String = ""

    /**
     * Both grant callbacks lead to the same replay, which itself checks which permissions the
     * stored action needs.
     */
    override fun onFilePermissionGranted() {
        super.onFilePermissionGranted()
        resumeAfterPermission()
    }
    
    override fun onCameraPermissionGranted() {
        super.onCameraPermissionGranted()
        resumeAfterPermission()
    }
    
    /**
     * Replays the import choice that was blocked by a missing permission. It re-reads the current
     * permission state instead of trusting the callback. Types 0 and 1 (photo and video) need
     * storage and camera; every other type needs only storage. For example, a stored 5 with
     * storage now granted calls onItemSelected(5). If the check fails, nothing runs.
     */
    private fun resumeAfterPermission() {
        permissionJob?.cancel()
        // launchWhenResumed suspends the block while the activity is not resumed, so the 500 ms
        // delay and the checks run only once it is back in front.
        permissionJob = lifecycleScope.launchWhenResumed {
            delay(500)
            // 拍照和录像需要存储与相机权限，其他操作只需要存储权限
            if (permissionGrantedNextAction != 0 &&
                permissionGrantedNextAction != 1) {
                if (this@FolderDetailsActivity.hasStorageAccess()) {
                    onItemSelected(permissionGrantedNextAction)
                }
            } else if (this@FolderDetailsActivity.hasStorageAccess() && this@FolderDetailsActivity.isCameraPermissionGranted()) {
                onItemSelected(permissionGrantedNextAction)
            }
            // Runs whether or not the action was replayed, so a stale choice cannot fire on a
            // later grant. onItemSelected has already finished by then, because it runs
            // synchronously.
            clearPermissionAction()
        }
    }


    /**
     * Order matters here. The view model's folderPath, fileType and filter are set before
     * observeData calls getData. initView branches on fileType and creates the adapter before any
     * result is observed. updateTitle runs last, once the binding and data wiring exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        enableEdgeToEdge()
        setContentView(binding.root)
        driveClient = GoogleDriveServiceHelper.getInstance(this)
        // enableEdgeToEdge lets content draw under the system bars, so the root view gets padding
        // equal to their insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, ::applyInsetsListener)

        viewModel.folderPath = folderPath
        // Throws IllegalArgumentException if actionType is not an ImportType name.
        viewModel.fileType = ImportType.valueOf(actionType)

        // 设置 pageType
        pageType = when(viewModel.fileType) {
            ImportType.IMAGE -> "pics"
            ImportType.VIDEO -> "videos"
            ImportType.AUDIO -> "audios"
            ImportType.DOCUMENT -> "docs"
            else -> "files"
        }
        // Sort settings are stored per actionType, so each file type keeps its own sort order.
        viewModel.filter = SortFileDialog.loadSortInfo(actionType)
        // The key is built from pageType, e.g. "last_pics" for images. The activity is the
        // selection listener, so every chosen option comes back through onItemSelected.
        importOptionsDialog = ImportOptionsDialog("last_$pageType", false,this)
        
        // 设置 eventName
        eventName = when(viewModel.fileType) {
            ImportType.IMAGE -> "vault_pics_list_show"
            ImportType.VIDEO -> "vault_videos_list_show"
            ImportType.AUDIO -> "vault_audios_list_show"
            ImportType.DOCUMENT -> "vault_docs_list_show"
            else -> "vault_files_list_show"
        }
        
        initView()
        initClicks()
        observeData()
        updateTitle()
    }

    /**
     * Unregisters before posting, so this instance does not receive its own
     * NoteFolderChangedEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (refreshNeeded) {
            EventBus.getDefault().post(NoteFolderChangedEvent(0))
        }
    }

    /**
     * Wires the title bar, the import button and the four batch actions. Each batch action logs an
     * analytics event, collects the selected models, and stops with a toast when nothing is
     * selected.
     */
    private fun initClicks() {
        binding.run {
            titleBar.backIv.setSingleClickListener {
                onBackPressed()
            }
            titleBar.rightIv.apply {
                this.setViewVisible()
                setImageResource(R.drawable.ic_screen)
                // The right icon has two roles. In selection mode it toggles select-all; otherwise
                // it opens the sort dialog.
                setSingleClickListener {
                    if (viewModel.refreshing) {
                        // Flips the icon state and copies it to every item. For example, with all
                        // five items selected, a tap clears all five.
                        titleBar.rightIv.isSelected = !titleBar.rightIv.isSelected
                        (adapter.models as List<FileMaskInfo>).forEach {
                            it.isSelected = titleBar.rightIv.isSelected
                        }
                        // Passes payload 0 across every position, so the list layout's onPayload
                        // handler can update the check state without a full rebind.
                        adapter.notifyItemRangeChanged(0, adapter.modelCount, 0)
                        // Replaces the title with the new selected count.
                        updateSelectionCount()
                    } else {
                        showSortDialog(actionType, viewModel.filter)
                    }
                }
            }
            importIv.setSingleClickListener {
                importOptionsDialog?.show(supportFragmentManager,null)
            }
            shareItem.setSingleClickListener {
                // 点击分享
                EventHelper.trackEvent("vault_batch_list_click", mapOf("page" to pageType, "type" to "share"))

                val list = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
                if (list.isEmpty()) {
                    ToastUtils.showShortTextToast(
                        this@FolderDetailsActivity,
                        getString(R.string.mask_gose_wrong)
                    )
                    return@setSingleClickListener
                }
                // Items are shared by their currentPath. The copies are made only if
                // prepareFilesForShare returns true.
                val img = list.map { it.currentPath }.toTypedArray()
                if (TimeZoneHelper.prepareFilesForShare(
                        this@FolderDetailsActivity,
                        viewModel.fileType,
                        *img
                    )
                ) {
                    shareInApp = false
                    // The waiting dialog stays up until shareFileCopies dismisses it, on success
                    // or on error.
                    shareDialog =
                        ShareWaitingDialog(ShareWaitingCallback(this@FolderDetailsActivity))
                    shareDialog?.show(supportFragmentManager, null)
                    shareFileCopies(*list.toTypedArray())
                }

            }

            itemUnMask.setSingleClickListener {

                // 点击导出
                EventHelper.trackEvent("vault_batch_list_click", mapOf("page" to pageType, "type" to "export"))
                // Export uses the same selection rule as share; the dialog's completion reloads
                // the data.
                val list = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
                if (list.isEmpty()) {
                    ToastUtils.showShortTextToast(
                        this@FolderDetailsActivity,
                        getString(R.string.mask_gose_wrong)
                    )
                    return@setSingleClickListener
                }
                showExportDialog(list)
            }
            itemDelete.setSingleClickListener {
                // 点击删除
                EventHelper.trackEvent("vault_batch_list_click", mapOf("page" to pageType, "type" to "del"))
                // Delete collects the selection the same way and shows a confirmation dialog.
                val list = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
                if (list.isEmpty()) {
                    ToastUtils.showShortTextToast(
                        this@FolderDetailsActivity,
                        getString(R.string.mask_gose_wrong)
                    )
                    return@setSingleClickListener
                }
                showDeleteDialog(list)
            }
            itemTransfer.setSingleClickListener {
                // 点击移动
                EventHelper.trackEvent("vault_batch_list_click", mapOf("page" to pageType, "type" to "move"))
                // Move collects the selection the same way and opens the transfer dialog.
                val list = (adapter.models as List<FileMaskInfo>).filter { it.isSelected }
                if (list.isEmpty()) {
                    ToastUtils.showShortTextToast(
                        this@FolderDetailsActivity,
                        getString(R.string.mask_gose_wrong)
                    )
                    return@setSingleClickListener
                }
                showMoveDialog(list)
            }
        }
    }

    /**
     * getData starts before the observers attach. LiveData hands the latest value to an observer
     * when it becomes active, so a result that arrives early is not lost.
     */
    private fun observeData() {
        viewModel.getData()
        // Switches the state layout between its loading view and its content.
        viewModel.loadingLiveData.observe(this){
            if (it) {
                binding.state.showLoading()
            }else{
                binding.state.showContent()
            }
        }
        viewModel.resultLiveData.observe(this){
            // The total in the subtitle changes only when the triple's second value is 0. For
            // example, (12, 0, list) shows the totla_file_size string formatted with 12, and (0,
            // 0, list) hides the subtitle and clears its text. Any other second value leaves the
            // subtitle as it was.
            if (it.second == 0) {
                if (it.first != 0) {
                    binding.titleBar.leftSubTv.setViewVisible()
                    binding.titleBar.leftSubTv.text = String.format(resources.getString(R.string.totla_file_size), it.first)
                }else {
                    binding.titleBar.leftSubTv.setViewGone()
                    binding.titleBar.leftSubTv.text = ""
                }
            }
            // A non-empty list replaces the adapter models. An empty one shows a hint for the file
            // type, switches to the empty state, and gives the adapter a fresh empty mutable list.
            if (!it.third.isNullOrEmpty()) {
                binding.emptyTv.setViewGone()
                binding.state.showContent()
                adapter.models = it.third
            }else{
                binding.emptyTv.text = getString(
                    when(viewModel.fileType){
                        ImportType.IMAGE -> R.string.tips_import_photos
                        ImportType.VIDEO -> R.string.tips_import_video
                        ImportType.AUDIO -> R.string.tips_import_audio
                        ImportType.DOCUMENT -> R.string.tips_import_docs
                        else -> R.string.tips_import_file
                    }
                )
                binding.emptyTv.setViewVisible()
                binding.state.showEmpty()
                adapter.models = mutableListOf()
            }
            // last页面事件埋点
            EventHelper.trackEvent(eventName, mapOf("page" to "last", "num_files" to it.third.size.toString()))
        }
    }

    /**
     * Handles the single-file popup menu. Each branch mirrors a batch action with a one-item list.
     * Returning true marks every click as handled.
     */
    private fun onPopupItemClick(data: FileMaskInfo, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_open_with -> {
                // 点击打开方式
                EventHelper.trackEvent("vault_others_list_click", mapOf("page" to pageType, "type" to "open_with", "file_type" to data.suffix))
                // Cleared before the dialog opens, so openFileWithCopy acts on this open request.
                openWithApp = false
                openWithDialog =
                    OpenWithDialog(this,data,false,OpenWithCallback(this@FolderDetailsActivity,data))
                openWithDialog?.show()
            }

            R.id.action_rename -> {
                // 点击重命名
                EventHelper.trackEvent("vault_others_list_click", mapOf("page" to pageType, "type" to "rename"))
                // Renaming is handled by the dialog and RenameCallback; this method does not
                // reload the data afterward.
                FileRenamingDialog(this@FolderDetailsActivity, data, RenameCallback(this@FolderDetailsActivity)).show()
            }

            R.id.action_export -> {
                // 点击导出
                EventHelper.trackEvent("vault_others_list_click", mapOf("page" to pageType, "type" to "export"))
                showExportDialog(listOf(data))
            }

            R.id.action_share -> {
                // 点击分享
                EventHelper.trackEvent("vault_others_list_click", mapOf("page" to pageType, "type" to "share"))
                // Single-file share follows the batch path: the gate first, then the waiting
                // dialog and the cache copy.
                if (TimeZoneHelper.prepareFilesForShare(this@FolderDetailsActivity, viewModel.fileType, data.currentPath)) {
                    shareInApp = false
                    shareDialog =
                        ShareWaitingDialog(ShareWaitingCallback(this@FolderDetailsActivity))
                    shareDialog?.show(supportFragmentManager, null)
                    shareFileCopies(data)
                }
            }

            R.id.action_delete -> {
                // 点击删除
                EventHelper.trackEvent("vault_others_list_click", mapOf("page" to pageType, "type" to "del"))
                showDeleteDialog(listOf(data))
            }
            R.id.action_move -> {
                // 点击移动到
                EventHelper.trackEvent("vault_others_list_click", mapOf("page" to pageType, "type" to "move"))
                showMoveDialog(listOf(data))
            }
        }
        return true
    }

    /**
     * Builds one of two layouts from the file type. Images and videos get a three-column vertical
     * grid. Other types get a linear list with dividers, 12dp side margins and padding, a white
     * rounded background, an extra moreIv click target and a payload updater. Every handler
     * receives the adapter builder and this activity.
     */
    private fun initView() {
        binding.run {
            titleBar.leftTv.maxLines = 1
            titleBar.leftTv.ellipsize = TextUtils.TruncateAt.END

            when (viewModel.fileType) {
                ImportType.IMAGE, ImportType.VIDEO -> {
                    adapter = folderDetailsList.grid(3, RecyclerView.VERTICAL).setup {
                        addType<FileMaskInfo>(PreviewTypeResolver)
                        onLongClick(R.id.item, block = PreviewClickHandler(this, this@FolderDetailsActivity))
                        onClick(R.id.checkIv, R.id.item, block = PreviewCheckHandler(this, this@FolderDetailsActivity))
                        onToggle(SelectionChangeListener)
                        onBind(PreviewItemBinder(this, this@FolderDetailsActivity))
                    }
                }
                else -> {
                    // dpToPixels converts 12dp to pixels before truncating to Int, so margins and
                    // padding match on every screen density.
                    folderDetailsList.setMargins(12.dpToPixels().toInt(), 0,12.dpToPixels().toInt(), 0)
                    folderDetailsList.setPadding(12.dpToPixels().toInt(), 0, 12.dpToPixels().toInt(), 0)
                    // A white fill with a 12dp corner radius gives the list its card look.
                    folderDetailsList.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(
                            12.dpToPixels()
                        ).build()
                    adapter = folderDetailsList.linear().divider(R.drawable.divider_horizontal).setup {
                        addType<FileMaskInfo>(OtherTypeResolver)
                        onLongClick(R.id.item, block = LongClickHandler(this, this@FolderDetailsActivity))
                        // The click handler covers the check icon, the row, and the more icon,
                        // which exists only in this list layout.
                        onClick(R.id.checkIv, R.id.item, R.id.moreIv, block = ItemClickHandler(this, this@FolderDetailsActivity))
                        onToggle(OtherSelectionListener)
                        onBind(OtherItemBinder(this, this@FolderDetailsActivity))
                        onPayload(FileItemPayloadUpdater(this, this@FolderDetailsActivity))
                    }
                }
            }
        }
    }

    /**
     * Hides the import button and subtitle and shows the selected count as the title. For example,
     * 3 selected items are formatted into item_selected as "3".
     */
    private fun updateSelectionCount() {
        binding.run {
            importIv.setViewGone()
            titleBar.leftSubTv.setViewGone()
            val selectedNum = String.format(
                getString(R.string.item_selected),
                (adapter.models as List<FileMaskInfo>).filter { it.isSelected }.size.toString()
            )
            titleBar.leftTv.text = selectedNum
        }
    }

    /**
     * Reverses updateSelectionCount. The subtitle comes back only if its text is non-empty; the
     * result observer clears that text when the total is 0.
     */
    private fun updateTitle() {
        binding.run {
            importIv.setViewVisible()
            titleBar.leftTv.text = folderName
            titleBar.leftSubTv.visibility =
                if (titleBar.leftSubTv.text.isEmpty()) View.GONE
                else View.VISIBLE
        }
    }

    /**
     * The adapter's toggleMode is the source of truth. It is copied into viewModel.refreshing,
     * which the right icon and the back button check to decide whether selection mode is on.
     */
    fun updateSelectMode() {
        val isSelectMode = adapter.toggleMode
        viewModel.refreshing = isSelectMode
        binding.run {
            if (viewModel.refreshing) {
                titleBar.rightIv.setImageResource(R.drawable.selector_icon_1)
                updateSelectAllState()
            } else {
                titleBar.rightIv.setImageResource(R.drawable.ic_screen)
                titleBar.rightIv.isSelected = false
                updateTitle()

            }
            bottomLl.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            // The bar's height and alpha animate together in the same direction as the mode.
            animateBatchBar(isSelectMode)
        }

    }

    /**
     * The select-all icon is on when every model is selected. For example, 4 of 4 turns it on and
     * 3 of 4 turns it off. With no models, 0 equals 0 and it is on.
     */
    fun updateSelectAllState() {
        updateSelectionCount()
        binding.run {
            titleBar.rightIv.isSelected =
                (adapter.models as List<FileMaskInfo>).filter { it.isSelected }.size == adapter.modelCount
        }
    }


    /**
     * Shared by the batch bar and the single-file menu. The file type name and the list go to the
     * dialog, and each callback reports whether anything was deleted, how many files, and whether
     * the operation finished.
     */
    private fun showDeleteDialog(fileMaskInfoList: List<FileMaskInfo>) {
        DeleteDialog(
            this,
            viewModel.fileType.name,
            fileMaskInfoList
        ) { isDeleted, dialog, number, isFinish ->
            if (isDeleted) ToastUtils.showShortTextToast(this@FolderDetailsActivity, getString(R.string.delete_succe))
            reloadData()
            if (isDeleted) {
                // Type is 1 when the whole operation finished and 2 otherwise. The prompt appears
                // only when something was deleted, as does the toast, while the reload always runs.
                val type = if (isFinish) 1 else 2
                SuccessPromptDialog(this@FolderDetailsActivity, type, number, SuccessPromptCallback)
                    .show()
            }
        }.show()
    }

    /**
     * Runs when a sort option is chosen. It marks a refresh for other screens, stores the filter
     * in the view model and on disk under actionType, logs the choice, and reloads. The dialog is
     * toggled against the title bar.
     */
    fun showSortDialog(
        actionType: String,
        sortFileFileInfo: SortFileDialog.SortFileInfo?
    ) {
        SortFileDialog(this, sortFileFileInfo, actionType) {
            refreshNeeded = true
            viewModel.filter = it
            // The save runs in lifecycleScope. The reload below reads viewModel.filter, which is
            // already set, so it does not depend on the saved copy.
            lifecycleScope.launch {
                SortFileDialog.saveSortInfo(actionType, it)
            }

            // 埋点 sort
            val eventParams = HashMap<String, String>()
            eventParams["type"] = pageType
            // Maps sortType to a label: 1 is time_desc, 2 is size_asc, 3 is size_desc. Anything
            // else, including a null filter, logs time_asc.
            val sortParam = when (viewModel.filter?.sortType) {
                1 -> "time_desc"
                2 -> "size_asc"
                3 -> "size_desc"
                else -> "time_asc"
            }
            eventParams["sort"] = sortParam
            EventHelper.trackEvent("vault_sort_switch", eventParams)

            viewModel.getData()
        }.toggle(binding.titleBar.root)
    }

    /**
     * The dialog calls reloadData when it completes, which also ends selection mode.
     */
    private fun showExportDialog(fileMaskInfoList: List<FileMaskInfo>) {
        MaskFileDialog(this, viewModel.fileType.name, fileMaskInfoList, { reloadData() }).show()
    }

    /**
     * Each call creates a new menu and replaces the previous one in popupMenu. The click listener
     * carries the bound data into onPopupItemClick.
     */
    fun showPopupMenu(view: View, menuResId: Int, data: FileMaskInfo) {
        popupMenu = PopupMenu(view.context, view)
        val inflater: MenuInflater = popupMenu!!.menuInflater
        inflater.inflate(menuResId, popupMenu!!.menu)
        popupMenu!!.show()
        popupMenu!!.setOnMenuItemClickListener { item ->
            onPopupItemClick(data, item)
        }
    }

    /**
     * Reloads through the same completion path as export; TransferDialogCallback is passed
     * alongside it.
     */
    private fun showMoveDialog(fileMaskInfoList: List<FileMaskInfo>) {
        TransferDialog(this, viewModel.fileType.name, fileMaskInfoList, { reloadData() }, TransferDialogCallback)
            .show()
    }

    /**
     * Copies the file into the cache off the main thread, collecting the result into list. On
     * success, an empty list means the copy failed and shows a toast. Otherwise, unless
     * openWithApp was set meanwhile, a suffix containing "apk" starts install and anything else
     * opens a chooser for the file's mime type. Only the first copied file is used. On an error,
     * the dialog is dismissed and the same toast is shown.
     */
    fun openFileWithCopy(data: FileMaskInfo) {
        val list = ArrayList<File>()
        CoroutineUtils.async {
            copyFileToCache(data, list)
        }.onSuccess {
            openWithDialog?.dismiss()
            if (list.isEmpty()) {
                ToastUtils.showShortTextToast(this@FolderDetailsActivity, getString(R.string.open_share_failed))
                return@onSuccess
            }

            if (!openWithApp) {
                LogHelper.info(list.toString())
                if (data.suffix.contains("apk")) {
                    IntentHelper.installApk(this@FolderDetailsActivity, list[0])
                } else {
                    IntentHelper.shareFile(
                        this@FolderDetailsActivity,
                        list[0],
                        data.mimeType,
                        getString(R.string.mask_open_with)
                    )
                }
            }
        }.onError {
            openWithDialog?.dismiss()
            ToastUtils.showShortTextToast(this@FolderDetailsActivity, getString(R.string.open_share_failed))
        }
    }

    /**
     * ShareCopyFileTask fills list with cache copies of every item. On success, an empty list
     * shows a toast. Otherwise, unless shareInApp was set, all copies are shared together under a
     * mime type worked out from the items. An interstitial is tried and the data reloaded. The
     * error path also reloads, so selection mode ends either way.
     */
    private fun shareFileCopies(vararg datas: FileMaskInfo) {
        val list = ArrayList<File>()
        CoroutineUtils.async {
            ShareCopyFileTask(arrayOf(*datas), list).execute()
        }.onSuccess {
            shareDialog?.dismiss()
            if (list.isEmpty()) {
                ToastUtils.showShortTextToast(this@FolderDetailsActivity, getString(R.string.open_share_failed))
                return@onSuccess
            }
            if (!shareInApp) {
                IntentHelper.shareFiles(
                    this@FolderDetailsActivity,
                    viewModel.fileType,
                    IntentHelper.getMimeTypeForFiles(*datas),
                    resources.getString(R.string.mask_share),
                    *list.toTypedArray()
                )
            }
            InterstitialManager.getInstance().tryShow(this@FolderDetailsActivity, "ad_insert_show_file_results")
            reloadData()
        }.onError {
            shareDialog?.dismiss()
            ToastUtils.showShortTextToast(this@FolderDetailsActivity, getString(R.string.open_share_failed))
            reloadData()
        }
    }

    /**
     * Animates the batch bar's height between 0 and 52dp and its alpha between 0 and 1, together,
     * over 500 ms. Showing runs 0 to 52dp at alpha 0 to 1; hiding runs in reverse.
     */
    fun animateBatchBar(showOrHide: Boolean) {
        binding.run {
            val layoutParams = bottomLl.layoutParams

            val valueAnimator = if (!showOrHide) {
                ValueAnimator.ofInt(52.dpToPixels().toInt(), 0)
            } else {
                ValueAnimator.ofInt(0, 52.dpToPixels().toInt())
            }

            // The height animator has no target view, so each frame writes its value to the layout
            // params itself.
            valueAnimator.addUpdateListener { updateLayoutHeight(layoutParams, it) }


            val alphaAnimator = if (!showOrHide) {
                ObjectAnimator.ofFloat(bottomLl, "alpha", 1f, 0f)
            } else {
                ObjectAnimator.ofFloat(bottomLl, "alpha", 0f, 1f)
            }

            val animatorSet = AnimatorSet().apply {
                duration = 500
                playTogether(valueAnimator, alphaAnimator)
            }
            animatorSet.start()
        }

    }

    /**
     * Reassigning layoutParams makes the view request a layout, so each new height takes effect on
     * that frame.
     */
    private fun updateLayoutHeight(
        layoutParams: ViewGroup.LayoutParams,
        valueAnimator: ValueAnimator
    ) {
        binding.run {
            layoutParams.height = valueAnimator.animatedValue as Int
            bottomLl.layoutParams = layoutParams
        }

    }

    /**
     * Handles an import option. The choice is stored first so resumeAfterPermission can replay it
     * after a grant. Every type except 0 and 1 needs storage access; without it, the compensation
     * dialog is shown and its confirm asks for file permission. Types 4 to 8 open ImportActivity
     * for a file type targeting this folder. Type 9 opens the note editor. Any other value does
     * nothing here.
     */
    override fun onItemSelected(type: Int) {
        // 设置待执行的操作
        permissionGrantedNextAction = type
        
        // 除拍照和录像外，其他操作需要存储权限
        if (type != 0 && type != 1 && !this.hasStorageAccess()) {
            PermissionCompensationDialog(
                 "import",
                 0,
                 onConfirm = { requestFilePermission() }).show(supportFragmentManager, "PermissionCompensationDialog")
            return
        }
        
        when (type) {
            0 -> takePhoto()
            1 -> takeVideo()
            4 -> {
                val fileMediaFolder = AppConfig3.FILE_PATH
                // Makes sure the media root has at least one subfolder. For example, if FILE_PATH
                // has none, FILE_PATH/DEFAULT_ALBUM_NAME is created before the import opens.
                if (!FileUtil.hasSubDirectory(fileMediaFolder)) {
                    FileUtil.createDirectory("${fileMediaFolder}${File.separator}${AppConfig3.DEFAULT_ALBUM_NAME}")
                }
                ImportActivity.openImport(this, ImportType.OTHER, folderPath)
            }
            5 -> {
                val audioMediaFolder = AppConfig3.AUDIO_PATH
                if (!FileUtil.hasSubDirectory(audioMediaFolder)) {
                    FileUtil.createDirectory("${audioMediaFolder}${File.separator}${AppConfig3.DEFAULT_ALBUM_NAME}")
                }
                ImportActivity.openImport(this, ImportType.AUDIO, folderPath)
            }
            6 -> {
                val docsMediaFolder = AppConfig3.DOCS_PATH
                if (!FileUtil.hasSubDirectory(docsMediaFolder)) {
                    FileUtil.createDirectory("${docsMediaFolder}${File.separator}${AppConfig3.DEFAULT_ALBUM_NAME}")
                }
                ImportActivity.openImport(this, ImportType.DOCUMENT, folderPath)
            }
            7 -> {
                val photoMediaFolder = AppConfig3.PHOTO_PATH
                if (!FileUtil.hasSubDirectory(photoMediaFolder)) {
                    FileUtil.createDirectory("${photoMediaFolder}${File.separator}${AppConfig3.DEFAULT_ALBUM_NAME}")
                }
                ImportActivity.openImport(this, ImportType.IMAGE, folderPath)
            }
            8 -> {
                val videoMediaFolder = AppConfig3.VIDEO_PATH
                if (!FileUtil.hasSubDirectory(videoMediaFolder)) {
                    FileUtil.createDirectory("${videoMediaFolder}${File.separator}${AppConfig3.DEFAULT_ALBUM_NAME}")
                }
                ImportActivity.openImport(this, ImportType.VIDEO, folderPath)
            }
            9 -> {
                NoteEditorLauncher.start(this)
            }
        }
    }


    /**
     * In selection mode, back leaves the mode instead of closing the screen. It clears the flag
     * and the toggle, unselects every item, rebinds the whole list, and restores the title and
     * bottom bar.
     */
    override fun onBackPressed() {
        if (viewModel.refreshing){
            viewModel.refreshing = false
            adapter.toggle(false)
            (adapter.models as List<FileMaskInfo>).forEach { it.isSelected = false }
            adapter.notifyDataSetChanged()
            updateSelectMode()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Always ends selection mode as well, so each delete, move, export or share returns the screen
     * to normal browsing.
     */
    fun reloadData() {
        refreshNeeded = true
        viewModel.getData()
        adapter.toggle(false)
        updateSelectMode()
    }


    /**
     * Replaces the first model whose currentPath matches the rotated file, and refreshes only that
     * position. With no match, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fileRotationEvent(event: FileRotatedEvent) {
        event.let {
            val file = it.fileMaskInfo
            (adapter.models as List<FileMaskInfo>).forEachIndexed { index, maskInfo ->
                if (maskInfo.currentPath == file.currentPath){
                    (adapter.models as MutableList<FileMaskInfo>)[index] = file
                    adapter.notifyItemChanged(index)
                    // This return leaves the whole function from inside the inline forEachIndexed,
                    // so the scan stops after the first match.
                    return
                }
            }
        }
    }

    /**
     * start posts this event before launching, so an open instance finishes and only the new one
     * remains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeFolderDetail(event: FolderDetailCloseEvent) {
        finish()
    }


    /**
     * Imports go to this folder through ImportActivity, so the list reloads when one succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun importSuccessfulEvent(event: ImportSuccessEvent) {
        viewModel.getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAllPreviewsEvent(event: NoteFolderChangedEvent) {
        viewModel.getData()
    }

    companion object {
        
        const val UN_HIDE_FILE_TAG = "un_hide_file_tag"

        /**
         * Intent extra keys, read by the lazy actionType, folderName and folderPath properties.
         */
        const val ACTION_TYPE = "actionType"
        const val FOLDER_NAME = "folderName"
        const val FOLDER_PATH = "folderPath"

        /**
         * Opens the folder screen. actionType must be an ImportType name, or onCreate throws.
         */
        fun start(context: Context, folderPath: String, folderName: String,actionType:String) {
            EventBus.getDefault().post(FolderDetailCloseEvent())
            val intent = Intent(context, FolderDetailsActivity::class.java).apply {
                putExtra(FOLDER_PATH, folderPath)
                putExtra(FOLDER_NAME, folderName)
                putExtra(ACTION_TYPE, actionType)
                context.startActivity(this)
            }
        }

        /**
         * Pads the view by the system bar insets on all four sides and returns the insets
         * unchanged, so child views still receive them.
         */
        @JvmStatic
        fun applyInsetsListener(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBarsInsets.left,
                top = systemBarsInsets.top,
                right = systemBarsInsets.right,
                bottom = systemBarsInsets.bottom
            )
            return insets
        }
    }
}
