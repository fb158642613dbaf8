/*
 * Hosts the Compose note editor and connects its actions to dialogs, the camera and the
 * NoteDetailViewModel it shares with NoteEditorBackCallback. onCreate registers the back callback,
 * passes the launching intent to viewModel.manageNote, and then hands the action handlers to
 * NoteEditorScreen. Adding a photo takes two steps: addImage creates the target file under
 * viewModel.mediaPath and launches the TakePicture contract, and the result callback adds the file
 * name to the note only on success. Delete and move both run through dialogs that post
 * NoteFolderChangedEvent(0) on the EventBus. The companion builds the intent extras that onCreate
 * passes on.
 */
package com.ht.calclock.note.editor.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.note.AddLinkDialog
import com.ht.calclock.note.MoveNoteDialog
import com.ht.calclock.note.NoteImagePreviewDialog
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.theme.NotePadTheme
import com.ht.calclock.note.editor.ui.detail.NoteDetailViewModel
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.events.NoteFolderChangedEvent
import analytics.EventHelper
import app.config.AppConfig3
import org.greenrobot.eventbus.EventBus
import java.io.File

class NoteEditorActivity : BaseActivity() {

    /**
     * NoteEditorBackCallback reads isRemoved, id, note and noteFile from this view model, which is
     * why it is internal.
     */
    internal val viewModel: NoteDetailViewModel by viewModels()
    internal val onBackPressed = NoteEditorBackCallback(this)

    /**
     * Holds the camera target between addImage and the TakePicture result, and the result callback
     * dereferences it with !!, so it must be set before launch.
     */
    private var photo: File? = null

    private val takePhotoLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            AppLifecycleTracker.getInstance()?.ignoreNext = true

            setTake(false)

            // TakePicture reports false when no picture was saved, and in that case nothing is
            // added to the note.
            if (success) {
                // Only the file name is stored, and viewImages later rebuilds the full path from
                // viewModel.mediaPath.
                val name = photo!!.name
                viewModel.addImage(name)
                EventHelper.triggerEvent("notes_edit_insert_pic")
            }
        }

    internal  fun addImage() {
        // After a grant, onCameraPermissionGranted calls addImage again, so this block runs on
        // that second pass.
        checkCameraPermission {
            viewModel.isTakingPhoto = true

            photo = File(viewModel.mediaPath, "${System.currentTimeMillis()}.nm")
            val imageUri =
                FileProvider.getUriForFile(this@NoteEditorActivity, "$packageName.fileProvider", photo!!)
            AppLifecycleTracker.getInstance()?.ignoreNext = true

            setTake(true)
            takePhotoLauncher.launch(imageUri)
        }

    }

    internal fun addLink() {
        AddLinkDialog(this){
            // The dialog's result goes through the same viewModel.addImage call used for camera
            // file names.
            viewModel.addImage(it)
        }.show()
    }

    internal fun deleteNote(){
        // A null noteFile throws here, so delete must only be offered once the note file is known.
        val fileInfo = viewModel.noteFile!!
        DeleteDialog(
            context = this,
            actionType = "NOTE",
            fileMaskInfoList = arrayListOf(fileInfo)
        ) { showPrompt, _, deleteCount, moveToRecycle ->
            viewModel.isRemoved = true
            // Because isRemoved is already set, a later back press simply finishes, and when
            // showPrompt is true a toast and then a success dialog follow.
            if (showPrompt) ToastUtils.showShortTextToast(this, getString(com.ht.calclock.R.string.delete_succe))
            EventBus.getDefault().post(NoteFolderChangedEvent(0))

            if (showPrompt) {
                // moveToRecycle true gives type 1, otherwise 2, and the editor closes only from
                // this dialog's callback, so with showPrompt false the activity stays open.
                SuccessPromptDialog(
                    context = this,
                    type = if (moveToRecycle) 1 else 2,
                    count = deleteCount
                ) {
                    finish()
                }.show()
            }
        }.show()

    }
    internal fun moveNote(){
        val fileInfo = viewModel.noteFile!!
        MoveNoteDialog(
            context = this,
            notes = listOf(fileInfo),
        ) {
            // The event is posted before viewModel.moveNote updates the note.
            EventBus.getDefault().post(NoteFolderChangedEvent(0))
            viewModel.moveNote(it)
        }.show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of being rebuilt
        if (savedInstanceState != null) {
            finish()
        }
        // Registering with this activity as owner ties the callback's removal to its lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressed)
        // manageNote runs before setContent, so the screen and the id check below see the loaded
        // intent state.
        viewModel.manageNote(intent)
        setContent {
            NotePadTheme(false) {
                NoteEditorScreen(
                    onBackPressed::handleOnBackPressed,
                    ::moveNote,
                    ::deleteNote,
                    ::addImage,
                    ::addLink,
                    ::viewImages
                )
            }
        }
        // An id of -1 marks a new note, and the back callback uses the same test.
        if (viewModel.id == -1L) EventHelper.triggerEvent("notes_edit_new_show")
    }

    internal fun viewImages(item: NoteItem) {
        if (item.isImage) {
            // indexOfFirst yields -1 when the item is not among getImages().
            val targetIndex = viewModel.getImages().indexOfFirst { it.id == item.id }
            val dialog = NoteImagePreviewDialog(
                mediaPath = viewModel.mediaPath,
                list = viewModel.getImages(),
                position = targetIndex,
                editable = viewModel.editable,
                fromRecyle = !viewModel.editable,
                onDelete = { deleted ->
                    viewModel.deleteNoteItemField(deleted)
                    val filename = deleted.media?.path
                    if (filename != null) {
                        // runCatching turns any exception into false, so for mediaPath "/m" and
                        // path "a.nm" the file "/m/a.nm" is deleted, and a failure or a throw both
                        // log false.
                        val deleteResult = runCatching {
                            val mediaPath = viewModel.mediaPath
                            val mediaFile = File(mediaPath + File.separator + filename)
                            mediaFile.delete()
                        }.getOrDefault(false)

                        // Logging is the only reaction, and a failed file delete does not undo
                        // deleteNoteItemField.
                        LogHelper.debug("preview delete image $filename $deleteResult")
                    }
                },
                onEdit = { edited ->
                    viewModel.updateNoteMediaItem(edited)
                }
            )
            dialog.show(supportFragmentManager, "NoteImagePreviewDialog")
        }
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Re-enters addImage so the photo flow continues after the grant.
     */
    override fun onCameraPermissionGranted() {
        super.onCameraPermissionGranted()
        addImage()
    }

    companion object {
        fun getIntent(
            context: Context,
            id: Long? = null,
            folder: String? = null,
            editable: Boolean = true,
            isSelected: Boolean = false
        ): Intent {
            // The AppConfig3 folder is used only when both id and folder are null, while an id
            // with no folder sends a null folderName.
            val defFolder = if (id == null && folder == null) AppConfig3.encodedTagA else folder
            val intent = Intent(context, NoteEditorActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("folderName", defFolder)
            intent.putExtra("editable", editable)
            intent.putExtra("isSelected", isSelected)
            return intent
        }

        fun start(
            context: Context,
            id: Long? = null,
            folder: String? = null,
            editable: Boolean = true,
            isSelected: Boolean = false
        ) {
            val intent = getIntent(context, id, folder, editable, isSelected)
            context.startActivity(intent)
        }
    }
}
