/*
 * A bottom-sheet dialog that lists the subfolders of the directory for an import type, lets the
 * user pick one or create a new one, and passes the chosen File to a callback. onViewCreated wires
 * the two buttons and defers setupList until the RecyclerView has been posted. setupList installs
 * the layout manager, the divider and an adapter with no list, then calls loadFolderList, which
 * swaps in an adapter over the sorted and filtered folders. A name entered in BuildDirDialog goes
 * into selectedName, so the next reload selects that folder instead of lastFolder. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ht.calclock.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.ht.calclock.R
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.databinding.DialogSelectFolderBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.ui.dialog.BuildDirDialog
import com.ht.calclock.util.MaxLineLinearLayoutManager
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.dpToPixels
import app.config.AppConfig3
import java.io.File

class SelectFolderDialog() : DialogFragment() {

    /**
     * These values are kept only in fields, so an instance built by the no-arg constructor keeps
     * importType OTHER, lastFolder null and onConfirm null.
     */
    constructor(
        lastFolder: File,
        importType: ImportType,
        confirm: ((File) -> Unit),
    ) : this() {
        this.lastFolder = lastFolder
        this.importType = importType
        onConfirm = confirm
    }

    /**
     * Orders folders by the natural order of getName(); loadFolderList uses it to sort the list.
     */
    class NameComparator : Comparator<FileWrapper> {
        override fun compare(o1: FileWrapper, o2: FileWrapper): Int {
            return compareValues(o1.getName(), o2.getName())
        }
    }

    private var binding: DialogSelectFolderBinding? = null

    private val requireBinding: DialogSelectFolderBinding
        get() = binding!!

    private var lastFolder: File? = null
    private var importType: ImportType = ImportType.OTHER
    private var onConfirm: ((File) -> Unit)? = null

    // Name of a newly created folder that should be preselected on the next reload
    private var selectedName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSelectFolderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the window to full width, sizes it to its content and pins it to the bottom of
        // the screen.
        dialog?.window?.apply {
            // The window only picks up the changed params when attributes is reassigned.
            attributes = attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            this.setGravity(Gravity.BOTTOM)
        }
        binding!!.newFolder.setOnClickListener {
            onAddFolderClick(it)
        }
        binding!!.ok.setOnClickListener {
            onConfirmClick(it)
        }
        // Posting runs setupList after the RecyclerView is attached, not during onViewCreated.
        binding!!.recyclerView.post {
            setupList()
        }
    }


    private fun setupList() {
        // The spacing is 1 dp converted to pixels, and is drawn in divider_color_1 because spacing
        // drawing is enabled.
        val spacingItemDecoration = SpacingItemDecoration(Spacing(0, 1.dpToPixels().toInt()))
        spacingItemDecoration.isSpacingDrawingEnabled = true
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.divider_color_1)
        spacingItemDecoration.drawingConfig =
            SpacingItemDecoration.DrawingConfig(
                0,
                0,
                0,
                dividerColor,
            )
        binding!!.recyclerView.layoutManager =
            MaxLineLinearLayoutManager(requireContext(), 5)
        binding!!.recyclerView.addItemDecoration(spacingItemDecoration)
        // This adapter is built with no list; loadFolderList replaces it once the folders are
        // read.
        binding!!.recyclerView.adapter = SelectFolderAdapter()
        loadFolderList(importType.name)
    }

    private var dirDialog: BuildDirDialog? = null
    private fun showCreateFolderDialog() {
        val builder = BuildDirDialog.Builder(requireContext())
        builder
            .setActionType(importType.name)
            .setTitle(requireContext().getString(R.string.add_folder))
            .setOriginalName(requireContext().getString(R.string.input_folder_name))
            .setClickListener { dialogInterface, i ->
                onCancelBuildDir(dialogInterface, i)
            }
            .setPositiveListener {
                onFolderNamed(it)
            }
        // It is stored in a field so that onCancelBuildDir and onFolderNamed can dismiss it.
        dirDialog = builder.create()
        dirDialog?.show()
    }

    private fun onCancelBuildDir(dialogInterface: DialogInterface?, i: Int) {
        dirDialog?.dismiss()
    }

    /**
     * The name is stored before the reload so that loadFolderList selects it. If no listed folder
     * has that name, nothing is selected.
     */
    private fun onFolderNamed(name: String) {
        selectedName = name
        dirDialog?.dismiss()
        loadFolderList(importType.name)
    }


    private fun onAddFolderClick(view: View) {
        showCreateFolderDialog()
    }


    private fun onConfirmClick(view: View) {
        // If getSelectedFile throws NoSuchElementException, the click is ignored: the callback
        // does not run and the dialog stays open.
        val selected = try {
            (binding!!.recyclerView.adapter as SelectFolderAdapter).getSelectedFile()
        } catch (e: NoSuchElementException) {
            return
        }
        onConfirm?.invoke(selected)
        dismiss()
    }

    private fun loadFolderList(actionType: String) {
        // The returned value is used as the directory whose subfolders are listed for this import
        // type.
        val typeLabel = TimeZoneHelper.getFolderPath(actionType)

        // Nothing is refreshed when the folder can't be listed
        val parentFiles = File(typeLabel).listFiles()?.map {
            FileWrapper(it)
        }
            ?.filter {
                // Keeps only directories whose names are not in AppConfig3.hiddenPaths.
                it.isDirectory() && !AppConfig3.hiddenPaths.contains(it.getName())
            }
            ?.sortedWith(NameComparator()) ?: return
        // A newly named folder takes priority over lastFolder. For example, after naming "Trips",
        // "Trips" is selected even when lastFolder is "Docs". selectedName is then cleared, so
        // this applies to one reload only.
        if (selectedName.isNotBlank()) {
            parentFiles.find { it.getName() == selectedName }?.isSelected = true
            selectedName = ""
        } else {
            parentFiles.find { it.getName() == lastFolder?.name }?.isSelected = true
        }
        // A new adapter replaces the old one, carrying the isSelected flags set above.
        binding!!.recyclerView.adapter = SelectFolderAdapter(parentFiles)
        // indexOfFirst returns -1 when no folder is selected.
        binding!!.recyclerView.scrollToPosition(
            parentFiles.indexOfFirst { it.isSelected }
        )
    }

}
