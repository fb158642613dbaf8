/*
 * Lists the stored files of one import type on two swipeable pages, a flat list and a folder view,
 * and handles the import, sort, selection and drive actions started from the title bar. The type
 * arrives as an intent extra. onCreate parses it and stores it in the shared AllPreviewsViewModel,
 * which both page helpers are built with. The view model's loading flag switches the title bar
 * between the type title and a selected-item count. Import choices come back through
 * onItemSelected, which can wait behind a permission request and then resume from
 * launchAfterPermission. EventBus events trigger reloads of both pages.
 */
package com.ht.calclock.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.databinding.ActivityAllPreviewsBinding
import com.ht.calclock.dialog.PermissionCompensationDialog
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportActivity
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.note.NoteEditorLauncher
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.ui.adapter.ViewPagerAdapter
import com.ht.calclock.ui.dialog.BuildDirDialog
import com.ht.calclock.ui.dialog.ImportOptionsDialog
import com.ht.calclock.ui.dialog.SortFileDialog
import com.ht.calclock.ui.helper.AllFolderHelper
import com.ht.calclock.ui.helper.AllPreviewsHelper
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.viewmodel.AllPreviewsViewModel
import analytics.EventHelper
import app.config.AppConfig3
import com.ht.calclock.events.FileRotationEvent
import com.ht.calclock.events.ImportSuccessEvent
import com.ht.calclock.events.NoteFolderChangedEvent
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllPreviewsActivity : BaseActivity(), ImportOptionsDialog.ItemSelectionListener {

    companion object {
        /**
         * The type travels as its enum name, so onCreate must turn it back with
         * ImportType.valueOf.
         */
        fun start(context: Context, type: ImportType) {
            // put the type of file to be retrieved
            val intent = Intent(context, AllPreviewsActivity::class.java)
                .putExtra("mType", type.name)
            context.startActivity(intent)
        }
    }

    private val binding: ActivityAllPreviewsBinding by lazy {
        ActivityAllPreviewsBinding.inflate(layoutInflater, null, false)
    }

    lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper

    private val viewModel: AllPreviewsViewModel by viewModels()
    private val bottomHelper: AllPreviewsHelper by lazy { AllPreviewsHelper(this, this, viewModel) }
    private val selectHelper: AllFolderHelper by lazy { AllFolderHelper(this, this, viewModel) }
    /**
     * Read once from the launching intent; it is null when the extra is missing.
     */
    private val mTypeLazy: String? by lazy { intent.getStringExtra("mType") }
    private val mType: String? get() = mTypeLazy

    private var buildDirDialog: BuildDirDialog? = null

    /**
     * The EventBus registration here is paired with the unregister in onDestroy, so subscriber
     * methods only run while the activity exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, ::onApplyInsets)

        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)

        // A missing extra becomes valueOf(""), which throws like any unknown name, so both cases
        // fall back to IMAGE.
        val type = try {
            ImportType.valueOf(mType ?: "")
        } catch (e: IllegalArgumentException) {
            ImportType.IMAGE
        }
        viewModel.mediaType = type
        // mType.toString() yields the text "null" when the extra is missing, so that case still
        // loads sort info under a fixed key.
        viewModel.filter = SortFileDialog.loadSortInfo(mType.toString())
        setupViews()
        observeViewModel()
    }

    /**
     * Pads the root by the system bar insets so content stays clear of the bars once edge-to-edge
     * drawing is enabled.
     */
    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * Built lazily once and reused, so each tap only updates its source before it is shown again.
     */
    private val importOptionsDialog: ImportOptionsDialog by lazy {
        ImportOptionsDialog(
            "all",
            true,
            this,
        )
    }

    private fun setupViews() {
        updateTitle()

        binding.importIv.setSingleClickListener {
            // Page 0 is the flat list (bottomHelper) and page 1 the folder view (selectHelper), so
            // the import source matches the page in view.
            importOptionsDialog.updateSource(if (binding.viewPager.currentItem == 0) "all" else "folder")
            importOptionsDialog.show(supportFragmentManager, null)
        }

        binding.tileBar.apply {
            backIv.setSingleClickListener { onBackPressed() }
            rightIv.apply {
                setViewVisible()
                setImageResource(R.drawable.ic_screen)
                setSingleClickListener {
                    // When loading is false the button opens the sort dialog. Otherwise it acts as
                    // a select-all toggle, flipping both selectionMode and its own selected state.
                    // A null value also takes the toggle branch.
                    if (viewModel.loading.value == false) {
                        val fileType = mType ?: ""
                        showSortDialog(fileType, viewModel.filter)
                    } else {
                        if (isSelected) {
                            viewModel.selectionMode.value = false
                            isSelected = false
                        } else {
                            viewModel.selectionMode.value = true
                            isSelected = true
                        }
                    }
                }
            }
            rightIv2.apply {
                // The drive button appears only when a Google account is signed in on the device.
                visibility =
                    if (GoogleSignIn.getLastSignedInAccount(this@AllPreviewsActivity) != null) View.VISIBLE else View.GONE
                setImageResource(R.drawable.ic_file_drive_top)
                setSingleClickListener {
                    // The callback receives the count of files that have a drive MD5 and the total
                    // count. waitList has already been refilled when it runs.
                    loadMediaTypeItems { driveCount, count ->
                        showDriveDialog(this@AllPreviewsActivity, driveCount, count, waitList)
                    }
                }
            }
        }
        binding.viewPager.apply {
            // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either
            // helper's view.
            offscreenPageLimit = 2
            adapter = ViewPagerAdapter(
                arrayListOf(bottomHelper.binding.root, selectHelper.binding.root),
                arrayListOf(
                    getString(R.string.mask_all_file),
                    getString(R.string.mask_folder)
                )
            )
            currentItem = 0
        }
        binding.tabView.setupWithViewPager(binding.viewPager)
    }

    private fun observeViewModel() {
        // Entering the loading state swaps the right icon to a selector. The icon shows selected
        // only when every adapter item is selected, for example 5 of 5 but not 4 of 5.
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                binding.tileBar.rightIv.setImageResource(R.drawable.selector_icon_1)
                binding.tileBar.rightIv.isSelected =
                    bottomHelper.getSelectedCount() == bottomHelper.getAdapterItemCount()
                updateSelectionTitle()
            } else {
                binding.tileBar.rightIv.setImageResource(R.drawable.ic_screen)
                binding.tileBar.rightIv.isSelected = false
                updateTitle()
            }
        }
        // Recomputes the count title and the all-selected state each time pageCount changes while
        // items are being picked.
        viewModel.pageCount.observe(this) {
            updateSelectionTitle()
            binding.tileBar.rightIv.isSelected =
                bottomHelper.getSelectedCount() == bottomHelper.getAdapterItemCount()
        }
        viewModel.emptyState.observe(this) {
            updateTitle()
        }
        viewModel.pages.observe(this) { }
    }

    /**
     * Hides the drive and import buttons and locks swiping, so the page cannot change while a
     * selection is active.
     */
    private fun updateSelectionTitle() {
        binding.tileBar.rightIv2.setViewGone()
        binding.importIv.setViewGone()
        binding.viewPager.pagingEnabled = false
        binding.tileBar.leftTv.text =
            String.format(getString(R.string.item_selected), bottomHelper.getSelectedCount().toString())
    }

    /**
     * Restores what updateSelectionTitle hid and sets the title from the media type. Drive
     * visibility is checked again because the sign-in state may have changed.
     */
    private fun updateTitle() {
        binding.tileBar.rightIv2.visibility =
            if (GoogleSignIn.getLastSignedInAccount(this@AllPreviewsActivity) == null) View.GONE else View.VISIBLE
        binding.importIv.setViewVisible()
        binding.viewPager.pagingEnabled = true
        binding.tileBar.leftTv.text = when (viewModel.mediaType) {
            ImportType.IMAGE -> getString(R.string.mask_pictures)
            ImportType.VIDEO -> getString(R.string.mask_videos)
            ImportType.AUDIO -> getString(R.string.mask_audios)
            ImportType.DOCUMENT -> getString(R.string.mask_docs)
            ImportType.OTHER -> getString(R.string.mask_files)
            ImportType.NOTE -> getString(R.string.mask_notes)
            ImportType.UNKNOWN -> getString(R.string.mask_files)
        }
    }

    /**
     * Cancelling the previous job means that when both the camera and file grants arrive, only one
     * delayed action runs.
     */
    private fun launchAfterPermission() {
        permissionJob?.cancel()
        // wait until the activity is resumed again after the permission screen
        permissionJob = lifecycleScope.launchWhenResumed {
            // The 500 ms delay comes after the activity resumes from the permission screen, before
            // permissions are checked again.
            delay(500)
            // Actions 0 and 1 (photo and video) need both storage and camera access. Every other
            // action needs storage access only. The pending action is cleared whether or not it
            // ran.
            if (permissionGrantedNextAction in 0..1) {
                if (this@AllPreviewsActivity.hasStorageAccess() && this@AllPreviewsActivity.isCameraPermissionGranted()) {
                    onItemSelected(permissionGrantedNextAction)
                }
            } else {
                if (this@AllPreviewsActivity.hasStorageAccess()) {
                    onItemSelected(permissionGrantedNextAction)
                }
            }
            clearPermissionAction()
        }
    }

    override fun onCameraPermissionGranted() {
        super.onCameraPermissionGranted()
        launchAfterPermission()
    }

    override fun onFilePermissionGranted() {
        super.onFilePermissionGranted()
        launchAfterPermission()
    }

    override fun onItemSelected(type: Int) {
        // The choice is stored first, so launchAfterPermission can replay it after the permission
        // flow returns here.
        permissionGrantedNextAction = type
        // Photo and video skip this storage check. Any other choice without storage access shows
        // the explanation dialog and returns early.
        if (type != 0 && type != 1 && !this.hasStorageAccess()) {
            PermissionCompensationDialog("import", 0) {
                requestFilePermission()
            }.show(supportFragmentManager, "PermissionCompensationDialog")
            return
        }
        when (type) {
            0 -> {
                takePhoto()
            }

            1 -> {
                takeVideo()
            }

            3 -> {
                // The dialog is kept in a field so its own listeners can dismiss it. A confirmed
                // folder refreshes the folder page.
                buildDirDialog = BuildDirDialog.Builder(this)
                    .setActionType(
                        viewModel.mediaType.name
                    )
                    .setTitle(getString(R.string.add_folder))
                    .setOriginalName(getString(R.string.input_folder_name))
                    .setClickListener { _, _ -> buildDirDialog?.dismiss() }
                    .setPositiveListener {
                        buildDirDialog?.dismiss()
                        selectHelper.refresh()
                    }
                    .create()
                buildDirDialog?.show()
            }

            4 -> {
                // Cases 4 to 8 share one pattern. When the type's base path has no subdirectory, a
                // default album folder is created under it, and then the importer opens for the
                // matching type.
                val otherPath = AppConfig3.filePath
                if (!FileUtil.hasSubDirectory(otherPath)) FileUtil.createDirectory(
                    otherPath + File.separator + AppConfig3.defaultAlbumName
                )
                ImportActivity.openImport(this, ImportType.OTHER)
            }

            5 -> {
                val audioPath = AppConfig3.audioPath
                if (!FileUtil.hasSubDirectory(audioPath)) FileUtil.createDirectory(
                    audioPath + File.separator + AppConfig3.defaultAlbumName
                )
                ImportActivity.openImport(this, ImportType.AUDIO)
            }

            6 -> {
                val docsPath = AppConfig3.docsPath
                if (!FileUtil.hasSubDirectory(docsPath)) FileUtil.createDirectory(
                    docsPath + File.separator + AppConfig3.defaultAlbumName
                )
                ImportActivity.openImport(this, ImportType.DOCUMENT)
            }

            7 -> {
                val photoPath = AppConfig3.photoPath
                if (!FileUtil.hasSubDirectory(photoPath)) FileUtil.createDirectory(
                    photoPath + File.separator + AppConfig3.defaultAlbumName
                )
                ImportActivity.openImport(this, ImportType.IMAGE)
            }

            8 -> {
                val videoPath = AppConfig3.videoPath
                if (!FileUtil.hasSubDirectory(videoPath)) FileUtil.createDirectory(
                    videoPath + File.separator + AppConfig3.defaultAlbumName
                )
                ImportActivity.openImport(this, ImportType.VIDEO)
            }

            9 -> {
                NoteEditorLauncher.start(this)
            }
        }
    }

    override fun onBackPressed() {
        // While loading is true, back does not close the screen. It sets emptyState to false, and
        // that observer restores the normal title.
        if (viewModel.loading.value == false) {
            super.onBackPressed()
        } else {
            viewModel.emptyState.value = false
        }
    }

    /**
     * Runs on the main thread because it updates a list item directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fileRotationEvent(fileRotationEvent: FileRotationEvent) {
        val fileMaskInfo = fileRotationEvent.fileMaskInfo
        bottomHelper.updateItem(fileMaskInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun importSuccessfulEvent(importSuccessEvent: ImportSuccessEvent) {
        // Reloads the sort settings before reloading, so imported files appear in the saved order
        // on both pages.
        viewModel.filter = SortFileDialog.loadSortInfo(mType.toString())
        bottomHelper.reload()
        selectHelper.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAllPreviewsEvent(refreshAllPreviewsEvent: NoteFolderChangedEvent) {
        viewModel.filter = SortFileDialog.loadSortInfo(mType.toString())
        bottomHelper.reload()
        selectHelper.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private var permissionJob: Job? = null
    private fun loadMediaTypeItems(callback: (Int, Int) -> Unit) {
        // Reads every item of the current media type synchronously. Items with a null or empty
        // driveMD5 count as local only.
        val onDisk = getAppDb().getFileDao().getMediaTypeItems(viewModel.mediaType, 0)

        val localData: List<FileMaskInfo> = onDisk.filter {
            it.driveMD5 == null || it.driveMD5!!.isEmpty()
        }

        // Both lists are fields shared with the drive dialog, so they are cleared first to keep
        // repeated taps from stacking duplicates.
        waitList.clear()
        sizeLimitList.clear()
        // An empty drive list is passed in, so no local item is filtered out as already on the
        // drive.
        partitionByDriveAndSize(localData, listOf(), waitList, sizeLimitList)
        val list = onDisk.filter { !it.driveMD5.isNullOrEmpty() }
        callback(list.size, onDisk.size)
    }

    private val waitList: MutableList<FileMaskInfo> = mutableListOf()
    private val sizeLimitList: MutableList<FileMaskInfo> = mutableListOf()

    private fun partitionByDriveAndSize(
        localData: List<FileMaskInfo>,
        driveData: List<DriveThreeBean>,
        waitList: MutableList<FileMaskInfo>,
        sizeLimitList: MutableList<FileMaskInfo>,
    ) {
        // An item is treated as on the drive only when its driveMD5 matches an MD5 in driveData.
        val driveMd5Set = driveData.map { it.md5 }.toSet()
        val notOnDrive = localData.filterNot { it.driveMD5 in driveMd5Set }

        // mType is compared with each folder constant. When that folder's sync toggle is off,
        // every candidate goes into sizeLimitList and no size check is made.
        when (mType) {
            AppConfig3.photoFolder -> {
                if (!AppConfig.drivePicSync){
                    sizeLimitList.addAll(notOnDrive)
                    return
                }
            }
            AppConfig3.videoFolder -> {
                if (!AppConfig.driveVideoSync){
                    sizeLimitList.addAll(notOnDrive)
                    return
                }
            }
            AppConfig3.audioFolder -> {
                if (!AppConfig.driveAudioSync){
                    sizeLimitList.addAll(notOnDrive)
                    return
                }
            }
            AppConfig3.docsFolder -> {
                if (!AppConfig.driveDocSync){
                    sizeLimitList.addAll(notOnDrive)
                    return
                }
            }
            AppConfig3.fileFolder -> {
                if (!AppConfig.driveFileSync){
                    sizeLimitList.addAll(notOnDrive)
                    return
                }
            }
        }

        // The setting picks the byte limit: 0 means no limit, and 1 to 5 mean 100, 200, 300, 500
        // or 1000 MiB. For example, with setting 1, a 150 MiB file goes into sizeLimitList and a
        // 50 MiB file into waitList. Any other value adds nothing to either list.
        when (AppConfig.singleFileSize) {
            0 -> waitList.addAll(notOnDrive)
            1 -> {
                notOnDrive.forEach { if (it.size > 100 * 1024 * 1024) sizeLimitList.add(it) else waitList.add(it) }
            }

            2 -> {
                notOnDrive.forEach { if (it.size > 200 * 1024 * 1024) sizeLimitList.add(it) else waitList.add(it) }
            }

            3 -> {
                notOnDrive.forEach { if (it.size > 300 * 1024 * 1024) sizeLimitList.add(it) else waitList.add(it) }
            }

            4 -> {
                notOnDrive.forEach { if (it.size > 500 * 1024 * 1024) sizeLimitList.add(it) else waitList.add(it) }
            }

            5 -> {
                notOnDrive.forEach { if (it.size > 1000 * 1024 * 1024) sizeLimitList.add(it) else waitList.add(it) }
            }
        }
    }


    /**
     * Opens a sort popup anchored to the title bar. A chosen sort is saved to the view model, both
     * pages reload, and an analytics event records the type and order.
     */
    fun showSortDialog(actionType: String, sortFileFileInfo: SortFileDialog.SortFileInfo?) {
        val sortInfo = SortFileDialog(this, sortFileFileInfo, actionType) { sortInfo ->
            viewModel.filter = sortInfo
            lifecycleScope.launch {
            }
            bottomHelper.reload()
            selectHelper.refresh()
            val map = HashMap<String, Any?>()
            map["type"] = viewModel.mediaDirName
            // Sort types 0 to 3 map to time or size in ascending or descending order. A null or
            // unknown value is reported as time_asc.
            val durative = when (viewModel.filter?.sortType) {
                0 -> "time_asc"
                1 -> "time_desc"
                2 -> "size_asc"
                3 -> "size_desc"
                else -> "time_asc"
            }
            map["sort"] = durative
            EventHelper.trackEvent("vault_sort_switch", map)
        }
        sortInfo.toggle(binding.tileBar.root)
    }
}
