/*
 * Shows one folder's notes as a single scrolling list made of a search header, an optional pinned
 * section and one section per date group, all chained in one ConcatAdapter. loadNotes reads the
 * folder's notes off the main thread, then updateNotes and showNotes split them into pinned and
 * date-grouped lists, reuse existing section adapters by header and insert new ones in sort order.
 * The noteAdapters map and the ConcatAdapter's adapter list are kept in step, and a section leaves
 * both when its header no longer occurs. A long press enters selection mode, which hides the
 * search header and pinned section and enables deleting or moving the notes held in the view
 * model's selection. EventBus events reload the list or close the screen.
 */
package com.ht.calclock.note

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityNoteFolderDetailBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.SortFileDialog
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.addIfAbsent
import com.ht.calclock.util.showShortTextToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ht.calclock.events.CloseFolderDetailEvent
import com.ht.calclock.events.NoteFolderChangedEvent

class NoteFolderDetailActivity : BaseActivity() {
    companion object {
        /**
         * The close event is posted before startActivity, and the new screen registers on EventBus
         * only in its onCreate, so it does not receive the event it triggered and only screens
         * already open finish.
         */
        fun start(context: Context, folderName: String) {
            // Close all previous drill-down screens before opening the new folder.
            EventBus.getDefault().post(CloseFolderDetailEvent())
            val intent = Intent(context, NoteFolderDetailActivity::class.java)
            intent.putExtra("folderName", folderName)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityNoteFolderDetailBinding
    private val driveManager by lazy { GoogleDriveServiceHelper.getInstance(this) }
    /**
     * Filled from the "folderName" extra by handleIntent; loadNotes queries by this raw name,
     * while the title shows a translated form.
     */
    var folderName: String = ""
    /**
     * Holds the sort choice (sourceType), selectionMode, selectedCount and selectedNotes; every
     * section adapter reads selection state through viewModel::isSelected.
     */
    val viewModel by viewModels<NoteIndexViewModel>()

    private val concatAdapter by lazy { ConcatAdapter() }
    private val emptyAdapter = EmptyNoteListAdapter()
    /**
     * The search screen receives the current folder name, so its search stays within this folder.
     */
    private val searchHeaderAdapter = NoteSearchHeaderAdapter {
        val intent = Intent(this, NoteSearchActivity::class.java)
        intent.putExtra("folderName", folderName)
        startActivity(intent)
    }
    /**
     * Section adapters keyed by header text; the pinned section is stored under its own header
     * string alongside the date sections.
     */
    private val noteAdapters = mutableMapOf<String, NoteAdapter>()

    /**
     * Used by insertAdapter: true means the existing adapter1 should come after the new adapter2.
     * The pinned section always returns false, so no date section is ever placed ahead of it.
     */
    private fun isBefore(adapter1: NoteAdapter, adapter2: NoteAdapter): Boolean {
        if (adapter1.isPinAdapter) return false
        // Only sortType 1 orders newest first; every other value, including 2 and 3, orders oldest
        // first here, in sortPinned and in submitSection.
        return if (viewModel.sourceType.sortType == 1)
            adapter1.lastUpdateTime < adapter2.lastUpdateTime
        else
            adapter1.lastUpdateTime > adapter2.lastUpdateTime
    }
    /**
     * Set by loadNotes to the number of notes read, or 0 when the query fails; onResume sends it
     * with the list-shown event.
     */
    private var fileCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (folderName == null) {
            finish()
            return
        }
        enableEdgeToEdge()
        binding = ActivityNoteFolderDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupPagePadding(binding.root)
        setupViews()
        setupClickListeners()
        observeViewModel()
        // setupViews and observeViewModel run first because handleIntent writes the title and
        // starts a load that fills the adapters.
        handleIntent(intent)

        // Registration comes after the binding and adapters exist, since the refresh handler
        // reloads the list.
        EventBus.getDefault().addIfAbsent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The folder from the new intent replaces the current one and the list reloads for it.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made while another screen was in front, such
        // as the editor or search.
        loadNotes()
        EventHelper.trackEvent("vault_notes_list_show", mapOf("page" to "last", "num_files" to fileCount))
    }

    /**
     * Any NoteFolderChangedEvent reloads this folder's notes on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(r: NoteFolderChangedEvent) {
        loadNotes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseFolderDetail(event: CloseFolderDetailEvent) {
        finish()
    }

    private fun setupViews() {
        binding.recyclerview.apply {
            adapter = concatAdapter
        }

        binding.itemDelete.setOnClickListener {
            // The delete dialog gets the live selection list; once its callback fires the
            // selection is emptied and the list redrawn.
            if (viewModel.selectedNotes.isNotEmpty()) {
                DeleteDialog(this@NoteFolderDetailActivity, "NOTE", viewModel.selectedNotes) { _, _, _, _ ->
                    clearSelection()
                }.show()
            } else {
                // With nothing selected, the generic error toast is shown instead of a dialog.
                ToastUtils.showShortTextToast(this, getString(R.string.mask_gose_wrong))
            }
        }

        binding.itemTransfer.setOnClickListener {
            if (viewModel.selectedNotes.isNotEmpty()) {
                MoveNoteDialog(
                    context = this@NoteFolderDetailActivity,
                    notes = viewModel.selectedNotes
                ) { folderName ->
                    if (folderName.isNotEmpty()) {
                        showShortTextToast(
                            getString(
                                R.string.move_to_s,
                                TimeZoneHelper.translateFolderName(this@NoteFolderDetailActivity, folderName)
                            )
                        )
                    }
                    clearSelection()
                }.show()
            } else {
                ToastUtils.showShortTextToast(this, getString(R.string.mask_gose_wrong))
            }
        }
    }

    /**
     * Empties the selection and pushes the new size to selectedCount so its observer refreshes the
     * count label and select-all state; the full rebind removes every check mark. Selection mode
     * itself stays on.
     */
    private fun clearSelection() {
        viewModel.selectedNotes.clear()
        viewModel.selectedCount.value = viewModel.selectedNotes.size
        concatAdapter.notifyDataSetChanged()
    }

    private fun setupClickListeners() {
        binding.sort.setOnClickListener {
            showSortDialog(ImportType.NOTE.toString(), viewModel.sourceType)
            Analytics.logEvent("type", "sort_by", EventHelper, "vault_notes_list_click")
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }

        binding.selectAll.setOnClickListener {
            // The select-all button's own selected state is the source of truth for the toggle.
            binding.selectAll.isSelected = !binding.selectAll.isSelected
            setAllChecked(binding.selectAll.isSelected)
        }

        binding.newNote.setOnClickListener {
            NoteEditorLauncher.start(this, folderName = folderName)
            Analytics.logEvent("type", "add_notes", EventHelper, "vault_notes_list_click")
        }
    }

    /**
     * The chosen sort is stored in the view model and the list is reloaded with changeSort true,
     * so every section is recreated and reinserted in the new order. The event maps sortType 0 to
     * 3 to labels; any other value or null is reported as time_asc.
     */
    private fun showSortDialog(actionType: String, sortFileFileInfo: SortFileDialog.SortFileInfo?) {
        val dialog = SortFileDialog(this, sortFileFileInfo, actionType) { sft ->
            viewModel.sourceType = sft
            lifecycleScope.launch {
            }
            loadNotes(true)
            EventHelper.trackEvent("vault_sort_switch", hashMapOf(
                "type" to ImportType.NOTE.eventName,
                "sort" to when (viewModel.sourceType?.sortType) {
                    0 -> "time_asc"
                    1 -> "time_desc"
                    2 -> "size_asc"
                    3 -> "size_desc"
                    else -> "time_asc"
                }
            ))
        }

        // The dialog is shown anchored to the toolbar.
        dialog.toggle(binding.toolbar)
    }

    private fun handleIntent(intent: Intent) {
        // The local value shadows the property, so the assignment below uses this.folderName.
        val folderName = intent.getStringExtra("folderName")
        if (folderName == null) {
            finish()
            return
        }
        this.folderName = folderName
        binding.folderName.text = TimeZoneHelper.translateFolderName(this, this.folderName)
        loadNotes()
    }

    private fun observeViewModel() {
        // distinctUntilChanged lets applySelectMode run only when the mode actually changes, so
        // addPinnedAdapter, which adds the search header without checking, is not repeated for the
        // same mode.
        viewModel.selectionMode.distinctUntilChanged().observe(this) {
            applySelectMode(it)
        }
        viewModel.selectionMode.distinctUntilChanged().observe(this) {
            binding.normalToolbar.isGone = it
            binding.selectToolbar.isVisible = it
            binding.newNote.isVisible = !it

            if (it) Analytics.logEvent("page", "notes", EventHelper, "vault_batch_list_show")
        }
        // Each selection count change rewrites the label and recomputes whether everything is
        // selected.
        viewModel.selectedCount.distinctUntilChanged().observe(this) { count ->
            binding.selectCount.text = getString(R.string.item_selected, "$count")
            binding.selectAll.isSelected = isAllSelected()
        }
    }

    /**
     * Pinned notes also appear in their date sections, so the pinned section is excluded from the
     * total. Example: 5 notes with 2 pinned gives a total of 5, and selecting 5 notes marks
     * select-all. Only sizes are compared, not which notes.
     */
    private fun isAllSelected(): Boolean {
        return viewModel.selectedNotes.size == noteAdapters.values.filter { !it.isPinAdapter }.sumOf { it.currentList.size }
    }

    /**
     * Entering selection detaches the search header and pinned section so each note appears once;
     * leaving restores them and empties the selection. isSelectMode is set on every adapter in the
     * map, including a detached pinned one.
     */
    private fun applySelectMode(selectMode: Boolean) {
        if (selectMode) {
            removePinnedAdapter()
        } else {
            addPinnedAdapter()
        }
        for ((_, value) in noteAdapters) {
            value.isSelectMode = selectMode
        }

        binding.operationContainer.isVisible = selectMode
        animateOperationBar(selectMode)
    }

    private fun animateOperationBar(show: Boolean) {
        binding.operationContainer.animate().apply {
            // Showing moves the bar to its resting offset; hiding pushes it down by its own
            // height.
            translationY(if (show) 0f else binding.operationContainer.height.toFloat())
            duration = 500
            start()
        }
    }

    override fun onBackPressed() {
        // Back first leaves selection mode and exits the screen only when selection mode is
        // already off.
        if (viewModel.selectionMode.value == true) {
            viewModel.selectionMode.value = false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A tap toggles the note's selection in selection mode; otherwise it opens the note in the
     * editor by id.
     */
    fun openNote(note: FileMaskInfo) {
        if (viewModel.selectionMode.value == true) {
            viewModel.toggleSelection(note)
        } else {
            NoteEditorLauncher.start(this, note.id)
        }
    }

    /**
     * Returning true marks the long press as handled; false lets it fall through while selection
     * mode is already on.
     */
    fun selectNote(note: FileMaskInfo): Boolean {
        if (viewModel.selectionMode.value == true) {
            return false // Long press is not allowed in selection mode
        }
        // Directly select item and switch to selection mode on long press
        viewModel.toggleSelection(note)
        viewModel.selectionMode.value = true
        // Setting selectionMode synchronously runs applySelectMode, so the search header and
        // pinned section are already gone when scrollToNote counts positions.
        scrollToNote(note)
        return true
    }

    /**
     * Walks the ConcatAdapter's adapters in order and counts positions through the non-pinned
     * sections, adding one row per section ahead of its notes. Example: sections of 2 and 3 notes;
     * the second note of the second section lands at 5 (0 before the first section, items at 1 and
     * 2, 4 before the second, items at 4 and 5). It jumps first, then smooth-scrolls after 50 ms.
     */
    private fun scrollToNote(note: FileMaskInfo) {
        var pos = 0

        concatAdapter.adapters.forEach { adapter ->
            if (adapter is NoteAdapter && !adapter.isPinAdapter) {
                pos ++
                adapter.currentList.forEach {
                    LogHelper.debug("pos $pos")
                    if(it.id == note.id) {
                        LogHelper.debug("scroll to $pos")
                        binding.recyclerview.scrollToPosition(pos)
                        val target = pos
                        binding.recyclerview.postDelayed({ binding.recyclerview.smoothScrollToPosition(target) }, 50)
                    }
                    pos ++
                }
            }
        }
    }

    fun setAllChecked(checked: Boolean) {
        if (checked) {
            selectAllNotes()
        } else {
            clearSelection()
        }

        // selectedCount is updated after either branch so the label and select-all state match the
        // new selection.
        viewModel.selectedCount.value = viewModel.selectedNotes.size

        concatAdapter.apply {
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the selection from the date sections only; pinned notes are skipped because they
     * already appear there.
     */
    private fun selectAllNotes() {
        viewModel.selectedNotes.clear()
        for ((_, value) in noteAdapters) {
            if (!value.isPinAdapter) {
                viewModel.selectedNotes.addAll(value.currentList)
            }
        }
    }

    /**
     * The pinned section is created on first need at index 1, right after the search header, and
     * is collapsible. An empty pinned list removes the section from both the map and the
     * ConcatAdapter.
     */
    private fun updatePinned(list: List<FileMaskInfo>) {
        if (list.isNotEmpty()) {
            val adapter = noteAdapters.values.filter { it.isPinAdapter }.firstOrNull() ?: run {
                NoteAdapter(
                    header = getString(R.string.menu_bookmark_pin_to_top),
                    collapsible =  true,
                    isPinAdapter = true,
                    isSelected =  viewModel::isSelected,
                    onClickListener =  ::openNote,
                    onLongClickListener =  ::selectNote,
                    googleDriveServiceHelper = driveManager
                ).also {
                    noteAdapters[it.header] = it
                    concatAdapter.addAdapter(1, it)
                }
            }
            adapter.submitList(list)
        } else {
            val adapter = noteAdapters.values.filter { it.isPinAdapter }.firstOrNull()
            if (adapter != null) {
                noteAdapters.remove(adapter.header)
                concatAdapter.removeAdapter(adapter)
            }
        }
    }

    /**
     * Pinned notes are ordered by pinnedTime, newest first only for sortType 1.
     */
    private fun sortPinned(list: MutableList<FileMaskInfo>) {
        if (viewModel.sourceType.sortType == 1) {
            list.sortByDescending { it.pinnedTime }
        } else {
            list.sortBy { it.pinnedTime }
        }
    }

    /**
     * The query runs on the IO dispatcher and any exception becomes null; the UI work after
     * withContext runs back on the main thread. The returned Job is not awaited by the callers
     * shown.
     */
    private fun loadNotes(changeSort : Boolean = false): Job = lifecycleScope.launch {
        val localNoteList = withContext(Dispatchers.IO) {
            try {
                appDb.fileDao
                    .queryNotesByFolder(folderName)
            } catch (e: Exception) {
                null
            }
        }
        val list = localNoteList?.toList()
        // fileCount is set even on failure, falling to 0.
        fileCount = list?.size ?: 0
        if (list == null) {
            // A failed query shows an error toast and keeps the current list.
            ToastUtils.showShortTextToast(this@NoteFolderDetailActivity, getString(R.string.mask_gose_wrong))
            return@launch
        }
        // A new sort order changes the section order, so sections are rebuilt.
        if (changeSort) {
            removeAllAdapters()
        }
        updateNotes(list)
    }

    /**
     * An empty folder drops every section and shows the empty placeholder; otherwise the search
     * header is ensured and the sections are refreshed.
     */
    private fun updateNotes(data: List<FileMaskInfo>) {
        if (data.isEmpty()) {
            removeAllAdapters()
            concatAdapter.apply {
                addAdapter(emptyAdapter)
            }
        } else {
            // The search header goes to index 0 only outside selection mode and only when it is
            // not already attached.
            if (viewModel.selectionMode.value != true && !concatAdapter.adapters.contains(searchHeaderAdapter)) {
                concatAdapter.addAdapter(0, searchHeaderAdapter)
            }
            showNotes(data)
        }
    }

    /**
     * Notes with pinnedTime above 0 form the pinned list, but all notes, pinned ones included,
     * still go to the date sections. The empty placeholder is removed before any section is added.
     */
    private fun showNotes(notes: List<FileMaskInfo>) {
        val pinnedList = notes.filter { it.pinnedTime > 0 }.toMutableList() // Get Pinned List
        concatAdapter.removeAdapter(emptyAdapter)
        sortPinned(pinnedList)
        updatePinned(pinnedList)
        groupByHeader(notes)
    }

    /**
     * Groups notes by the date label formatFormat derives from updateTime. Sections are placed by
     * insertAdapter, not by the map's order. Sections whose label no longer occurs are then
     * removed; the loop runs over a filtered copy, so removing from the ConcatAdapter inside it
     * does not disturb the iteration.
     */
    private fun groupByHeader(notes: List<FileMaskInfo>) {
        val groupHeaderMap = mutableMapOf<String, MutableList<FileMaskInfo>>()
        notes.forEach { note ->
            val header = NoteAdapter.formatDateGroup(this, note.updateTime)
            groupHeaderMap.getOrPut(header) { mutableListOf() }.add(note)
        }

        for ((header, list) in groupHeaderMap) {
            submitSection(header, list)
        }

        concatAdapter.adapters.filterIsInstance<NoteAdapter>()
            .filter { !it.isPinAdapter }
            .forEach {
            if (it.header !in groupHeaderMap.keys) {
                noteAdapters.remove(it.header)
                concatAdapter.removeAdapter(it)
            }
        }
    }

    /**
     * Each section's notes are sorted by updateTime, newest first only for sortType 1. An existing
     * adapter for the header receives the new list; otherwise a non-collapsible section is
     * created, recorded in the map and placed by insertAdapter.
     */
    private fun submitSection(header: String, list: List<FileMaskInfo>) {
        val sortedList = if (viewModel.sourceType.sortType == 1) {
            list.sortedByDescending { it.updateTime }
        } else {
            list.sortedBy { it.updateTime }
        }
        noteAdapters[header]?.let {
            it.submitList(sortedList.toMutableList())
        } ?: NoteAdapter(
            header = header,
            collapsible =  false,
            isPinAdapter = false,
            isSelected =  viewModel::isSelected,
            onClickListener =  ::openNote,
            onLongClickListener =  ::selectNote,
            googleDriveServiceHelper = driveManager
        ).also {
            it.submitList(sortedList.toMutableList())
            noteAdapters[header] = it
            insertAdapter(it)
        }
    }

    /**
     * Inserts before the first section that isBefore says should follow the new one, or at the end
     * when none does. Example with sortType 1: sections at times 300 and 200 and a new one at 250
     * gives index of the 200 section, so the order becomes 300, 250, 200.
     */
    private fun insertAdapter(newAdapter: NoteAdapter) {
        val index = concatAdapter.adapters.indexOfFirst {
            if (it is NoteAdapter) {
                isBefore(it, newAdapter)
            } else {
                false
            }
        }
        if (index == -1) {
            concatAdapter.addAdapter(newAdapter)
        } else {
            concatAdapter.addAdapter(index, newAdapter)
        }
    }

    /**
     * The pinned adapter stays in noteAdapters, so updatePinned can keep updating it and
     * addPinnedAdapter can reattach it.
     */
    private fun removePinnedAdapter() {
        // Remove the search box header and the pinned section.
        concatAdapter.removeAdapter(searchHeaderAdapter)

        val adapter = noteAdapters.values.filter { it.isPinAdapter }.firstOrNull()
        if (adapter != null) {
            concatAdapter.removeAdapter(adapter)
        }
    }

    /**
     * Reattaches the search header at 0 and the pinned section at 1, then discards the selection
     * made in selection mode.
     */
    private fun addPinnedAdapter() {
        // Restore the search box header and the pinned section.
        concatAdapter.addAdapter(0, searchHeaderAdapter)

        val adapter = noteAdapters.values.filter { it.isPinAdapter }.firstOrNull()
        if (adapter != null) {
            concatAdapter.addAdapter(1, adapter)
        }

        viewModel.selectedNotes.clear()
    }

    /**
     * Detaches every section, pinned included, and forgets them, so the next load creates all
     * sections afresh.
     */
    private fun removeAllAdapters() {
        for ((_, value) in noteAdapters) {
            concatAdapter.removeAdapter(value)
        }
        noteAdapters.clear()
    }

    /**
     * Drops map entries whose header is not attached to the ConcatAdapter; a pinned section
     * detached in selection mode would be dropped as well.
     */
    private fun removeStaleAdapters() {
        val adapterTypes = concatAdapter.adapters.filterIsInstance<NoteAdapter>().map { it.header }
        noteAdapters.keys.filter {
            it !in adapterTypes
        }.let {
            for (i in it) {
                noteAdapters.remove(i)?.let { adapter ->
                    concatAdapter.removeAdapter(adapter)
                }
            }
        }
    }
}
