/*
 * Shows an anchored popup for one note folder with delete, rename and add actions, each of which
 * dismisses the popup and logs an analytics event. Delete takes one of three paths. An empty
 * folder gets a confirm dialog from showDeleteDialog, with the folder name colored by
 * buildDeleteMessage. A folder with entries in deletedNotes gets an error dialog whose callback
 * deletes those notes. Any other folder gets the lazily built maskDialog. Both removal paths drop
 * the folder name from AppConfig.noteFolders, re-add AppConfig3.encodedTagA if the list becomes
 * empty, and post NoteFolderChangedEvent(0).
 */
package com.ht.calclock.note

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.PopupNoteFolderContextBinding
import com.ht.calclock.ui.dialog.ConformDialog
import com.ht.calclock.ui.dialog.FolderDeleteErrorDialog
import com.ht.calclock.util.CoroutineLauncher
import com.ht.calclock.util.NoteFolder
import com.ht.calclock.util.NoteUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import analytics.EventHelper
import com.ht.calclock.events.NoteFolderChangedEvent
import app.config.AppConfig3
import razerdp.basepopup.BasePopupWindow

class NoteFolderContextMenu(val folder: NoteFolder, context: Context) : BasePopupWindow(context) {

    /**
     * Kept so onDeleteCancel can dismiss the dialog made by the latest showDeleteDialog call; it
     * is null until then.
     */
    private var deleteDialog: ConformDialog? = null


    /**
     * Built on first use, so a popup that never reaches the non-empty, no-deletedNotes case
     * creates no dialog.
     */
    private val maskDialog by lazy {
        FolderDeleteErrorDialog(
            context,
            1
        )
    }

    init {
        setContentView(R.layout.popup_note_folder_context)
        setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        popupGravity = Gravity.END or Gravity.BOTTOM
        setBackground(0)
        val binding = PopupNoteFolderContextBinding.bind(contentView)
        binding.deleteTv.setOnClickListener {
            // 如果是空目录，直接弹确认删除框
            if (folder.allNotes.isEmpty()) {
                showDeleteDialog(folder)
            } else {
                //判断文件目录中是否有无法被删除文件
                if (folder.deletedNotes.isNotEmpty()) {
                    FolderDeleteErrorDialog(
                        context,
                        2,
                    ) {
                        //删除目录中可以被删除的文件
                        CoroutineLauncher.launch {
                            // Each note goes through its own single-element array call, so notes
                            // are deleted one at a time in list order.
                            folder.deletedNotes.forEach { NoteUtils.deleteNotes(arrayOf(it)) }
                        }.onComplete {
                            ToastUtils.showLongTextToastOnApp(context.getString(R.string.it_has_bean_remove))
                            //判断自己设置的文件夹，删除后就删除掉
                            AppConfig.noteFolders -= folder.folderName
                            if (AppConfig.noteFolders.isEmpty()) {
                                AppConfig.noteFolders += AppConfig3.encodedTagA
                            }
                            EventBus.getDefault().post(NoteFolderChangedEvent(0))
                            // Set only on this path; onDeleteConfirm deletes no notes and leaves
                            // this flag alone.
                            AppConfig.operateDatabaseDB = true
                        }
                    }.show()
                    // The popup closes right after the dialog is shown; the dialog's callback
                    // still holds folder and context.
                    dismiss(true)
                } else {
                    //文件目录中文件没有无法被删除的，并且自己新建的文件夹
                    maskDialog.show()
                    dismiss(true)
                }
            }
            Analytics.logEvent("type", "del_folder", EventHelper, "vault_notes_list_click")
        }
        binding.renameTv.setOnClickListener {
            MakeOrRenameNoteDirDialog(context, folder.folderName).show()
            dismiss(true)
            Analytics.logEvent("type", "rename_folder", EventHelper, "vault_notes_list_click")
        }
        binding.addTv.setOnClickListener {
            MakeOrRenameNoteDirDialog(context).show()
            dismiss(true)
            Analytics.logEvent("type", "add_folder", EventHelper, "vault_notes_list_click")
        }

    }

    private fun onDeleteCancel(di: DialogInterface, which: Int) {
        deleteDialog?.dismiss()
    }

    /**
     * Confirm handler for the empty-folder case: it closes the popup and does the same folder-list
     * update as the deletedNotes path, without note deletion or the operateDatabaseDB flag.
     */
    private fun onDeleteConfirm(
        model: NoteFolder,
        di: DialogInterface,
        which: Int
    ) {
        dismiss(true)
        ToastUtils.showLongTextToastOnApp(context.getString(R.string.it_has_bean_remove))
        // Removes the raw folderName, not the translated name shown in the message.
        AppConfig.noteFolders -= model.folderName
        if (AppConfig.noteFolders.isEmpty()) {
            AppConfig.noteFolders += AppConfig3.encodedTagA
        }
        EventBus.getDefault().post(NoteFolderChangedEvent(0))
    }

    /**
     * Returns true when coloring must be skipped: the name was not found (-1), or the start or the
     * computed end lies past the text length.
     */
    private fun isIndexInRange(index: Int, formatLabel: String, MAX_SPAN_LENGTH: Int): Boolean =
        index == -1 || index > formatLabel.length || MAX_SPAN_LENGTH > formatLabel.length

    fun buildDeleteMessage(context: Context, folder: String): SpannableString? {
        val labelText = context.getString(R.string.are_you_sure_delete).format(folder)

        // Only the first occurrence is used, so if the template text itself contains the name
        // earlier, that earlier match is colored.
        val idx = labelText.indexOf(folder)
        val ss = SpannableString(labelText)

        // 为 labelText 中的 folder 设置颜色
        val spanStart = idx
        val spanEnd = spanStart + folder.length
        // 如果第一次出现的位置无效，就不设置颜色，直接显示纯文本
        val MAX_SPAN_LENGTH = spanEnd
        // Example: with 12 characters of formatted text, the name at index 7 and a name length of
        // 4, spanEnd is 11 and the check is false, so characters 7 to 10 are colored; idx -1
        // returns plain text.
        if (isIndexInRange(idx, labelText, MAX_SPAN_LENGTH)) return ss
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF285DF7)),
            spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    fun showDeleteDialog(model: NoteFolder) {

        // The translated name is for display only; model keeps the raw name, which onDeleteConfirm
        // removes.
        val name = TimeZoneHelper.translateFolderName(context, model.folderName)
        //创建并显示确认删除的 Dialog
        val builder = ConformDialog.DialogBuilder(context)
        builder.setTitle(context.getString(R.string.delete_folder))
        builder.setRichMessage(buildDeleteMessage(context, name))
        builder.setCancelText(context.getString(R.string.mask_cancel))
        builder.setConfirmText(context.getString(R.string.mask_ok))
        builder.setCancelListener { di: DialogInterface, which -> onDeleteCancel(di, which) }
        builder.setConfirmListener { di: DialogInterface, which ->
            onDeleteConfirm(
                model,
                di,
                which
            )
        }
        // Replaces any earlier reference, so cancel dismisses only the newest dialog.
        deleteDialog = builder.create()
        deleteDialog!!.show()
    }

}
