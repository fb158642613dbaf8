/*
 * Lets the user pick files of one import type from a scanned folder list and send them to a
 * background import. loadData collects the view model's file flow off the main thread and hands
 * the final grouped result to the view model. The view model's scanResult flow then feeds
 * setupAdapters, which keeps one FileSelectableAdapter per header inside a single ConcatAdapter.
 * Selection lives in the view model; adapters, preview dialogs and the select-all button are kept
 * in step with it through toggleFile, selectAll and updateSelectAllState. The skipReload flag lets
 * onRestart skip a rescan after help, zip or document screens return, and the bottom bar enqueues
 * the import with FileImportManager and shows its progress in a FileOperationDialog.
 */
package com.ht.calclock.importfile.other

import coil.load
import analytics.EventHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.databinding.ActivityImportFromFileBinding
import com.ht.calclock.dialog.AudioPreviewDialog
import com.ht.calclock.dialog.FileOperationDialog
import com.ht.calclock.dialog.ImagePreviewDialog
import com.ht.calclock.dialog.SelectFolderDialog
import com.ht.calclock.dialog.UploadDocumentDialog
import com.ht.calclock.dialog.VideoPreviewDialog
import com.ht.calclock.importfile.ImportFromFileViewModel
import com.ht.calclock.importfile.ImportRecordHelpActivity
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.ui.activity.FolderDetailsActivity
import com.ht.calclock.ui.activity.ZipPreviewActivity
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.addIfAbsent
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.throttleLatest
import com.ht.calclock.worker.FileImportManager
import com.ht.calclock.events.CloseImportEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class ImportFromFileActivity : BaseActivity() {
    /**
     * Read lazily from the "fileType" extra that start puts in; the cast throws if the extra is
     * missing or of another type.
     */
    private val importType by lazy { intent.getSerializableExtra("fileType") as ImportType }
    /**
     * The factory gets the import type and the optional "defaultFolderPath" extra, which is null
     * when start was called without one.
     */
    val viewModel: ImportFromFileViewModel by viewModels {
        ImportFromFileViewModel.provideFactory(importType, intent.getStringExtra("defaultFolderPath"))
    }
    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    val binding by lazy { ActivityImportFromFileBinding.inflate(layoutInflater, null, false) }
    val concatAdapter by lazy { ConcatAdapter() }
    /**
     * Maps each group header to its adapter so later scan results reuse the same adapter instead
     * of adding a second one for that header.
     */
    val adapters = mutableMapOf<String, FileSelectableAdapter>()

    // 为true时下次onRestart不重新加载
    private var skipReload = false

    /**
     * The running scan; loadData cancels it before starting a new one.
     */
    private var loadJob: Job? = null

    /**
     * The open preview dialogs are kept so setupAdapters can push refreshed lists into them while
     * they are shown.
     */
    private var imagePreviewDialog: ImagePreviewDialog<FileWrapper>? = null
    private var videoPreviewDialog: VideoPreviewDialog<FileWrapper>? = null
    private var audioPreviewDialog: AudioPreviewDialog<FileWrapper>? = null

    /**
     * Set when an import starts and cleared by the last callback handed to the dialog.
     */
    private var importDialog: FileOperationDialog? = null

    // 记录当前正在预览/操作的Adapter
    private var currentAdapter: FileSelectableAdapter? = null

    /**
     * setContentView must come before findViewById(R.id.main), and setImportType before loadData,
     * so the scan uses the right type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Registration is needed for onCloseImport; it is undone in onDestroy.
        EventBus.getDefault().addIfAbsent(this)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.main)
        ) { v, insets -> applyWindowInsets(v, insets) }

        binding.back.setOnClickListener { onBackClick(it) }

        viewModel.setImportType(importType)

        setupRecyclerView()
        updateTitle()
        loadData()

        // Both collectors run in lifecycleScope, so they stop when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.uiState.collect { uiState ->
                    binding.scanning.isVisible = uiState.isProcessing
                    // isInvisible hides the list but keeps its layout space while the scanning
                    // indicator is shown.
                    binding.content.isInvisible = uiState.isProcessing
                }
            }

            launch {
                // Each grouped result rebuilds or updates the adapters, then the select-all button
                // and the recording tip are recomputed from them.
                viewModel.scanResult.collect { result ->
                    setupAdapters(result)
                    updateSelectAllState()
                    updateRecordTips()
                }
            }
        }

        binding.selectAll.setOnClickListener { onCheckAllClick(it) }
        // 初始化底部栏
        binding.bottomBar.run {
            folderName.text = viewModel.folder?.name
            importFolder.setSingleClickListener {
                EventHelper.trackEvent(
                    eventName = "vault_import_find_click_fuc",
                    params = mapOf(
                        "type" to "folder",
                        "page" to viewModel.importType.eventName
                    )
                )
                // Relies on viewModel.folder being set; the chosen folder's path becomes the new
                // import target.
                SelectFolderDialog(viewModel.folder!!, viewModel.importType) { selectedFolder ->
                    viewModel.setImportFolder(selectedFolder.absolutePath)
                }.show(supportFragmentManager, "SelectFolderDialog")
            }
            importCount.setSingleClickListener {
                // Import runs only with at least one selected file; otherwise a toast asks the
                // user to select first.
                if (viewModel.selectedFiles.isNotEmpty()) {

                    val importType = viewModel.importType
                    EventHelper.trackEvent(
                        eventName = "vault_import_find_click_fuc",
                        params = mapOf(
                            "type" to "import",
                            "num_check" to viewModel.selectedFiles.size.toString(),
                            "page" to importType.eventName
                        )
                    )

                    val fileImportManager = FileImportManager(this@ImportFromFileActivity)
                    // The lambdas let the dialog cancel the queued work, open the target folder,
                    // rescan the list, and drop this activity's reference to it.
                    importDialog = FileOperationDialog(
                        this@ImportFromFileActivity,
                        importType,
                        viewModel.selectedFiles.size,
                        { fileImportManager.cancelImportWork() },
                        { openFolderDetails() },
                        { loadData() },
                        { importDialog = null }
                    )

                    // Each selected file is converted to media info and queued for the current
                    // target folder; progress reports are forwarded to the dialog while it exists.
                    fileImportManager.enqueueImport(
                        viewModel.selectedFiles.map { it.toMediaInfo() },
                        viewModel.folder!!.absolutePath,
                        importType
                    ) { successFiles ->
                        importDialog?.updateSchedule(successFiles)
                    }
                    importDialog?.show()

                } else {
                    ToastUtils.showShortTextToast(
                        this@ImportFromFileActivity,
                        getString(R.string.please_select_files_first)
                    )
                }
            }
        }
    }

    /**
     * The button's state is flipped first and the new value is applied to every adapter and the
     * view model. With groups of 3 and 5 files, selectAll receives all 8 files.
     */
    private fun onCheckAllClick(view: View) {
        binding.selectAll.isSelected = !binding.selectAll.isSelected
        adapters.forEach { (_, adapter) ->
            adapter.setAllSelected(binding.selectAll.isSelected)
        }
        viewModel.selectAll(
            binding.selectAll.isSelected,
            adapters.flatMap { (_, adapter) -> adapter.currentList })
        EventHelper.trackEvent(
            eventName = "vault_import_find_click_fuc",
            params = mapOf(
                "type" to "check_all",
                "page" to viewModel.importType.eventName
            )
        )
    }

    private fun doNothing() {

    }

    private fun setupRecyclerView(): RecyclerView {
        return binding.content.apply {
            // Images and videos use a 3-column grid; every other type uses a plain vertical list.
            layoutManager = if (viewModel.importType == ImportType.IMAGE || viewModel.importType == ImportType.VIDEO) {
                GridLayoutManager(this@ImportFromFileActivity, 3).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // 视图类型为0的项占满3列
                            val adapter = concatAdapter.getItemViewType(position)
                            // Items whose view type is 0 span all 3 columns; every other item
                            // takes a single cell.
                            return if (adapter == 0) 3 else 1
                        }
                    }
                }
            } else {
                LinearLayoutManager(this@ImportFromFileActivity)
            }
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = concatAdapter
        }
    }

    private fun updateTitle() {
        // Image and video share one title; the else branch covers any type not listed.
        binding.title.text = when (importType) {
            ImportType.IMAGE -> getString(R.string.find_more)
            ImportType.VIDEO -> getString(R.string.find_more)
            ImportType.DOCUMENT -> getString(R.string.import_docs)
            ImportType.AUDIO -> getString(R.string.import_audio)
            ImportType.OTHER -> getString(R.string.import_files)
            else -> getString(R.string.import_files)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; openFolderDetails posts this event, so every registered import
     * screen, this one included, finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseImport(event: CloseImportEvent) {
        finish()
    }

    /**
     * With clear true, all adapters are removed so the next result builds fresh groups; onRestart
     * passes false so existing adapters are kept and updated in place.
     */
    private fun loadData(clear: Boolean = true) {
        if (clear) {
            adapters.forEach { (_, adapter) ->
                concatAdapter.removeAdapter(adapter)
            }
            adapters.clear()
        }
        loadJob?.cancel()
        // Declared per call so each job's completion only sees the results of its own scan.
        var scanResult: Map<String, List<FileWrapper>> = emptyMap()
        loadJob = lifecycleScope.launch {
            // Emissions pass through throttleLatest(1000) and collect only remembers the latest
            // map; nothing reaches the view model until the flow finishes or is cancelled.
            viewModel.observeFiles(viewModel.importType)
                .flowOn(Dispatchers.IO)
                .throttleLatest(1000)
                .onCompletion {
                    // onCompletion also runs when this job is cancelled by a later loadData call,
                    // so the last partial result of a cancelled scan is still handed on. The files
                    // of every group reach the view model together.
                    if (scanResult.isNotEmpty()) {
                        // Group keys are dropped here: a result of {"/a": [x, y], "/b": [z]} is
                        // sent as [x, y, z].
                        viewModel.updateScanResult(scanResult.values.flatten())
                    }
                }.collect {
                    scanResult = it
                }
        }
    }

    /**
     * Only headers present in data are touched; groups from an earlier result that are missing now
     * keep their old adapter and list.
     */
    fun setupAdapters(data: Map<String, List<FileWrapper>>) {
        data.forEach { (header, content) ->
            val adapter = getOrCreateAdapter(header)
            LogHelper.debug("ImportMediaFromFileActivity setupAdapters: $header, $content")
            adapter.submitList(content) {
                // Only the adapter whose files are being previewed feeds its new list to the open
                // preview dialog.
                if (adapter == currentAdapter) {
                    adapter.currentList.let { new -> imagePreviewDialog?.updateItems(new) }

                    adapter.currentList.let { new -> videoPreviewDialog?.updateItems(new) }

                    audioPreviewDialog?.let { dialog ->
                        val mediaItems = adapter.currentList.map {
                            // Audio previews need MediaItems, built the same way as in
                            // showFilePreview so the dialog's items stay comparable.
                            MediaItem.Builder()
                                .setUri(it.toUri())
                                .setMediaId(it.absolutePath)
                                .setTag(it as FileWrapper)
                                .build()
                        }
                        dialog.updateMediaItems(mediaItems)
                    }
                }
                // Runs after the diff is committed and forces every row to rebind.
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun getViewModelOf() = viewModel

    fun getBindingFor() = binding

    fun getAdaptersOf() = adapters

    /**
     * Public entry point for updating the recording tip from outside this activity.
     */
    fun refreshRecordTips() = updateRecordTips()

    private fun updateRecordTips() {
        // The tip only applies to audio imports; other types always hide it.
        if (viewModel.importType == ImportType.AUDIO) {
            val hasSubDirectory: Boolean = if (concatAdapter.adapters.isEmpty()) {
                false
            } else {
                // The first adapter in the concat list is checked because getOrCreateAdapter puts
                // headers that have a sub directory at the front.
                val folder = concatAdapter.adapters[0]
                val filePath = (folder as? FileSelectableAdapter)?.header
                FileUtil.hasSubDirectory(filePath ?: "")
            }
            // The tip is shown when there are no groups at all or when the first group's header
            // has no sub directory.
            binding.recordEmptyTips.isVisible = !hasSubDirectory
            binding.recordEmptyTipsText.text = HtmlCompat.fromHtml(
                getString(R.string.no_record_file_tip),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            binding.recordEmptyTips.setOnClickListener { onHelpClick(it) }
        } else {
            binding.recordEmptyTips.isVisible = false
        }
    }

    /**
     * Returns the adapter already kept for this header, or creates, stores and attaches a new one.
     */
    private fun getOrCreateAdapter(header: String): FileSelectableAdapter {
        // 检查是否已存在对应header的Adapter
        var adapter: FileSelectableAdapter? = adapters[header]
        if (adapter == null) {
            // 创建新Adapter
            adapter = when (viewModel.importType) {
                // Image and video share one adapter class, told by a flag whether it shows videos.
                ImportType.IMAGE, ImportType.VIDEO -> {
                    ImageAndVideoAdapter(
                        this,
                        viewModel,
                        importType == ImportType.VIDEO,
                        header,
                        {
                            viewModel.toggleFile(it)
                            updateSelectAllState()
                        },
                        {
                            EventHelper.trackEvent(
                                eventName = "vault_import_find_click_fuc",
                                params = mapOf(
                                    "type" to "folder_all",
                                    "page" to viewModel.importType.eventName
                                )
                            )
                            // adapter is assigned before any click can run this lambda, so it
                            // refers to the adapter being built; only that group's files are
                            // passed to selectAll.
                            viewModel.selectAll(it, adapter!!.currentList)
                            updateSelectAllState()
                        },
                        openPreview = { file ->
                            showFilePreview(adapter, file)
                        }
                    )
                }

                else -> {
                    OtherFileAdapter(
                        this@ImportFromFileActivity,
                        viewModel,
                        header,
                        {
                            viewModel.toggleFile(it)
                            updateSelectAllState()
                        },
                        {
                            EventHelper.trackEvent(
                                eventName = "vault_import_find_click_fuc",
                                params = mapOf(
                                    "type" to "folder_all",
                                    "page" to viewModel.importType.eventName
                                )
                            )
                            viewModel.selectAll(it, adapter!!.currentList)
                            updateSelectAllState()
                        },
                        openPreview = { file ->
                            showFilePreview(adapter, file)
                        }
                    )
                }
            }
            adapters[header] = adapter
            // Headers with a sub directory are inserted at the front, others appended. If A
            // (none), B (has one) and C (has one) arrive in that order, the list becomes C, B, A.
            if (FileUtil.hasSubDirectory(header))
                concatAdapter.addAdapter(0, adapter)
            else
                concatAdapter.addAdapter(adapter)
        }
        return adapter
    }

    /**
     * Registered while the activity is being constructed, as the result API requires before it
     * starts.
     */
    private val zipLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val path = result.data?.getStringExtra("path")
            // A missing result extra leaves isSelected null, which is treated like false and
            // removes the file from the selection.
            val isSelected = result.data?.getBooleanExtra("isSelected", false)
            path?.let {
                // 恢复选中状态到主列表
                val returnedFile = FileWrapper(File(it))
                // The returned path is only applied if the file still exists; the view model is
                // updated first, then the adapter that opened the preview.
                if (returnedFile.exists()) {
                    if (isSelected == true) {
                        viewModel.addSelected(returnedFile)
                    } else {
                        viewModel.removeSelected(returnedFile)
                    }
                    currentAdapter?.toggleSelection(returnedFile)
                }
            }
        }
    }

    /**
     * Opens the target folder's details, tells every import screen to close through the bus, and
     * then finishes this one.
     */
    private fun openFolderDetails() {
        FolderDetailsActivity.start(
            this,
            viewModel.folder!!.absolutePath,
            viewModel.folder!!.name,
            viewModel.importType.name
        )
        EventBus.getDefault().post(CloseImportEvent())
        finish()
    }

    private fun onHelpClick(view: View) {
        startActivity(
            Intent(
                this@ImportFromFileActivity,
                ImportRecordHelpActivity::class.java
            )
        )
        // Returning from the help screen should not trigger a rescan.
        skipReload = true
    }

    private fun showFilePreview(
        adapter: FileSelectableAdapter?,
        file: FileWrapper
    ) {
        // Remembered so setupAdapters and the zip result know which adapter to update.
        currentAdapter = adapter

        if (this.importType == ImportType.IMAGE) {
            EventHelper.trackEvent(
                eventName = "vault_import_find_click_file",
                params = mapOf(
                    "type" to "preview_pics",
                    "page" to viewModel.importType.eventName
                )
            )

            // The dialog gets a copy of the list, so later changes reach it only through
            // updateItems in setupAdapters.
            imagePreviewDialog = ImagePreviewDialog(
                data = adapter!!.currentList.toMutableList(),
                position = adapter.currentList.indexOf(file),
                isSelect = viewModel::isSelected,
                onSelected = { viewModel.toggleFile(it); adapter.toggleSelection(it); updateSelectAllState() },
                onBindView = { image.load(it) }
            )
            imagePreviewDialog?.show(supportFragmentManager, "ImagePreviewDialog")
        }

        if (this.importType == ImportType.VIDEO) {
            EventHelper.trackEvent(
                eventName = "vault_import_find_click_file",
                params = mapOf(
                    "type" to "preview_videos",
                    "page" to viewModel.importType.eventName
                )
            )

            // The identity getFile lambda lets the dialog use each FileWrapper directly as the
            // file to play.
            videoPreviewDialog = VideoPreviewDialog(
                position = adapter!!.currentList.indexOf(file),
                data = (adapter.currentList.toMutableList()),
                getFile = { it },
                isSelect = viewModel::isSelected,
                onSelected = { viewModel.toggleFile(it); adapter.toggleSelection(it); updateSelectAllState() },
            )
            videoPreviewDialog?.show(supportFragmentManager, "VideoPreviewDialog")
        }

        if (this.importType == ImportType.AUDIO) {
            EventHelper.trackEvent(
                eventName = "vault_import_find_click_file",
                params = mapOf(
                    "type" to "preview_audio",
                    "page" to viewModel.importType.eventName
                )
            )

            // Every file in the group becomes a playable item, with its absolute path as media id
            // and the wrapper as tag for isSelect and onSelected.
            val audioPlayItems = adapter!!.currentList.map {
                MediaItem.Builder()
                    .setUri(it.toUri())
                    .setMediaId(it.absolutePath)
                    .setTag(it as FileWrapper)
                    .build()
            }
            audioPreviewDialog = AudioPreviewDialog(
                context = this@ImportFromFileActivity,
                mediaItems = audioPlayItems,
                defaultPosition = adapter.currentList.indexOf(file),
                isSelect = viewModel::isSelected,
                onSelected = { viewModel.toggleFile(it); adapter.toggleSelection(it); updateSelectAllState() },
            )
            audioPreviewDialog?.show()
        }

        // 特殊处理ZIP文件
        if (file.extension.equals("zip", ignoreCase = true)) {
            EventHelper.trackEvent(
                eventName = "vault_import_find_click_file",
                params = mapOf(
                    "type" to "preview_zip",
                    "page" to viewModel.importType.eventName
                )
            )

            // The extras carry the path and current selection; the same "path" and "isSelected"
            // keys are read back in zipLauncher.
            val intent = Intent(this, ZipPreviewActivity::class.java).apply {
                putExtra("path", file.absolutePath) // ZIP文件路径
                putExtra("isSelected", viewModel.isSelected(file)) // 初始选中状态
                putExtra("fileName", file.name) // 文件名
                putExtra("fromType", "import") // 标识来自导入流程
            }
            zipLauncher.launch(intent)
            // Keeps the return from the zip screen from rescanning, so the selection restored by
            // zipLauncher stays in place.
            skipReload = true
        }

        // Any extension whose MIME type counts as text opens the document dialog, whose onOpen
        // also suppresses the next rescan.
        if (MimeTypeUtils.isTextType(MimeTypeUtils.getTypeByExtension(file.extension))) {
            EventHelper.trackEvent(
                eventName = "vault_import_find_click_file",
                params = mapOf(
                    "type" to "preview_doc",
                    "page" to viewModel.importType.eventName
                )
            )

            UploadDocumentDialog(
                "import",
                file = file,
                realName = file.nameWithoutExtension,
                realExtension = file.extension,
                context = this,
                onOpen = {
                    skipReload = true
                }
            ).show()
        }
    }

    fun updateSelectAllState() {
        // With no adapters, all returns true, so the button shows as selected.
        val allSelected = adapters.values.all { it.areAllSelected() }
        binding.selectAll.isSelected = allSelected
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is consumed once, so only the next return skips the rescan.
        if (skipReload) {
            skipReload = false
            return
        }
        // Keeps existing adapters so lists update in place and the scroll position is not reset by
        // removing groups.
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including returns from previews and other screens.
        EventHelper.trackEvent(
            eventName = "vault_import_find_show",
            params = mapOf(
                "page" to importType.eventName
            )
        )
    }

    companion object {
        @JvmStatic
        fun applyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar insets and returns the insets unconsumed, so child
            // views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }

        @JvmStatic
        fun start(context: Context, importType: ImportType, defaultFolderPath: String? = null) {
            val intent = Intent(context, ImportFromFileActivity::class.java)
            intent.putExtra("fileType", importType)
            intent.putExtra("defaultFolderPath", defaultFolderPath)
            context.startActivity(intent)
        }
    }
}
