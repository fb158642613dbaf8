/*
 * Shows every note in one RecyclerView through a ConcatAdapter that stacks a search header, a
 * collapsible pinned section and one NoteAdapter per date group, or a placeholder when there are
 * no notes. refreshData loads the notes from the database in the activity's lifecycle scope, and
 * showNotes either shows the placeholder or rebuilds the pinned and date sections. Section
 * adapters are reused by header through noteAdapters. Selection mode, observed from the view
 * model, hides the search header and pinned section, switches each section adapter into select
 * mode and reveals the operation bar. That bar's delete and move buttons act on
 * viewModel.selectedNotes and then reset the selection state.
 */
package com.ht.calclock.note

import android.content.Intent
import android.view.View
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.FragmentAllNoteBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.room.appDb
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.NoteFolderChangedEvent
import analytics.EventHelper

class AllNoteViewHelper(
    val activity: BaseActivity,
    val viewModel: NoteIndexViewModel,
    val googleDriveServiceHelper: GoogleDriveServiceHelper,
) {

    val binding = FragmentAllNoteBinding.inflate(activity.layoutInflater, null, false)

    /**
     * With isolateViewTypes off, child adapters share one view-type space, so their view types
     * must not clash and ViewHolders can be reused across sections.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build(),
        )
    }

    private val emptyAdapter = EmptyNoteListAdapter()
    private val searchHeaderAdapter = NoteSearchHeaderAdapter {
        activity.startActivity(Intent(activity, NoteSearchActivity::class.java))
    }

    /**
     * Keyed by section header. The pinned adapter stays here even while hideTopSection has taken
     * it out of concatAdapter, which lets showTopSection put it back.
     */
    private val noteAdapters = linkedMapOf<String, NoteAdapter>()

    /**
     * Replaced wholesale on each refresh with the latest query result.
     */
    private val cachedNotes = mutableListOf<FileMaskInfo>()

    /**
     * The adapter is attached before the first load. refreshData only launches a coroutine, so the
     * data arrives asynchronously.
     */
    init {
        setupViews()
        observeSelectionMode()
        refreshData()
    }

    private fun observeSelectionMode() {
        // distinctUntilChanged makes setOperationMode run only on real transitions, so the top
        // section is hidden or re-added once per change.
        viewModel.selectionMode.distinctUntilChanged().observe(activity) { isSelectMode ->
            setOperationMode(isSelectMode)
        }
    }

    private fun onClickNoteItem(noteInfo: FileMaskInfo) {
        if (viewModel.selectionMode.value == true) {
            viewModel.toggleSelection(noteInfo)
        } else {
            NoteEditorLauncher.start(activity, noteInfo.id)
        }
    }

    /**
     * Returns false without acting when already selecting. Otherwise the note is selected before
     * selection mode is set. Setting the LiveData value notifies the observer synchronously and
     * removes the top section, so scrollToNote counts positions without the header and pinned
     * rows.
     */
    private fun onLongClickNoteItem(noteInfo: FileMaskInfo): Boolean {
        if (viewModel.selectionMode.value == true) return false
        viewModel.toggleSelection(noteInfo)
        viewModel.selectionMode.value = true
        scrollToNote(noteInfo)
        return true
    }

    /**
     * With changeSort, every section adapter is dropped so they are recreated in the new order.
     * Adapters that are reused keep their position, and only new ones go through insertAdapter's
     * ordering.
     */
    fun refreshData(changeSort: Boolean = false): Job = activity.lifecycleScope.launch {
        if (changeSort) {
            removeAllNoteAdapters()
        }
        val allNotes = appDb.fileDao.queryAllNotes().toMutableList()
        cacheNotes(allNotes)
        showNotes(allNotes)
    }

    private fun removeStaleAdapters() {
        val remainingHeaders = concatAdapter.adapters
            .filterIsInstance<NoteAdapter>()
            .map { it.header }
        noteAdapters.keys
            .filter { it !in remainingHeaders }
            .forEach {
                noteAdapters.remove(it)?.let(concatAdapter::removeAdapter)
            }
    }

    /**
     * In selection mode the search header and pinned section are already removed, so counting
     * starts at the first date section. Example: the first note of the first section yields
     * position 1, the second yields 2.
     */
    private fun scrollToNote(note: FileMaskInfo) {
        // Each non-pinned section counts one header row before its items.
        var position = -1
        // The search header is not a NoteAdapter and adds no rows to the count, which only holds
        // while selection mode has removed it.
        concatAdapter.adapters.forEach { adapter ->
            if (adapter is NoteAdapter) {
                if (adapter.isPinAdapter) return@forEach
                position++
                adapter.currentList.forEach { item ->
                    position++
                    LogHelper.debug("pos $position")
                    if (item.id == note.id) {
                        LogHelper.debug("scroll to $position")
                        // Jumps straight to the row, then posts a smooth scroll to the same
                        // position 50 ms later.
                        binding.recyclerview.scrollToPosition(position)
                        binding.recyclerview.postDelayed({
                            binding.recyclerview.smoothScrollToPosition(position)
                        }, 50L)
                        return
                    }
                }
            }
        }
    }

    /**
     * Selecting all skips the pinned section because pinned notes also appear in their date group,
     * so counting them twice is avoided. notifyDataSetChanged redraws every section so each check
     * state updates.
     */
    fun applySelectionMode(selected: Boolean) {
        if (selected) collectSelectedNotes()
        else clearSelection()
        viewModel.selectedCount.value = viewModel.selectedNotes.size
        concatAdapter.notifyDataSetChanged()
    }

    private fun collectSelectedNotes() {
        viewModel.selectedNotes.clear()
        noteAdapters.values.forEach { adapter ->
            if (!adapter.isPinAdapter) viewModel.selectedNotes.addAll(adapter.currentList)
        }
    }

    /**
     * Pinned notes are those with pinnedTime above zero. The pinned section is updated before the
     * date groups so it can take index 1 behind the search header. The date groups are built from
     * all notes, pinned ones included.
     */
    private fun rebuildAdapters(allNotes: List<FileMaskInfo>) {
        val pinned = allNotes.filter { it.pinnedTime > 0 }.toMutableList()
        concatAdapter.removeAdapter(emptyAdapter)
        sortNotes(pinned)
        updatePinnedSection(pinned)
        groupNotesByDate(allNotes)
    }

    private fun setupViews() {
        binding.recyclerview.adapter = concatAdapter

        // Both buttons show a toast instead of a dialog when nothing is selected.
        binding.itemDelete.setOnClickListener {
            EventHelper.trackEvent("vault_batch_list_click", mapOf("page" to "notes", "type" to "del"))
            if (viewModel.selectedNotes.isNotEmpty()) {
                DeleteDialog(
                    activity,
                    "NOTE",
                    viewModel.selectedNotes
                ) { success, _, count, isSoftDelete ->
                    if (success) ToastUtils.showLongTextToastOnApp(activity.getString(R.string.delete_succe))
                    // Selection is cleared and selection mode left whether or not the delete
                    // succeeded, and the folder-change event is posted in both cases.
                    viewModel.selectedNotes.clear()
                    viewModel.selectionMode.value = false
                    viewModel.selectedCount.value = 0
                    EventBus.getDefault().post(NoteFolderChangedEvent(0))
                    if (success) {
                        // A soft delete shows prompt type 1, and any other delete shows type 2.
                        val promptType =
                            if (isSoftDelete) 1 else 2
                        SuccessPromptDialog(activity, promptType, count) {}.show()
                    }
                }.show()
            } else {
                ToastUtils.showLongTextToastOnApp(activity.getString(R.string.mask_gose_wrong))
            }
        }

        binding.itemTransfer.setOnClickListener {
            EventHelper.trackEvent("vault_batch_list_click", mapOf("page" to "notes", "type" to "move"))
            if (viewModel.selectedNotes.isNotEmpty()) {
                MoveNoteDialog(activity, viewModel.selectedNotes) {
                    // The move callback posts the event first, then resets the same selection
                    // state as delete.
                    EventBus.getDefault().post(NoteFolderChangedEvent(0))
                    viewModel.selectedNotes.clear()
                    viewModel.selectionMode.value = false
                    viewModel.selectedCount.value = 0
                }.show()
            } else {
                ToastUtils.showLongTextToastOnApp(activity.getString(R.string.mask_gose_wrong))
            }
        }
    }

    /**
     * sortType 1 orders by updateTime newest first, and any other value orders oldest first.
     * updateDateGroup applies the same rule.
     */
    private fun sortNotes(notes: MutableList<FileMaskInfo>) {
        if (viewModel.sourceType.sortType == 1) {
            notes.sortByDescending { note -> note.updateTime }
        } else {
            notes.sortBy { note -> note.updateTime }
        }
    }

    private fun showNotes(notes: List<FileMaskInfo>) {
        // When the list is empty, only the section adapters are removed, so a search header
        // already present stays above the placeholder.
        if (notes.isEmpty()) {
            removeAllNoteAdapters()
            concatAdapter.addAdapter(emptyAdapter)
            return
        }
        // During selection mode the header is left out, because showTopSection adds it back when
        // selection ends.
        if (viewModel.selectionMode.value != true && !concatAdapter.adapters.contains(searchHeaderAdapter)) {
            concatAdapter.addAdapter(0, searchHeaderAdapter)
        }
        rebuildAdapters(notes)
    }

    private fun cacheNotes(allNotes: List<FileMaskInfo>) {
        cachedNotes.clear()
        cachedNotes.addAll(allNotes)
    }

    /**
     * Inserts before the first NoteAdapter the new one should precede, or appends when there is
     * none. Example with sortType 1: sections with lastUpdateTime 500 and 300 plus an incoming 400
     * give the index of the 300 section, so the result reads 500, 400, 300.
     */
    private fun insertAdapter(adapter: NoteAdapter) {
        val insertIndex = concatAdapter.adapters.indexOfFirst {
            it is NoteAdapter && shouldInsertBefore(it, adapter)
        }
        if (insertIndex == -1) {
            concatAdapter.addAdapter(adapter)
        } else {
            concatAdapter.addAdapter(insertIndex, adapter)
        }
    }

    private fun animateOperationBar(isSelectMode: Boolean) {
        // In selection mode the bar slides to its resting place. Otherwise it moves down by its
        // own height.
        binding.operationContainer.animate()
            .translationY(if (isSelectMode) 0f else binding.operationContainer.height.toFloat())
            .setDuration(500L)
            .start()
    }

    private fun removeAllNoteAdapters() {
        noteAdapters.values.forEach(concatAdapter::removeAdapter)
        noteAdapters.clear()
    }

    /**
     * A pinned section is never preceded, so new date sections always land after it.
     */
    private fun shouldInsertBefore(existing: NoteAdapter, incoming: NoteAdapter): Boolean {
        return when (viewModel.sourceType.sortType) {
            1 -> {
                if (existing.isPinAdapter) return false
                existing.lastUpdateTime < incoming.lastUpdateTime
            }
            else -> {
                if (existing.isPinAdapter) return false
                existing.lastUpdateTime > incoming.lastUpdateTime
            }
        }
    }

    private fun clearSelection() {
        viewModel.selectedNotes.clear()
    }

    /**
     * The pinned adapter is only detached from concatAdapter and stays in noteAdapters.
     */
    private fun hideTopSection() {
        concatAdapter.removeAdapter(searchHeaderAdapter)
        noteAdapters.values.find { it.isPinAdapter }?.let { concatAdapter.removeAdapter(it) }
    }

    private fun showTopSection() {
        // Re-adds the header at 0 and the pinned section at 1, then clears the selection.
        // selectedCount is left unchanged here.
        concatAdapter.addAdapter(0, searchHeaderAdapter)
        noteAdapters.values.find { it.isPinAdapter }?.let { concatAdapter.addAdapter(1, it) }
        viewModel.selectedNotes.clear()
    }

    /**
     * Headers come from formatDateGroup, and the linked map keeps them in the order first seen in
     * the query result. Date sections whose header no longer has notes are then removed from both
     * the map and concatAdapter.
     */
    private fun groupNotesByDate(allNotes: List<FileMaskInfo>) {
        val dateGroups = linkedMapOf<String, MutableList<FileMaskInfo>>()

        allNotes.forEach { note ->
            val header = NoteAdapter.formatDateGroup(activity, note.updateTime)
            dateGroups.getOrPut(header) { mutableListOf() }.add(note)
        }

        dateGroups.forEach { (header, notes) ->
            updateDateGroup(header, notes)
        }

        concatAdapter.adapters
            .filterIsInstance<NoteAdapter>()
            .filter { !it.isPinAdapter }
            .forEach { adapter ->
                if (adapter.header !in dateGroups.keys) {
                    noteAdapters.remove(adapter.header)
                    concatAdapter.removeAdapter(adapter)
                }
            }
    }

    private fun updateDateGroup(header: String, notes: List<FileMaskInfo>) {
        val sortedNotes = if (viewModel.sourceType.sortType == 1) {
            notes.sortedByDescending { it.updateTime }
        } else {
            notes.sortedBy { it.updateTime }
        }
        // An existing section only gets a new list and keeps its place. A missing one is created,
        // registered and then inserted by date order.
        noteAdapters[header]?.apply {
            submitList(sortedNotes.toMutableList())
        } ?: run {
            val adapter = NoteAdapter(
                header = header,
                collapsible = false,
                isPinAdapter = false,
                isSelected = viewModel::isSelected,
                onClickListener = ::onClickNoteItem,
                onLongClickListener = ::onLongClickNoteItem,
                googleDriveServiceHelper = googleDriveServiceHelper
            )
            adapter.submitList(sortedNotes.toMutableList())
            noteAdapters[header] = adapter
            insertAdapter(adapter)
        }
    }

    /**
     * A pinned section created here goes to index 1 behind the search header. If one already
     * exists it only receives the new list, so during selection mode it stays hidden.
     */
    private fun updatePinnedSection(pinned: List<FileMaskInfo>) {
        val hasPinned = pinned.isNotEmpty()
        var pinnedAdapter = noteAdapters.values.find { it.isPinAdapter }

        if (hasPinned) {
            if (pinnedAdapter == null) {
                pinnedAdapter = NoteAdapter(
                    header = activity.getString(R.string.menu_bookmark_pin_to_top),
                    collapsible = true,
                    isPinAdapter = true,
                    isSelected = viewModel::isSelected,
                    onClickListener = ::onClickNoteItem,
                    onLongClickListener = ::onLongClickNoteItem,
                    googleDriveServiceHelper = googleDriveServiceHelper
                )
                noteAdapters[pinnedAdapter.header] = pinnedAdapter
                concatAdapter.addAdapter(1, pinnedAdapter)
            }
            pinnedAdapter.submitList(pinned)
        } else {
            pinnedAdapter?.let {
                noteAdapters.remove(it.header)
                concatAdapter.removeAdapter(it)
            }
        }
    }

    private fun setOperationMode(isSelectMode: Boolean) {
        if (isSelectMode) hideTopSection() else showTopSection()
        // Each adapter in noteAdapters is switched, including a hidden pinned one.
        noteAdapters.values.forEach { it.isSelectMode = isSelectMode }
        binding.operationContainer.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        animateOperationBar(isSelectMode)
    }

    /**
     * Compares only counts, not identities. The total leaves out the pinned section, because its
     * notes are already counted in their date sections.
     */
    fun isAllSelected(): Boolean {
        val selectedSize = viewModel.selectedNotes.size
        val totalSize = noteAdapters.values
            .filter { !it.isPinAdapter }
            .sumOf { it.currentList.size }
        return selectedSize == totalSize
    }

}
