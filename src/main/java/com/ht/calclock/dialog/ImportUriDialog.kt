/*
 * Shows a bottom-anchored dialog that summarizes pending imports of one or more URI tasks and runs
 * a caller-supplied callback on confirm. onCreate fills the title, description, icon, count and
 * folder label from the task list. With exactly one task, the target folder can be changed through
 * SelectFolderDialog, which writes the new path into that task and saves it in AppSettings.
 * Confirming calls onConfirm before dismissing, so the callback sees any folder change already
 * applied to the task.
 */
package com.ht.calclock.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toDrawable
import com.ht.calclock.R
import com.ht.calclock.data.ImportUriTask
import com.ht.calclock.databinding.DialogImportUriBinding
import com.ht.calclock.util.AppSettings
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.setOnClick
import app.config.AppConfig3
import java.io.File

class ImportUriDialog(
    val activity: AppCompatActivity,
    val tasks: List<ImportUriTask>,
    val onConfirm: () -> Unit
) : Dialog(
    activity,
    R.style.BottomSheetDialogStyle
) {

    /**
     * Inflated with no parent at construction, then attached in onCreate through setContentView.
     */
    private val binding: DialogImportUriBinding =
        DialogImportUriBinding.inflate(layoutInflater, null, false)

    private fun onConfirmClick(v: View) {
        onConfirm()
        dismiss()
    }


    /**
     * Bottom gravity with full width and wrapped height makes the dialog sit like a bottom sheet.
     */
    private fun setupWindow() {
        window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindow()
        // An empty list dismisses right after the content is set, so no fields are filled and no
        // confirm listener is attached.
        if (tasks.isEmpty()) {
            dismiss()
            return
        }
        // Default description, replaced only when a single task holds exactly one file.
        binding.desc.text =
            context.getString(R.string.import_multi_files)
        if (tasks.size == 1) {
            val task = tasks[0]
            val uriInfoList = task.infoList
            binding.importCount.text =
                context.getString(R.string.import_count, uriInfoList.size.toString())
            if (uriInfoList.size == 1) {
                val uriInfo = uriInfoList[0]
                binding.title.text = uriInfo.fileName
                binding.desc.text =
                    context.getString(R.string.import_this_file)

            } else {
                binding.title.text = context.getString(R.string.files, uriInfoList.size.toString())
            }

            // A single shared icon is shown only when all files map to the same icon
            val icons = uriInfoList.map { it -> FileUtil.getFileIconResId(it.uri,  it.extension) }.toSet().toList()
            if (icons.size==1) {
                binding.icon.setImageResource(icons[0])
            } else {
                binding.icon.setImageResource(R.drawable.icon_file)
            }

            // The label shows only the last path segment, so "/storage/emulated/0/Pictures"
            // displays "Pictures".
            binding.folderName.text = task.targetDirectory.split("/").last()
            binding.importFolder.setOnClick {
                SelectFolderDialog(File(task.targetDirectory), task.type) {
                    task.targetDirectory = it.absolutePath
                    AppSettings.saveImportFolder(task.type, it)
                    binding.folderName.text = it.name
                }.show(activity.supportFragmentManager, "SelectFolderDialog")
            }
            binding.folderName.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_folder, 0, R.drawable.ic_arrow_expand, 0
            )
        } else {
            // Across several tasks the files are summed, so tasks holding 2 and 3 files show 5.
            // The folder cannot be picked here, which is why the expand arrow is left off.
            val count = tasks.sumOf { it.infoList.size }
            binding.importCount.text = context.getString(R.string.import_count, count.toString())
            binding.icon.setImageResource(R.drawable.icon_file)
            binding.title.text = context.getString(R.string.files, count.toString())
            binding.folderName.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_folder, 0, 0, 0
            )
            binding.folderName.text = AppConfig3.defaultAlbumName

        }
        // The count view doubles as the confirm button.
        binding.importCount.setOnClickListener(::onConfirmClick)
    }
}
