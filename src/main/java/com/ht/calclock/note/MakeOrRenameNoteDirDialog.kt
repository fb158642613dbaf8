/*
 * A bottom-sheet dialog creates a note folder when oldName is empty and renames the folder oldName
 * otherwise. On confirm it rejects blank input and names already in use, then updates
 * AppConfig.noteFolders, and for a rename calls fileDao.updateNoteDir. Both modes set
 * operateDatabaseDB and post a NoteFolderChangedEvent before closing. Only a create calls
 * onCreateSuccess. show focuses the prefilled input and opens the keyboard.
 */
package com.ht.calclock.note

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.config.AppConfig3
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogMaskAppendFolderBinding
import com.ht.calclock.room.appDb
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.showLongTextToastOnApp
import com.ht.calclock.util.showSoftKeyboard
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.NoteFolderChangedEvent

class MakeOrRenameNoteDirDialog(
    context: Context,
    private var oldName: String = "",
    private val onCreateSuccess: (String) -> Unit = {}
) :
    Dialog(context, R.style.BottomSheetDialogStyle) {

    private val binding = DialogMaskAppendFolderBinding.inflate(layoutInflater, null, false)

    // 查询出所有的文件夹
    private val noteFolders = NoteUtils.listNoteFolders()

    // Compares against the names the user sees: the five AppConfig3 tags are replaced by their
    // localized strings first, so typing a built-in folder's shown title counts as taken. The
    // match is exact and case-sensitive, and uses the list loaded once when the dialog was built.
    fun isFolderNameTaken(folderName: String): Boolean {
        val existedFolderNames = noteFolders.map {
            when (it.folderName) {
                AppConfig3.encodedTagA -> context.getString(R.string.memo)
                AppConfig3.encodedTagB -> context.getString(R.string.todo_list)
                AppConfig3.encodedTagC -> context.getString(R.string.contact)
                AppConfig3.encodedTagD -> context.getString(R.string.password)
                AppConfig3.encodedTagE -> context.getString(R.string.life)
                else -> it.folderName
            }
        }

        return existedFolderNames.contains(folderName)
    }

    fun configureWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureWindow()

        // An empty oldName means create mode, and the confirm handler uses the same test to pick
        // its branch.
        if (oldName.isEmpty()) {
            binding.tvItemTitle.text = context.getString(R.string.add_folder)
        } else {
            binding.tvItemTitle.text = context.getString(R.string.folder_rename)
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnConform.isEnabled = true
        binding.btnConform.setOnClickListener {
            val inputField = binding.inputFiled
            val inputTextContent = inputField.text.toString().trim()

            if (inputTextContent.isEmpty()) {
                val res = context.resources
                val element = res.getString(R.string.input_folder_name)
                // The prompt string may contain an ASCII or full-width colon; both are stripped
                // before the text is used as a toast.
                val text =
                    if (element.contains(":") || element.contains("：")) {
                        element.replace(":", "").replace("：", "")
                    } else element
                showLongTextToastOnApp(text)
                return@setOnClickListener
            }
            if (isFolderNameTaken(inputTextContent)) {
                val msg =
                    context.resources.getString(R.string.folder_already_exist)
                showLongTextToastOnApp(msg)
                return@setOnClickListener
            }

            if (oldName.isEmpty()) {
                AppConfig.noteFolders += inputTextContent
                val result = context.resources.getString(R.string.folder_create_done)
                showLongTextToastOnApp(result)
                onCreateSuccess(inputTextContent)
            } else {
                // Replaces oldName with the new name in the folder list and passes both names to
                // fileDao.updateNoteDir; unlike a create, no toast or onCreateSuccess follows.
                AppConfig.noteFolders = AppConfig.noteFolders - oldName + inputTextContent
                appDb.fileDao.updateNoteDir(oldName, inputTextContent)
            }
            // Runs in both modes, after the folder list changes, so subscribers to
            // NoteFolderChangedEvent read the updated names.
            AppConfig.operateDatabaseDB = true
            EventBus.getDefault().post(NoteFolderChangedEvent(0))

            dismiss()
        }

        val foundView: TextView = binding.inputFiled
        // Prefills the field with oldName run through translateFolderName; in create mode oldName
        // is empty.
        val obj =  TimeZoneHelper.translateFolderName(context, oldName)
        foundView.text = obj
    }

    override fun show() {
        super.show()
        // After a 100 ms delay the caret goes to the end of the prefilled name, so a rename can be
        // edited at once; runCatching drops any error from setSelection.
        binding.inputFiled.postDelayed({
            binding.inputFiled.performClick()
            runCatching {
                val element: String = binding.inputFiled.text?.toString() ?: ""
                val textLength = element.length
                binding.inputFiled.setSelection(textLength)
            }
            binding.inputFiled.requestFocus()
            binding.inputFiled.showSoftKeyboard()
        }, 100L)
    }
}
