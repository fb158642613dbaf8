/*
 * Bottom-sheet dialog that moves the given notes into another note folder. It lists folders from
 * NoteUtils and hides the notes' source folder when they all share one. The chosen folder name
 * lives in selectedFolder, which both the row binding and the confirm button read. A folder
 * created from here becomes the selection and is scrolled into view. Confirming writes the new
 * folder to the database, then calls onSuccess with its name.
 */
package com.ht.calclock.note

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics.EventHelper
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogTransferBinding
import com.ht.calclock.databinding.ItemTransferBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.MaxLineLinearLayoutManager
import com.ht.calclock.util.NoteFolder
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils

class MoveNoteDialog(
    context: Context,
    val notes: List<FileMaskInfo>,
    val onSuccess: (String) -> Unit,
) : Dialog(context, R.style.BottomDialog) {
    private val viewBinding by lazy {
        DialogTransferBinding.inflate(layoutInflater, null, false)
    }

    private lateinit var adapter: BindingAdapter

    /**
     * Snapshot of all note folders, reloaded only after a new folder is created; each refresh
     * filters a copy rather than changing this list.
     */
    private var folders: List<NoteFolder> = NoteUtils.listNoteFolders()

    /**
     * Empty means nothing is chosen, and confirm refuses to move the notes in that case.
     */
    private var selectedFolder: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        configureWindow()
        // 限制展示的最大行数
        viewBinding.recyclerView.layoutManager = MaxLineLinearLayoutManager(context, 5)
        // The adapter must be assigned here before refreshFolders runs, since that method sets
        // adapter.models.
        adapter = viewBinding.recyclerView.setup {
            addType<NoteFolder>(R.layout.item_transfer)
            onBind {
                val binding = getBinding<ItemTransferBinding>()
                val folder = getModel<NoteFolder>()
                binding.tvMaskName.text = TimeZoneHelper.translateFolderName(context, folder.folderName)
                // Marks the row whose name equals selectedFolder as selected.
                binding.ivAddMoreMask.isSelected = folder.folderName == selectedFolder
            }
            onClick(R.id.item) {
                val folder = getModel<NoteFolder>()
                selectedFolder = folder.folderName
                // Full rebind so the previously selected row loses its mark and the new one gains
                // it.
                adapter.notifyDataSetChanged()
                EventHelper.trackEvent("vault_operate_move_click", mapOf("page" to "notes", "action" to "edit_folder"))
            }
        }
        refreshFolders()
        viewBinding.addFolderBtn.setOnClickListener {
            onNewFolderClick(it)
        }
        viewBinding.tvMaskCancel.setOnClickListener {
            onCancelClick(it)
        }
        viewBinding.tvMaskConform.setOnClickListener {
            onConfirmClick(it)
        }
        EventHelper.trackEvent("vault_operate_move_show", mapOf("page" to "notes", "num_check" to notes.size.toString()))
    }

    private fun configureWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Rebuilds the shown list from the folders field. If the notes come from more than one folder,
     * every folder is shown. If all come from the same one, that folder is left out; for example,
     * notes all in A with folders A, B, C shows B and C.
     */
    private fun refreshFolders(scrollToTop: Boolean = true) {

        val currentFolders = notes.map {
            it.currentDir
        }.toSet()
        val folders = if (currentFolders.size > 1) {

            folders
        } else {
            folders.filter {
                it.folderName != currentFolders.first()
            }
        }
        // When true, the first shown folder becomes the default choice, or nothing if the list is
        // empty.
        if (scrollToTop) {
            selectedFolder = folders.firstOrNull()?.folderName ?: ""
        }
        adapter.models = folders
        viewBinding.recyclerView.isVisible = folders.isNotEmpty()
    }

    private fun onNewFolderClick(view: View) {
        MakeOrRenameNoteDirDialog(context) { folerName ->
            selectedFolder = folerName
            folders = NoteUtils.listNoteFolders()
            // False keeps the newly created folder selected instead of resetting the choice to the
            // first row.
            refreshFolders(false)
            // The short delay lets the list lay out the new models before scrolling to the new
            // folder's row.
            viewBinding.recyclerView.postDelayed({
                val index = adapter.models?.indexOfFirst {
                    (it as? NoteFolder)?.folderName == selectedFolder
                } ?: -1
                viewBinding.recyclerView.smoothScrollToPosition(index)
            }, 50L)

        }.show()
        EventHelper.trackEvent("vault_operate_move_click", mapOf("page" to "notes", "action" to "new_folder"))
    }

    private fun onCancelClick(view: View) {
        dismiss()
        EventHelper.trackEvent("vault_operate_move_click", mapOf("page" to "notes", "action" to "cancel"))
    }

    private fun onConfirmClick(view: View) {
        if (selectedFolder.isNotEmpty()) {
            appDb.fileDao.updateNoteDir(selectedFolder, *(notes.toTypedArray()))
            ToastUtils.showLongTextToastOnApp(context.getString(R.string.move_succed))
            onSuccess.invoke(selectedFolder)
            // Flags that the database was changed by this operation.
            AppConfig.operateDatabaseDB = true
            EventHelper.trackEvent("vault_operate_move_result", mapOf("page" to "notes", "result" to "suc"))
            dismiss()
            EventHelper.trackEvent("vault_operate_move_click", mapOf("page" to "notes", "action" to "ok"))
        } else {
            ToastUtils.showLongTextToastOnApp(context?.getString(R.string.please_choose_folder))
        }
    }

}
