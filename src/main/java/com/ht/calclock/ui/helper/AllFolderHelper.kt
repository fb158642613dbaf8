/*
 * Shows the view model's folders in a two-column grid, re-sorting them on each emission by the
 * filter's sort type, and gives each folder a long-press menu to delete or rename it. Before a
 * delete, the code queries the app database and scans the folder on disk, and the first matching
 * case decides which handler or dialog runs. Disk and database work goes through
 * CoroutineFlows.launch, and results are handled in onSuccess. The constructor assigns the adapter
 * before it starts observing, because every sort writes into that adapter.
 */
package com.ht.calclock.ui.helper

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.ht.calclock.R
import com.ht.calclock.data.FolderData
import com.ht.calclock.databinding.HelperAllFolderBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.ui.dialog.BuildDirDialog
import com.ht.calclock.ui.dialog.ConformDialog
import com.ht.calclock.ui.dialog.FolderDeleteErrorDialog
import com.ht.calclock.util.CoroutineFlows
import com.ht.calclock.viewmodel.AllPreviewsViewModel
import java.io.File

class AllFolderHelper(
    val context: Context,
    private val owner: LifecycleOwner,
    val viewModel: AllPreviewsViewModel,
) {

    /**
     * Assigned once in initView; sortFolderData replaces its models and the rename branch reads
     * them back.
     */
    private lateinit var adapter: BindingAdapter
    /**
     * Latest unsorted folder list from the view model; a successful delete removes the entry
     * locally and re-sorts without a new query.
     */
    private var folderList: List<FolderData> = emptyList()
    /**
     * Set by showPopupMenu before any menu click can happen, so the delete and rename branches
     * that read it with !! find it assigned.
     */
    var popupMenu: PopupMenu? = null
    var renameDialog: BuildDirDialog? = null
    var deleteDialog: ConformDialog? = null
    /**
     * Shown by the recycle-bin branch when the folder still exists and holds visible files that
     * are not in the recycle bin.
     */
    val blockedDialog by lazy {
        FolderDeleteErrorDialog(context, 0)
    }
    /**
     * Shown when queryFolder returns any items for the folder path and media type.
     */
    private val secondaryDialog by lazy {
        FolderDeleteErrorDialog(context, 1)
    }

    val binding by lazy {
        HelperAllFolderBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Order matters: observeFolders can trigger sortFolderData, which writes adapter.models, so
     * the adapter has to exist first.
     */
    init {
        initView()
        observeFolders()
    }

    /**
     * Only re-requests the data; the new list arrives through the observer that observeFolders
     * registers.
     */
    fun refresh() {
        viewModel.getFolderData(false, null, true)
    }

    fun observeFolders() {
        viewModel.getFolderData(false, null, true)
        // Null emissions are ignored; each non-null list replaces folderList and starts a new
        // sort.
        viewModel.folders.observe(owner) {
            it?.let {
                folderList = it
                sortFolderData()
            }
        }
    }

    fun initView() {
        // Two columns, vertical
        adapter = binding.allFolderList.grid(2, RecyclerView.VERTICAL).setup {
            addType<FolderData>(R.layout.item_all_perviews_folder)

            onBind(BindFolderViewHolder)

            onClick(R.id.item, block = FolderClickListener(this, this@AllFolderHelper))

            onLongClick(R.id.item) {
                getModel<FolderData>()?.let {
                    showPopupMenu(findView(R.id.item), R.menu.menu_folder_delete, it)
                }
            }
        }

    }

    fun sortFolderData() {
        CoroutineFlows.launch {
            // Sorts a copy so that folderList keeps the order it was emitted in.
            val array = arrayListOf<FolderData>()
            for (data in folderList) {
                array.add(data)
            }
            // Maps sortType to an order: 0 and 1 sort by the folder file's lastModified, ascending
            // or descending; 2 and 3 sort by size; a null filter or any other value sorts by
            // folderName. Only the list half of the pair is used in onSuccess.
            when (viewModel.filter?.sortType) {
                0 -> array.sortedBy { it.file.lastModified() } to "time_asc"

                1 -> array.sortedByDescending { it.file.lastModified() } to "time_desc"

                2 -> array.sortedBy { it.size } to "size_asc"

                3 -> array.sortedByDescending { it.size } to "size_desc"

                else -> array.sortedBy { it.folderName } to ""
            }
        }.onSuccess {
            // Assigning models replaces the whole grid contents with the sorted list.
            adapter.models = it.first
        }
    }

    fun showPopupMenu(anchor: View, menuResId: Int, folderData: FolderData) {
        val popupMenu = PopupMenu(anchor.context, anchor)
        this.popupMenu = popupMenu
        val inflater = popupMenu.menuInflater
        inflater.inflate(menuResId, popupMenu.menu)

        popupMenu.show()

        // Registered after show(), which still works because clicks only arrive later.
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.action_delete_folder -> {
                    // The when below checks its cases in order and the first match wins. When
                    // getItemsByFolder returns nothing, the protected and recycle-bin checks are
                    // never reached.
                    val allProtectItems =
                        getAppDb().fileDao.queryFolder(
                            folderData.file.absolutePath,
                            viewModel.mediaType
                        )

                    val dbRecycleItems =
                        getAppDb().fileDao.fuzzyRecycleBinItems(folderData.file.absolutePath)

                    val allItems = getAppDb().fileDao.getItemsByFolder(folderData.file.absolutePath)
                    when {
                        // With no tracked items, dbPaths is empty, so any visible file in the
                        // folder makes checkFilesBeforeDelete report "error"; an existing folder
                        // with no visible files, and no ".nomedia" file, reports "".
                        allItems.isNullOrEmpty() -> {
                            checkFilesBeforeDelete(
                                allItems,
                                folderData,
                                PopupMenuResultHandler(this, folderData)
                            )
                            true
                        }

                        allProtectItems.isNotEmpty() -> {
                            secondaryDialog.show()
                            true
                        }

                        // Example: the folder holds a.jpg and b.jpg, and the recycle bin matches
                        // only a.jpg. After a.jpg is removed from the list, b.jpg is left, so
                        // blockedDialog appears instead of the delete dialog.
                        dbRecycleItems.isNotEmpty() -> {
                            val deletePaths =
                                dbRecycleItems.map { mask -> mask.currentPath }

                            val allFiles = arrayListOf<File>()
                            var folder: File? = null

                            CoroutineFlows.launch {
                                allFiles.clear()
                                folder = folderData.file
                                val list =
                                    (folder?.listFiles()?.filter { it.isFile && !it.isHidden })
                                        ?: emptyList()
                                allFiles.addAll(list)
                            }.onSuccess {
                                // Files that are not waiting in the recycle bin block the delete
                                allFiles.removeAll { it.absolutePath in deletePaths }
                                if (folder?.exists() == true && allFiles.isNotEmpty()) {
                                    blockedDialog.show()
                                } else {
                                    showDeleteDialog(folderData, this@AllFolderHelper.popupMenu!!)
                                }
                            }

                            true
                        }

                        // Reached only when nothing is protected and no recycle-bin row matches;
                        // any tracked item flagged isDelete sends the check result to
                        // PopupRenameHandler.
                        allItems.any { it.isDelete } -> {
                            checkFilesBeforeDelete(
                                allItems,
                                folderData,
                                PopupRenameHandler(this, folderData)
                            )
                            true
                        }

                        // At least one tracked item's currentPath still exists on disk.
                        allItems.any { File(it.currentPath).exists() } -> {
                            checkFilesBeforeDelete(
                                allItems,
                                folderData,
                                PopupCreateHandler(this, folderData)
                            )
                            true
                        }

                        else -> {
                            // Tracked items exist, but none of them is flagged isDelete or present
                            // on disk, so the confirm dialog opens directly.
                            showDeleteDialog(folderData, this@AllFolderHelper.popupMenu!!)
                            true
                        }
                    }
                }

                R.id.action_rename -> {
                    // The names of the folders shown right now come from the adapter models, which
                    // are the sorted list.
                    showRenameDialog(
                        adapter.models as List<FolderData>,
                        folderData,
                        this@AllFolderHelper.popupMenu!!
                    )
                    true
                }

                else -> true
            }
        }

    }

    /**
     * Reports "error" when the folder is missing, listing throws or a visible file is untracked,
     * "isProtected" when a listed file ends in ".nomedia", and "" otherwise. Hidden files are
     * checked only for ".nomedia", and subdirectories are never checked.
     */
    fun checkFilesBeforeDelete(
        dbNoShowList: List<FileMaskInfo>,
        folderData: FolderData,
        callback: (String) -> Unit
    ) {
        // A file counts as tracked only when its absolutePath equals a currentPath exactly.
        val dbPaths = dbNoShowList.map { mask ->
            mask.currentPath
        }

        val allFiles = arrayListOf<File>()
        var folder: File? = null
        var hasNomedia = false

        CoroutineFlows.launch {
            allFiles.clear()
            folder = folderData.file
            // listFiles returns null when the folder is missing or is not a directory; the empty
            // list that results is resolved by the existence check in the callback.
            val all = folder?.listFiles()?.filter { it.isFile } ?: emptyList()
            // Hidden files are included here and lowercased, so ".NOMEDIA" also marks the folder
            // as protected.
            hasNomedia = all.any { it.path.lowercase().endsWith(".nomedia") }
            val list = all.filter { !it.isHidden }
            allFiles.addAll(list)
        }.onSuccess {
            callback.invoke(
                when {
                    // Checked in order: a missing folder reports "error" before the ".nomedia"
                    // check, and a protected folder reports "isProtected" even if it holds
                    // untracked files.
                    folder?.exists() != true -> "error"

                    hasNomedia -> "isProtected"

                    allFiles.any { it.absolutePath !in dbPaths } -> "error"
                    else -> ""
                }
            )
        }.onError {
            // Any failure while listing is reported to the handler as "error".
            callback.invoke("error")
        }
    }

    fun showDeleteDialog(
        model: FolderData,
        customPopMenu: PopupMenu,
    ) {
        // Does nothing while a delete dialog is already open, so dialogs never stack.
        if (deleteDialog?.isShowing == true) return
        deleteDialog = ConformDialog.DialogBuilder(context).apply {
            params.title = context.getString(R.string.delete_folder)
            params.messageSpan = buildDeleteMessage(context, model.folderName)
            params.cancelText = context.getString(R.string.mask_cancel)
            params.confirmText = context.getString(R.string.mask_ok)
            params.cancelListener = DialogInterface.OnClickListener { _, _ ->
                deleteDialog!!.dismiss()
            }
            // Confirming deletes the whole folder tree. Only on success is the popup dismissed and
            // the folder dropped from the grid.
            params.confirmListener = DialogInterface.OnClickListener { _, _ ->
                moveFolder(model.folderPath) {
                    customPopMenu.dismiss()
                    folderList = folderList.filter { it.folderPath != model.folderPath }
                    sortFolderData()
                }
            }
        }.create()
        deleteDialog!!.show()
    }

    fun moveFolder(dirPath: String, moveSucceed: () -> Unit) {
        CoroutineFlows.launch {
            // deleteRecursively returns false if any entry could not be removed, and some files
            // may already be gone by then; moveSucceed runs only on true.
            File(dirPath).deleteRecursively()
        }.onSuccess {
            if (it) moveSucceed()
        }
    }

    fun showRenameDialog(
        allModel: List<FolderData>,
        model: FolderData,
        customPopMenu: PopupMenu
    ) {
        // Does nothing while a rename dialog is already open.
        if (renameDialog?.isShowing == true) return
        val builder = BuildDirDialog.Builder(context).apply {
            p.title = context.getString(R.string.folder_rename)
            p.folderList = allModel.map {
                it.folderName
            }
            p.parentFolder = model.folderPath
            p.originalName = model.folderName
            p.message = context.getString(R.string.input_folder_name)
            p.createTime = model.createTime
            p.type = 1
            p.resultCallback = MoveFolderCallback(customPopMenu, this@AllFolderHelper)
            p.clickListener = DialogInterface.OnClickListener { _, _ ->
                renameDialog?.dismiss()
            }
            p.neutralListener = BuildDirPathCallback()
        }
        renameDialog = builder.create()
        renameDialog?.show()
    }

    /**
     * Formats the confirmation text with the folder name and colors the first place that name
     * appears. Example: if the formatted text were "Delete Photos?" with the name "Photos", start
     * is 7 and end is 13.
     */
    fun buildDeleteMessage(context: Context, folder: String): SpannableString? {
        val template = context.getString(R.string.are_you_sure_delete)
        val message = template.format(folder)
        val start = message.indexOf(folder)
        val end = start + folder.length
        val spannableString = SpannableString(message)
        // If the name is not found, or the bounds fall outside the text, the text is returned
        // without color.
        if (start.isIndexOutOfRange(message, end)) return spannableString
        val primaryBr = ContextCompat.getColor(
            context,
            R.color.color_FF285DF7
        )
        spannableString.setSpan(
            ForegroundColorSpan(primaryBr),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * The receiver is the span start and the length argument is the span end; returns true when
     * the start is -1 or either value is past the message length.
     */
    fun Int.isIndexOutOfRange(message: String, length: Int) =
        this == -1 || this > message.length || length > message.length

    companion object {
        /** The rename dialog's neutral button passes the typed name here; nothing is done with it. */
        @JvmStatic
        fun consumeText(text: String) {}
    }
}
