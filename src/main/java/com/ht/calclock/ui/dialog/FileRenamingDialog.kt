/*
 * Lets the user rename a stored file entry in a bottom dialog. The input is prefilled with the
 * current name and the keyboard is raised. On confirm, the trimmed text is checked for emptiness
 * and then by TimeZoneHelper.renameValidationFile. The FileMaskInfo object is then changed in
 * place (name and path), and its row is updated through the file DAO with the current time.
 * Finally the callback receives the new name. Back press and outside taps do not close the dialog.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogFileRenamingBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.service.ExceptionLogger
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setOnClickWithInterval

class FileRenamingDialog(
    context: Context,
    val data: FileMaskInfo,
    val callback: (String) -> Unit,
) : Dialog(context, R.style.BottomDialog) {

    val binding: DialogFileRenamingBinding by lazy {
        DialogFileRenamingBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root)

        binding.run {
            // 设置初始文件名
            inputField.setText(data.fileName)

            // 自动弹出键盘
            TimeZoneHelper.showInputKeyboard(view = inputField)

            // 设置光标位置在文件名末尾
            try {
                // Only places the cursor when the name fits in the field's text. Any exception
                // from setSelection is logged and not rethrown, so the dialog still opens.
                if (data.fileName.length <= inputField.length()) {
                    inputField.setSelection(data.fileName.length)
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e, StringBuilder("FileRenamingDialog,"))
            }

            // 设置按钮点击事件
            btnCancel.setOnClickWithInterval { dismiss() }
            btnConform.setOnClickWithInterval {
                val newName = inputField.text.toString().trim()

                // An empty or blank name shows a toast and keeps the dialog open, leaving data and
                // the database untouched.
                if (newName.isEmpty()) {
                    ToastUtils.showLongTextToastOnApp(context.getString(R.string.please_enter_file_name))
                    return@setOnClickWithInterval
                }

                // 验证文件名有效性
                if (TimeZoneHelper.renameValidationFile(
                        context,
                        inputField.text.toString().trim()
                    )
                ) {
                    val oldName = data.fileName
                    data.fileName = newName
                    // Looks for the old name only in the last path segment, starting just after
                    // the final '/'. With no '/', lastIndexOf gives -1, so the search starts at 0.
                    // Example: path "/a/b/x.jpg" and old name "x.jpg" give start 5, match at 5,
                    // and the range 5..10 is replaced.
                    val nameIndex = data.originalPath.indexOf(oldName, data.originalPath.lastIndexOf('/') + 1)
                    // If the old name is not found in that segment, the path stays as it was while
                    // the name still changes.
                    if (nameIndex >= 0) {
                        data.originalPath = data.originalPath.replaceRange(nameIndex, nameIndex + oldName.length, newName)
                    }
                    // A null id is sent as 0. The stored path is the one just rewritten above, so
                    // the name and path are saved together.
                    appDb.getFileDao().updateFileName(
                        data.id ?: 0,
                        newName,
                        data.originalPath,
                        System.currentTimeMillis()
                    )
                    callback(newName)
                    dismiss()
                } else {
                    ToastUtils.showLongTextToastOnApp(context.getString(R.string.rename_failed))
                }
            }
        }

        // 设置对话框样式
        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
