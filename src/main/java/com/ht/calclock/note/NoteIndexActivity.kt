/*
 * Hosts the vault's note list with two swipeable pages: every note, handled by AllNoteViewHelper,
 * and note folders, handled by AllNoteFolderViewHelper. A shared NoteIndexViewModel carries
 * selection mode and the selected count, and the activity mirrors them into its toolbars, tabs and
 * paging. Both pages are reloaded in onResume and whenever a NoteFolderChangedEvent arrives over
 * EventBus. The cloud button counts local note records with and without a drive MD5, sorts the
 * ones without into waitList or sizeLimitList, and passes the counts and waitList to
 * showDriveDialog.
 */
package com.ht.calclock.note

import analytics.EventHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.DriveThreeBean
import com.ht.calclock.databinding.ActivityNoteIndexBinding
import com.ht.calclock.databinding.PopupNoteIndexBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.adapter.ViewPagerAdapter
import com.ht.calclock.ui.dialog.SortFileDialog
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.util.addIfAbsent
import com.ht.calclock.util.dpToPixels
import com.ht.calclock.util.isRtl
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.events.NoteFolderChangedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteIndexActivity : BaseActivity() {

    private lateinit var binding: ActivityNoteIndexBinding
    private val viewModel: NoteIndexViewModel by viewModels()
    private val driveManager by lazy { GoogleDriveServiceHelper.getInstance(this) }

    /**
     * Reused on every cloud click. loadFiles clears both lists before classifyFiles appends to
     * them, so they only hold the latest run.
     */
    private val waitList = arrayListOf<FileMaskInfo>()
    private val sizeLimitList = arrayListOf<FileMaskInfo>()


    private val listController: AllNoteViewHelper by lazy {
        AllNoteViewHelper(
            this,
            viewModel,
            driveManager
        )
    }
    private val dataLoader: AllNoteFolderViewHelper by lazy {
        AllNoteFolderViewHelper(
            this
        )
    }

    /**
     * While selecting, Back only leaves selection mode and keeps the activity open. A second Back
     * press then closes it.
     */
    override fun onBackPressed() {
        if (viewModel.selectionMode.value == true) {
            viewModel.selectionMode.value = false
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the note directory exists before any page helper is
        // built.
        NoteUtils.ensureNoteDirectory()
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so refresh() only receives events while the
        // activity exists.
        EventBus.getDefault().addIfAbsent(this)
        enableEdgeToEdge()
        binding = ActivityNoteIndexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPagePadding(binding.root)
        binding.back.setOnClickListener { onBackPressed() }
        binding.newNote.setOnClickListener {
            NoteEditorLauncher.start(this)
            Analytics.logEvent("type", "add_notes", EventHelper, "vault_notes_list_click")
        }
        // Page order matters: index 0 is the all-notes list and index 1 is the folder view. The
        // page listener and onResume both rely on this to pick "all" or "folder".
        binding.viewpager.setAdapter(
            ViewPagerAdapter(
                listOf(
                    listController.binding.root,
                    dataLoader.binding.root
                ), listOf(
                    getString(R.string.mask_all_file),
                    getString(R.string.mask_folder)
                )
            )
        )
        binding.tabView.setupWithViewPager(binding.viewpager)

        // Entering selection mode locks swiping and tabs so the selection stays on the all-notes
        // page. It also swaps the normal toolbar for the selection toolbar.
        viewModel.selectionMode.distinctUntilChanged().observe(this) { selected ->
            binding.viewpager.pagingEnabled = !selected
            binding.tabView.setEnabled(!selected)
            binding.run {
                normalToolbar.isVisible = !selected
                selectToolbar.isVisible = selected
                newNote.isVisible = !selected
            }
        }

        viewModel.selectedCount.distinctUntilChanged().observe(this) {
            binding.selectCount.text = getString(R.string.item_selected, it.toString())
            // Select-all state is taken from the list helper on each count change, so selecting
            // items one by one can light it up too.
            binding.selectAll.isSelected = listController.isAllSelected()
        }

        binding.selectAll.setOnClickListener {
            // The flag is flipped first, and the new value is what gets applied to every list
            // item.
            binding.selectAll.isSelected = !binding.selectAll.isSelected
            listController.applySelectionMode(binding.selectAll.isSelected)
        }

        binding.more.setOnClickListener {
            showMorePopup()
        }
        binding.cloud.apply {
            // The cloud button only shows when a Google account is already signed in. Its state is
            // read once here, not refreshed on resume.
            isGone = GoogleSignIn.getLastSignedInAccount(this@NoteIndexActivity) == null
            setImageResource(R.drawable.ic_file_drive_top)
            setSingleClickListener {
                loadFiles { driveCount, count -> showDriveDialog(this@NoteIndexActivity, driveCount, count, waitList) }
            }
        }

        // This observer is not wrapped in distinctUntilChanged, so the batch-list event is logged
        // on every true value it receives.
        viewModel.selectionMode.observe(this) {
            binding.newNote.isVisible = !it
            if (it) {
                Analytics.logEvent("page", "notes", EventHelper, "vault_batch_list_show")
            }

        }

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                val page = if (position == 0) {
                    "all"
                } else {
                    "folder"
                }
                EventHelper.trackEvent(
                    "vault_notes_list_show",
                    mapOf("page" to page, "num_files" to noteCount)
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    var noteCount = -1
    override fun onResume() {
        super.onResume()
        listController.refreshData()
        dataLoader.refresh()
        // Queried synchronously on the calling thread each time the activity resumes.
        noteCount = appDb.getFileDao().queryAllNotesCount()
        val page = if (binding.viewpager.currentItem == 0) {
            "all"
        } else {
            "folder"
        }
        EventHelper.trackEvent(
            "vault_notes_list_show",
            mapOf("page" to page, "num_files" to noteCount)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: NoteFolderChangedEvent) {
        listController.refreshData()
        dataLoader.refresh()
    }

    /**
     * Local records whose driveMD5 appears in driveData are dropped first; with an empty
     * driveData, every record is kept. When note sync is off, every remaining record goes to
     * sizeLimitList.
     */
    private fun classifyFiles(
        localData: List<FileMaskInfo>,
        driveData: List<DriveThreeBean>,
        waitList: MutableList<FileMaskInfo>,
        sizeLimitList: MutableList<FileMaskInfo>,
    ) {
        val driveMd5Set = driveData.map { it.md5 }.toSet() // 云端 MD5 集合
        val filteredList = localData.filterNot { it.driveMD5 in driveMd5Set }
        if (!AppConfig.driveNoteSync) {
            sizeLimitList.addAll(filteredList)
            return
        }
        // Setting 0 has no size limit. Settings 1 to 5 cap a file at 100, 200, 300, 500 or 1000
        // MiB, and the comparison is strictly greater than. For example, a 150 MiB file (157286400
        // bytes) exceeds the 104857600 cap under setting 1 but not the cap under setting 2. Any
        // other setting adds nothing to either list.
        when (AppConfig.singleFileSize) {
            0 -> waitList.addAll(filteredList)
            1 -> filteredList.forEach {
                if (it.size > 100 * 1024 * 1024) sizeLimitList.add(it)
                else waitList.add(it)
            }

            2 -> filteredList.forEach {
                if (it.size > 200 * 1024 * 1024) sizeLimitList.add(it)
                else waitList.add(it)
            }

            3 -> filteredList.forEach {
                if (it.size > 300 * 1024 * 1024) sizeLimitList.add(it)
                else waitList.add(it)
            }

            4 -> filteredList.forEach {
                if (it.size > 500 * 1024 * 1024) sizeLimitList.add(it)
                else waitList.add(it)
            }

            5 -> filteredList.forEach {
                if (it.size > 1000 * 1024 * 1024) sizeLimitList.add(it)
                else waitList.add(it)
            }
        }
    }

    fun showSortDialog(actionType: String, sortFileInfo: SortFileDialog.SortFileInfo?) {
        SortFileDialog(this, sortFileInfo, actionType) {
            viewModel.sourceType = it
            // The chosen sort is saved in a coroutine, while the list reloads right away from
            // viewModel.sourceType. The reload therefore does not wait for the save.
            lifecycleScope.launch {
                SortFileDialog.saveSortInfo(actionType, it)
            }
            listController.refreshData(true)
            EventHelper.trackEvent("vault_sort_switch", hashMapOf<String, String>().apply {
                put("type", ImportType.NOTE.eventName)
                // Sort types 0 to 3 map to time or size, ascending or descending. Null or unknown
                // values are reported as time_asc.
                put("sort", when (viewModel.sourceType?.sortType) {
                    0 -> "time_asc"
                    1 -> "time_desc"
                    2 -> "size_asc"
                    3 -> "size_desc"
                    else -> "time_asc"
                })
            })
        }.apply {
            toggle(binding.toolbar)
        }
    }


    private fun showMorePopup() {
        val morePopupView =
            PopupNoteIndexBinding.inflate(layoutInflater, null, false)
        // A new focusable popup is built on every tap. The transparent background drawable is set
        // alongside it so the popup can be dismissed by touching outside.
        val morePopup = PopupWindow(
            binding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        morePopup.contentView = morePopupView.root
        morePopup.elevation = 100f
        morePopup.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )

        val location = IntArray(2)
        binding.more.getLocationInWindow(location)
        // The popup hugs the trailing edge, which is START in RTL layouts. It sits 30 dp below the
        // top of the more button's window position, with no horizontal offset.
        val gravity = if (binding.more.context.isRtl()) {
            Gravity.START or Gravity.TOP
        } else {
            Gravity.END or Gravity.TOP
        }
        morePopup.showAtLocation(
            binding.more,
            gravity,
            0,
            location[1] + 30.dpToPixels().toInt()
        )

        morePopupView.sortByTv.setOnClickListener {
            // The popup is dismissed after the sort dialog has been created and anchored.
            showSortDialog(
                ImportType.NOTE.toString(),
                viewModel.sourceType
            )
            morePopup.dismiss()
            Analytics.logEvent("type", "sort_by", EventHelper, "vault_notes_list_click")
        }
        morePopupView.addFolderTv.setOnClickListener {
            MakeOrRenameNoteDirDialog(this).show()
            morePopup.dismiss()
            Analytics.logEvent("type", "add_folder", EventHelper, "vault_notes_list_click")
        }
    }

    private fun loadFiles(callback: (Int, Int) -> Unit) {
        waitList.clear()
        sizeLimitList.clear()

        // Reads every note record from the file table. The result is split by whether driveMD5 is
        // set.
        val allData = appDb.getFileDao().getMediaTypeItems(ImportType.NOTE, 0)

        // 本地记录为空 MD5
        val localData = allData.filter { it.driveMD5.isNullOrEmpty() }

        // With no drive list passed in, every local record without an MD5 is sorted only by the
        // sync switch and the size limit.
        classifyFiles(
            localData, emptyList(),
            waitList, sizeLimitList,
        )

        // 已上传的加密文件
        val uploaded = allData.filter { it.driveMD5.isNotEmpty() }
        // Runs synchronously with the count of records that have an MD5, then the total. For
        // example, 10 notes with 4 MD5s give callback(4, 10), and the other 6 are sorted into the
        // two lists.
        callback.invoke(uploaded.size, allData.size)
    }
}
