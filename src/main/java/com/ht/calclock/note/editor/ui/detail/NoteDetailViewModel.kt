/*
 * Holds the editing state of one note screen and keeps it beside the stored file record for that
 * note. manageNote must run first: it reads the intent and either builds a fresh note with one
 * item or loads the record by id and parses its content, and until then uiState stays Loading.
 * Every edit swaps the Note inside the Success state through _uiState.update, some on the caller's
 * thread and others in coroutines on the IO dispatcher. updateNote copies the current title and
 * JSON into noteFile, mirrored to noteFileFlow, then saves it, and load or save failures turn the
 * state into Error and are sent to Sentry.
 */
package com.ht.calclock.note.editor.ui.detail

import android.content.Intent
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig3
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.enums.FormatType
import com.ht.calclock.note.editor.model.enums.NoteColor
import com.ht.calclock.note.editor.model.enums.ParagraphType
import com.ht.calclock.note.editor.model.utils.getUUID
import com.ht.calclock.note.editor.utils.firstLine
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.FileMaskPaths
import com.ht.calclock.util.LogHelper
import io.sentry.Sentry
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoteDetailViewModel : ViewModel() {
    private val dispatcher = Dispatchers.IO
    private val _uiState = MutableStateFlow<NoteDetailUiState>(NoteDetailUiState.Loading)
    val uiState = _uiState.asStateFlow()
    val noteFileFlow = MutableStateFlow<FileMaskInfo?>(null)
    /**
     * Every assignment also pushes the record to noteFileFlow, so observers see each copy made by
     * pinning, moving, renaming or saving.
     */
    var noteFile: FileMaskInfo? = null
        set(value) {
            field = value
            noteFileFlow.value = value
        }

    /**
     * The stored empty string is never read; the getter derives the path from noteFile and needs a
     * loaded or inserted record.
     */
    var mediaPath = ""
        get() = FileMaskPaths.mediaPathOf(noteFile!!)
    /**
     * Reads the note from the current state, so it expects the state to be Success.
     */
    val note get() = _uiState.value.asSuccess().note
    var id = -1L
        private set
    /**
     * Replaced from the intent in manageNote; a blank or missing folder name falls back to this
     * same default.
     */
    var folderName = AppConfig3.encodedTagA
        private set
    var editable = true
        private set

    /**
     * Once true, updateNote returns before saving anything.
     */
    var isRemoved = false
    var isTakingPhoto = false
    /**
     * Kept so duplicateNote can wait for the last save before switching to the copy.
     */
    private var saveJob: Job? = null
    /**
     * Compose state seeded from the intent's isSelected flag.
     */
    var isSelect = mutableStateOf(false)

    /**
     * Loads the record, parses its content into a Note and publishes it; any Throwable, including
     * a missing record hitting the non-null assertion, ends in the Error state.
     */
    private fun getNoteById(id: Long) {
        Log.d(TAG, "getNoteById: $id")
        viewModelScope.launch(dispatcher) {
            try {
                val appDb = getAppDb()
                val result = appDb.fileDao.queryDataById(id)
                noteFile = result
                var newNote = Note.fromJson(noteFile!!.content)
                // A read-only launch makes the whole loaded note non-editable before it is shown.
                if (!editable) newNote = newNote.setEditable(false)
                setSuccessState(newNote)
                // Runs after the note is published, so items with blank media paths are dropped in
                // a second state change.
                checkMediaValid(newNote)
            } catch (t: Throwable) {
                Sentry.captureException(t)
                t.printStackTrace()
                setErrorState()
            }
        }
    }

    fun manageNote(intent: Intent) {
        // An id of -1, also the default when the extra is absent, means a new note is being
        // created.
        id = intent.getLongExtra("id", -1)
        folderName = intent.getStringExtra("folderName").orEmpty().ifBlank { AppConfig3.encodedTagA }
        editable = intent.getBooleanExtra("editable", true)
        isSelect.value = intent.getBooleanExtra("isSelected", false)
        if (id == -1L) {
            val uuid = getUUID()
            // The first item gets its own id plus the note's id, so an empty note still has one
            // editable item.
            val newNote = Note(uuid, items = listOf(NoteItem(getUUID(), uuid)))
            insertNote(newNote)
        } else {
            getNoteById(id)
        }
    }

    private fun insertNote(newNote: Note) {
        viewModelScope.launch(dispatcher) {
            // Builds the record in memory only, under a random currentPath in folderName; nothing
            // here writes it to the database.
            noteFile = FileMaskInfo(
                source = 1,
                fileType = ImportType.NOTE,
                currentPath = UUID.randomUUID().toString(),
                currentDir = folderName,
                content = newNote.json,

                )
            setSuccessState(newNote)
        }
    }

    /**
     * Stamps the current title, time and JSON onto a copy of noteFile and then saves it, keeping
     * the job in saveJob.
     */
    fun updateNote() {
        Log.d(TAG, "updateNote: ${note.itemsText}")
        if (isRemoved) return
        saveJob = viewModelScope.launch(dispatcher) {
            tryOrError {
                _uiState.update {
                    val value = it.asSuccess()
                    // With no record yet, noteFile stays null and only the title in the state
                    // changes.
                    noteFile = noteFile?.copy()?.apply {
                        fileName = note.formatTitle
                        updateTime = System.currentTimeMillis()
                        content = note.json

                    }
                    value.copy(note = value.note.copy(
                        title = note.formatTitle
                    ))
                }
                saveNote()
            }
        }
    }

    /**
     * Catches Exception but not other Throwables, sets Error first and then reports to Sentry.
     */
    private suspend fun tryOrError(action: suspend () -> Unit) {
        try {
            action()
        } catch (t: Exception) {
            setErrorState()
            Sentry.captureException(t)
        }
    }

    fun pinUpNote() {
        _uiState.update {
            val value = it.asSuccess()
            // Toggles pinning: a record pinned at any time above 0 goes back to 0, and an unpinned
            // one (0) gets the current time.
            noteFile = noteFile!!.copy(
                pinnedTime = if (noteFile!!.pinnedTime > 0L) 0L else System.currentTimeMillis()

            )
            value.copy()
        }
    }

    private fun setSuccessState(newNote: Note) {
        _uiState.value = NoteDetailUiState.Success(newNote)
    }

    private fun setErrorState() {
        _uiState.value = NoteDetailUiState.Error
    }

    fun deleteNote() {
        viewModelScope.launch(dispatcher) {
            tryOrError {
            }
        }
    }

    /**
     * Saves the current note, makes a duplicate, and then points this screen at a new record
     * holding the duplicate.
     */
    fun duplicateNote() {
        Log.d(TAG, "duplicateNote: $note")
        updateNote()

        val duplicateNote = note.duplicate(
        )

        // Captured right after updateNote launches it, so insertNote replaces noteFile only after
        // the original's save has run; if isRemoved skipped the save, this is an older job or
        // null.
        val pendingSave = saveJob
        viewModelScope.launch(dispatcher) {
            pendingSave?.join()
            insertNote(duplicateNote)
        }
    }

    /**
     * Only changes the folder on the in-memory record; it needs noteFile to be loaded.
     */
    fun moveNote(newFolder: String) {
        noteFile = noteFile!!.copy(currentDir = newFolder)
    }

    /**
     * Applies the item change, passing deleteFormatText for format texts the change discards, and
     * may rename the note after its first text item.
     */
    fun updateNoteItem(noteItem: NoteItem) {
        Log.d(TAG, "updateNoteItem: $noteItem")
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                val newNote = value.note
                    .updateNoteItemV1(noteItem) { id ->
                        deleteFormatText(id)
                    }
                // The first text or checkbox item is the title source, e.g. items [image, text
                // "Trip\nday 1"] give "Trip" through saveTitle.
                val noteItemText = newNote.items.firstOrNull { item ->
                    (item.isText || item.isCheckBox)
                }

                if (newNote.items.isNotEmpty()) {
                    noteItemText?.let {
                        saveTitle(it.text, false)
                    }
                }

                value.copy(note = newNote)
            }
        }
    }

    /**
     * A forced title is stored with the title marker in front, marking it as set by the user;
     * otherwise only the first line is used.
     */
    fun saveTitle(title: String, forceSave: Boolean) {

        val newTitle = if (forceSave) {
            "${FileMaskPaths.titleMarker()}$title"
        } else title.firstLine()

        if (!forceSave) {
            val fileName = noteFile!!.fileName
            // A record whose name carries the marker keeps its user title against automatic
            // updates.
            if (fileName.startsWith(FileMaskPaths.titleMarker())) return
            // Renames only when one string contains the other: name "Shop" and text "Shopping
            // list" pass, "Work" and "Groceries" do not; an empty name is contained in any text,
            // so an unnamed note always takes the first line.
            if (!fileName.contains(title) && !title.contains(fileName)) return
        }

        Log.d(TAG, "saveTitle: $newTitle")
        _uiState.update { data ->
            val value = data.asSuccess()
            noteFile = noteFile!!.copy(fileName = newTitle)
            Log.d(TAG, "saveTitle noteFile: $noteFile")
            // The state keeps the title without the marker, while the record's fileName keeps it.
            value.copy(note = value.note.copy(title = newTitle.removePrefix(FileMaskPaths.titleMarker())))
        }
    }

    fun updateNoteMediaItem(noteItem: NoteItem) {
        Log.d(TAG, "updateNoteImageItem: $noteItem")
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                value.copy(note = value.note.updateNoteImageItem(noteItem))
            }
        }
    }

    fun addImage(imagePath: String) {
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                value.copy(note = value.note.addImage(imagePath))
            }
        }
    }

    @Deprecated("")
    private fun deleteNoteItem(noteItem: NoteItem) {
        Log.d(TAG, "deleteNoteItem: $noteItem")
        viewModelScope.launch(dispatcher) {
            tryOrError {
            }
        }
    }

    /** On pause: the camera or gallery round trip is over, so keyboard changes save again. */
    fun stopCameraOrGallery() {
        isTakingPhoto = false
    }

    /**
     * Image items of the note currently in the state.
     */
    fun getImages(): List<NoteItem> {
        return note.getImageItems()
    }

    fun addTextField(string: String?) {
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                value.copy(note = value.note.addTextField(string))

            }
        }
    }

    /**
     * Deletes the item synchronously; if it was the only one and nothing is left, an empty text
     * field is added so the note never ends with no items.
     */
    fun deleteNoteItemField(noteItem: NoteItem) {
        Log.d(TAG, "deleteNoteItemField: $noteItem")
        _uiState.update {
            val value = it.asSuccess()
            if (value.note.items.size > 1) {
                value.copy(note = value.note.deleteNoteItemField(noteItem.id))
            } else {
                val note = value.note.deleteNoteItemField(noteItem.id)

                if (note.items.isNotEmpty()) {
                    value.copy(note = note)
                } else {
                    value.copy(note = note.addTextField(""))
                }
            }
        }

        // Runs after the state update on the Default dispatcher, so the item is already gone from
        // the screen.
        if (noteItem.isMedia()) {
            viewModelScope.launch(Dispatchers.Default) {
                // The removed picture's file goes with it.
                com.ht.calclock.note.editor.ui.detail.deleteNoteItemField(this@NoteDetailViewModel, noteItem)
            }
        }
    }

    fun changeFocusIn(noteItem: NoteItem?) {
        Log.d(TAG, "changeFocusIn: $noteItem")
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                value.copy(note = value.note.changeFocusIn(noteItem))
            }
        }
    }

    fun changeColor(newColor: NoteColor) {
        _uiState.update {
            val value = it.asSuccess()
            value.copy(note = value.note.copy(color = newColor))
        }
    }

    /**
     * Does nothing when the note has exactly one item, so the last field cannot be removed here.
     */
    fun deleteTextField(noteItem: NoteItem) {
        Log.d(TAG, "deleteTextField: $noteItem")
        _uiState.update {
            var value = it.asSuccess()
            if (value.note.items.size != 1) {
                val note = value.note.deleteTextField(noteItem.id)
                Log.d(TAG, "deleteTextField result: $note")
                value = value.copy(note = note)

            }
            value
        }
    }

    // Rich text Edit
    fun applyFormat(
        formatType: FormatType, formatText: FormatText
    ) {
        LogHelper.debug("applyFormat: $formatType, $formatText")
        // Applies the format synchronously and passes deleteFormatText for format texts the change
        // removes.
        _uiState.update {
            var value = it.asSuccess()
            val newNote = value.note.applyFormat(
                formatType, formatText
            ) { id ->
                deleteFormatText(id)
            }
            value = value.copy(note = newNote)
            value
        }
    }

    fun applyParagraph(
        paragraphType: ParagraphType
    ) {
        _uiState.update {
            val value = it.asSuccess()
            // Applies the paragraph type synchronously to the current state's note.
            val newNote = value.note.applyParagraph(paragraphType)
            value.copy(note = newNote)
        }
    }

    fun deleteFormatText(
        formatTextId: String
    ) {
        viewModelScope.launch(dispatcher) {
            tryOrError {
            }
        }
    }

    fun addCheckBox(type: FormatCheckBoxType) {
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                value.copy(note = value.note.addCheckbox(type))
            }
        }
    }

    fun addTable() {
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                val value = it.asSuccess()
                value.copy(note = value.note.addTable())
            }
        }
    }

    /**
     * Keeps non-media items and media items with a non-blank path, e.g. [text, image "", image
     * "a.jpg"] becomes [text, image "a.jpg"].
     */
    private fun checkMediaValid(note: Note) = viewModelScope.launch(dispatcher) {
        // Drop media items that have no path
        val updatedNote = note.copy(items = note.items.filter { item ->
            !item.isMedia() || item.media?.path.orEmpty().isNotBlank()
        })

        // The state is replaced only when something was removed, leaving an unchanged note alone.
        if (updatedNote.items != note.items) {
            setSuccessState(updatedNote)
        }
    }
}

/**
 * Top-level, so other code in the package logs under the same tag.
 */
const val TAG = "NoteDetailViewModel"
