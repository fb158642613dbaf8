/*
 * Shows a bottom sheet listing the entries of one folder (index 1 of AppConfig3.allFolderPaths for
 * VIDEO, index 0 for any other ImportType) and reports the entry the user marks. show() seeds
 * selectedName from the last saved folder, then reload() rereads the folder and redraws the rows.
 * Tapping a row changes selectedName and redraws the list. OK hands the File whose name equals
 * selectedName to the listener, and the new-folder input adds a folder under the same root and
 * selects it.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AppConfig3
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.setSingleClickListener
import java.io.File

class ChoosePathDialog(
    private val activity: Activity,
    val actionType: ImportType,
) : Dialog(activity, R.style.BottomDialog) {
    interface OnFileSelectedListener {
        fun onFileSelected(file: File)
    }

    /**
     * Filled only by loadFiles; the rows are built from it and OK searches it by name.
     */
    private val files = mutableListOf<File>()
    private val listContainer: LinearLayout
    private val cancelButton: TextView
    private val okButton: TextView

    private val newFolderButton: TextView
    private var onFileSelectedListener: OnFileSelectedListener? = null
    /**
     * Name, not path, of the chosen entry; it is the only selection state and is compared against
     * File.name everywhere.
     */
    private var selectedName = ""

    /**
     * Created on first access, which already happens in init when its listener is assigned.
     */
    private val picker by lazy { InputDialog(activity) }

    init {
        setContentView(R.layout.dialog_choose_path)

        listContainer = findViewById<LinearLayout>(R.id.llDownItem)
        cancelButton = findViewById<TextView>(R.id.tvCancel)
        okButton = findViewById<TextView>(R.id.tvOk)
        newFolderButton = findViewById<TextView>(R.id.tvNewFolder)

        // 设置确定按钮点击事件
        okButton.setSingleClickListener {
            // If no entry matches selectedName, for example because the saved folder no longer
            // exists, OK does nothing and the dialog stays open.
            files.forEach { file ->
                if (file.name == selectedName) {
                    onFileSelectedListener?.onFileSelected(file)
                    dismiss()
                }
            }
        }

        // 设置取消按钮点击事件
        cancelButton.setSingleClickListener {
            dismiss()
        }

        // 设置新建文件夹按钮点击事件
        newFolderButton.setSingleClickListener {
            picker.showInput("", "",
                title = context.getString(R.string.new_folder),
                info = context.getString(R.string.input_folder_name),)
        }

        picker.listener =
            object : InputDialog.InputConfirmListener {
                override fun onConfirm(
                    text: String,
                    keepText: String,
                ): Boolean {
                    // Joins the same root that loadFiles reads with the typed name, e.g. root +
                    // separator + "Trips" + separator, and passes the result to
                    // FileUtil.makeDirectories.
                    FileUtil.makeDirectories(
                        "${if (actionType == ImportType.VIDEO) {
                            AppConfig3.allFolderPaths[1]
                        } else {
                            AppConfig3.allFolderPaths[0]
                        }}${File.separator}${text}${File.separator}",
                    )
                    // Setting the new name before reload stops loadFiles from defaulting to the
                    // first entry, so the new row shows as selected once it is listed.
                    selectedName = text
                    reload()
                    return true
                }
            }

        // Stretches the window to full width and pins it to the bottom edge.
        window?.apply {
            attributes =
                attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }
            setGravity(Gravity.BOTTOM)
        }
    }

    // 设置文件选择监听器
    fun setOnFileSelectedListener(l: OnFileSelectedListener) {
        this.onFileSelectedListener = l
    }

    // 设置选中的文件
    private fun setSelectedFile(file: File) {
        selectedName = file.name
        refreshFileList()
    }

    // 刷新文件列表视图
    private fun refreshFileList() {
        // Every call discards and reinflates all rows, so the selection marker is redrawn from
        // selectedName rather than toggled on a single row.
        listContainer.removeAllViews()
        files.forEach { file ->
            val itemView =
                LayoutInflater.from(context).inflate(
                    R.layout.item_transfer,
                    listContainer,
                    false,
                )
            val circle = itemView.findViewById<ImageView>(R.id.ivAddMoreMask)
            val fileName = itemView.findViewById<TextView>(R.id.tvMaskName)
            fileName.text = file.name

            // Exactly the row whose name equals selectedName gets the selected state; an unmatched
            // name leaves every row unmarked.
            circle.isSelected = file.name == selectedName

            listContainer.addView(itemView)
            itemView.setSingleClickListener {
                setSelectedFile(file)
            }
        }
    }

    private fun loadFiles() {
        files.clear()
        // listFiles returns null when the root is not a readable directory, which leaves files
        // empty and the list blank.
        File(
            if (actionType == ImportType.VIDEO) {
                AppConfig3.allFolderPaths[1]
            } else {
                AppConfig3.allFolderPaths[0]
            },
        ).listFiles()?.let {
            files.addAll(it)
        }
        // Falls back to the first listed entry only when nothing is selected; listFiles guarantees
        // no order, so which entry that is can vary.
        if (files.isNotEmpty() && selectedName.length == 0) {
            selectedName = files[0].name
        }
    }

    private fun reload() {
        loadFiles()
        refreshFileList()
    }

    override fun show() {
        super.show()
        // Resets the selection to the last saved folder on every show, replacing any earlier
        // choice; an empty saved name lets loadFiles pick the first entry.
        selectedName =
            if (actionType == ImportType.VIDEO) {
                AppConfig.lastDownVideoFold
            } else {
                AppConfig.lastDownImageFold
            }
        reload()
    }
}
