/*
 * Shows one note for reading and editing, and switches between a loading, an error and a content
 * screen based on the view model's UI state. NoteDetailScreen gets NoteDetailViewModel scoped to
 * the hosting activity and passes its state and method references down to SuccessScreen as values
 * and callbacks. It also saves the note whenever the lifecycle pauses or the screen leaves
 * composition. SuccessScreen asks the same activity for the view model, so both read one shared
 * instance. It keeps the bottom-sheet choice locally, treats an open keyboard or sheet as edit
 * mode, and saves once both close.
 */
package com.ht.calclock.note.editor.ui.detail

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ht.calclock.R
import com.ht.calclock.note.editor.components.keyboardAsState
import com.ht.calclock.note.editor.components.screens.ErrorScreen
import com.ht.calclock.note.editor.components.screens.LoadingScreen
import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.BottomSheetType
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.enums.FormatType
import com.ht.calclock.note.editor.model.enums.NoteColor
import com.ht.calclock.note.editor.model.enums.ParagraphType
import com.ht.calclock.note.editor.ui.NoteEditorActivity
import com.ht.calclock.note.editor.utils.mockNote
import com.ht.calclock.util.FileMaskPaths
import com.ht.calclock.util.LogHelper
import analytics.EventHelper
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch

/**
 * Must run inside a NoteEditorActivity, because the context cast fails in any other host. The
 * callbacks with empty defaults are only forwarded to SuccessScreen. Everything else is wired to
 * the view model.
 */
@Composable
fun NoteDetailScreen(
    onBackClick: () -> Unit,
    noteId: Long,
    isDarkTheme: Boolean = false,
    addImage: () -> Unit = {},
    addLink: () -> Unit = {},
    moveNote: () -> Unit = {},
    deleteNote: () -> Unit = {},
    viewMedia: (NoteItem) -> Unit = {},
) {
    val activity = LocalContext.current as NoteEditorActivity
    // Scoping to the activity, not the composable, makes SuccessScreen's own ViewModelProvider
    // lookup return this same instance.
    val viewModel = ViewModelProvider(activity)[NoteDetailViewModel::class.java]

    // This is the same context as above, typed as a plain Activity so that setResult can be called
    // from toggleSelected.
    val context = LocalContext.current as Activity

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // While this stays false, the pause or dispose handler below keeps saving.
    var isNoteDeleted by remember { mutableStateOf(false) }
    val noteFile by viewModel.noteFileFlow.collectAsStateWithLifecycle()
    // A note counts as saved once its file record has an id. A null noteFile, or a null id, gives
    // false.
    val isSaved by remember { derivedStateOf { noteFile?.id != null } }

    // Keyed on noteId, so switching notes disposes the old effect and runs its save before the new
    // one starts.
    LifecycleResumeEffect(noteId) {
        onPauseOrDispose {
            // The camera or gallery is stopped before saving, so the save happens without that
            // flow still running.
            if (!isNoteDeleted) {
                viewModel.stopCameraOrGallery()
                viewModel.saveNote(
                    onDataSave = { }, isAllowNotify = true
                )
            }
        }
    }

    // The when covers the three states: Loading shows a spinner screen, Error offers only a way
    // back, and Success builds the editor.
    when (uiState) {
        NoteDetailUiState.Loading -> {
            LoadingScreen()
        }

        NoteDetailUiState.Error -> {
            ErrorScreen(onBackClick = { onBackClick() })
        }

        is NoteDetailUiState.Success -> {
            val note = (uiState as NoteDetailUiState.Success).note
            // When no file record exists yet, an empty path is passed on and the folder lookup is
            // skipped.
            val mediaPath = noteFile?.let { FileMaskPaths.getOrCreateFolderPath(it) } ?: ""

            // This flips the selection and reports it to the caller through the activity result as
            // the "isSelected" and "id" extras. It assumes viewModel.noteFile is non-null;
            // otherwise the !! throws.
            val toggleSelected = {
                viewModel.isSelect.value = !viewModel.isSelect.value

                val intent = Intent()
                intent.putExtra("isSelected", viewModel.isSelect.value)
                intent.putExtra("id", viewModel.noteFile!!.id)
                context.setResult(Activity.RESULT_OK, intent)
            }

            // A note is shown as pinned when its pinnedTime is positive; with no file record it
            // defaults to unpinned. Saving goes through updateNote, not saveNote.
            SuccessScreen(
                note = note,
                mediaPath = mediaPath,
                isSaved = isSaved,
                isEditable = viewModel.editable,
                isSelected = viewModel.isSelect.value,
                isPinned = noteFile?.let { it.pinnedTime > 0L } ?: false,
                onBackClick = onBackClick,
                pinUpNote = viewModel::pinUpNote,
                deleteNote = deleteNote,
                changeColor = viewModel::changeColor,
                saveTitle = viewModel::saveTitle,
                isDarkTheme = isDarkTheme,
                addTextField = viewModel::addTextField,
                addCheckBox = viewModel::addCheckBox,
                addTable = viewModel::addTable,
                addImage = addImage,
                addLink = addLink,
                updateNoteItem = viewModel::updateNoteItem,
                changeFocusIn = viewModel::changeFocusIn,
                deleteTextField = viewModel::deleteTextField,
                deleteNoteItemField = viewModel::deleteNoteItemField,
                duplicateNote = viewModel::duplicateNote,
                applyParagraph = viewModel::applyParagraph,
                applyFormat = viewModel::applyFormat,
                saveNote = viewModel::updateNote,
                moveNote = moveNote,
                toggleSelected = toggleSelected,
                viewMedia = viewMedia
            )
        }
    }
}

/**
 * The parameter defaults allow a preview call with mockNote, but the body still casts the context
 * to NoteEditorActivity.
 */
@Composable
@Preview(showBackground = true)
fun SuccessScreen(
    note: Note = mockNote,
    mediaPath: String = "",
    isSaved: Boolean = true,
    isEditable: Boolean = false,
    isSelected: Boolean = false,
    isPinned: Boolean  = false,
    onBackClick: () -> Unit = {},
    pinUpNote: () -> Unit = {},
    deleteNote: () -> Unit = {},
    changeColor: (NoteColor) -> Unit = { _ -> },
    saveTitle: (String, Boolean) -> Unit = { _, _ -> },
    isDarkTheme: Boolean = false,
    addTextField: (String?) -> Unit = { },
    addCheckBox: (FormatCheckBoxType) -> Unit = { },
    addTable: () -> Unit = { },
    addImage: () -> Unit = {},
    addLink: () -> Unit = {},
    updateNoteItem: (NoteItem) -> Unit = { _ -> },
    changeFocusIn: (NoteItem?) -> Unit = { _ -> },
    deleteTextField: (NoteItem) -> Unit = { },
    deleteNoteItemField: (NoteItem) -> Unit = { },
    duplicateNote: () -> Unit = { },
    applyParagraph: (ParagraphType) -> Unit = { _ -> },
    applyFormat: (FormatType, FormatText) -> Unit = { _, _ -> },
    saveNote: () -> Unit = {},
    moveNote: () -> Unit = {},
    toggleSelected: () -> Unit = {},
    viewMedia: (NoteItem) -> Unit = {},
) {
    val context = LocalContext.current
    val activity = LocalContext.current as NoteEditorActivity
    // This resolves to the instance created by NoteDetailScreen. It is read here for editable,
    // isTakingPhoto and the recycle-bin tracking source.
    val viewModel = ViewModelProvider(activity)[NoteDetailViewModel::class.java]
    // BottomSheet state
    var bottomSheetType by remember { mutableStateOf(BottomSheetType.NONE) }
    val keyboardState by keyboardAsState()
    // Remembered once, so children receive a lambda with a stable identity while it writes the
    // local bottomSheetType state.
    val changeBottomSheetState = remember {
        { value: BottomSheetType ->
            bottomSheetType = value
        }
    }
    val focusManager = LocalFocusManager.current
    // This stays true until the first time the keyboard and sheet are both found closed, so the
    // initial composition does not trigger a save.
    val isFirstLoad = remember { mutableStateOf(true) }
    // Edit mode needs an editable note and either the keyboard up or any sheet other than NONE.
    // For example, with isEditable true, the keyboard hidden and the sheet NONE, the result is
    // false, which means preview.
    val isAdvancedView = remember { derivedStateOf {
        isEditable && (keyboardState || bottomSheetType != BottomSheetType.NONE)
    } }
    val keyboardController = LocalSoftwareKeyboardController.current
    val captureController = rememberCaptureController()
    val copiedText = stringResource(R.string.text_copied)
    val contentListState = rememberLazyListState()

    // This re-runs only when the mode flips and logs one analytics event per switch, either
    // "notes_edit_show" or "notes_preview_show".
    LaunchedEffect(isAdvancedView.value) {
        val eventName = if (isAdvancedView.value) {
            "notes_edit_show"
        } else {
            "notes_preview_show"
        }
        val params = mutableMapOf<String, String>()
        // Only the preview event carries a "from" param: "notes" for an editable note, "recyle"
        // otherwise.
        if (!isAdvancedView.value) {
            params["from"] = if (viewModel.editable) "notes" else "recyle"
        }
        EventHelper.trackEvent(eventName, params)
    }

    // Save the note once neither the keyboard nor a bottom sheet is shown
    LaunchedEffect(keyboardState, bottomSheetType) {
        if (!keyboardState && bottomSheetType == BottomSheetType.NONE) {
            // While a photo is being taken the save is skipped. The flag is cleared at the end, so
            // only that one close of the keyboard or sheet is ignored.
            if (!viewModel.isTakingPhoto) {
                // A note with no items never saves here, and the first settled state only clears
                // isFirstLoad.
                if (note.items.isEmpty() || isFirstLoad.value) {
                    isFirstLoad.value = false
                } else {
                    // Focus is cleared in the view model before saving, so the saved items carry
                    // no focused item and the bottom bar disappears.
                    changeFocusIn(null)
                    saveNote()
                    keyboardController?.hide()
                    focusManager.clearFocus(force = true)
                    LogHelper.debug("没有键盘，没有底部弹窗，保存笔记")
                }
            }
        }
        // This runs on every key change, even when the keyboard or sheet is open, so a stale photo
        // flag never outlives one effect pass.
        if (viewModel.isTakingPhoto) {
            viewModel.isTakingPhoto = false
        }
    }
    // A keyboard and a bottom sheet never show together: showing the keyboard closes the sheet.
    // Keyed on the keyboard alone, so a sheet opened while typing stays open.
    LaunchedEffect(keyboardState) {
        if (keyboardState) changeBottomSheetState(BottomSheetType.NONE)
    }
    // This scope is tied to this composition. It runs the scroll animation and the share work
    // launched from the top bar.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            NoteDetailTopBar(
                note = note,
                isSaved = isSaved,
                isEditing = isAdvancedView.value,
                isEditable = isEditable,
                isSelected = isSelected,
                isPinned = isPinned,
                saveTitle = remember(saveTitle) { { title: String -> saveTitle(title, false) } },
                onBackClick = onBackClick,
                clearContentFocus = remember(changeFocusIn) { { changeFocusIn(null) } },
                pinUpNote = pinUpNote,
                deleteNote = deleteNote,
                saveNote = {
                    changeBottomSheetState(BottomSheetType.NONE)
                    keyboardController?.hide()
                    changeFocusIn(null)
                    focusManager.clearFocus()
                },
                edit = {
                    changeFocusIn(null)
                    keyboardController?.hide()
                    coroutineScope.launch {
                        // The guard is needed because an empty list has a lastIndex of -1, which
                        // is not a valid scroll target. On an n-item note, edit scrolls to index
                        // n-1.
                        if (note.items.isNotEmpty()) {
                            contentListState.animateScrollToItem(note.items.lastIndex)
                        }
                    }
                },
                toggleSelected = toggleSelected,
                moveNote = moveNote,
                shareNote = { shareNote(note, context, coroutineScope) },
            )
        },
        bottomBar = {
            // only show BottomBar while an item is focused
            if (note.items.any { it.isFocused }) {
                // The bottom bar receives the local sheet state and setter so it can open and
                // close sheets. The keyboard effect above closes any open sheet when the keyboard
                // appears.
                NoteDetailBottomBar(
                    note,
                    bottomSheetState = bottomSheetType,
                    changeBottomSheetState = changeBottomSheetState,
                    addTextField = addTextField,
                    addCheckBox = addCheckBox,
                    addTable = addTable,
                    addImage = addImage,
                    addLink = addLink,
                    applyParagraph = applyParagraph,
                    applyFormat = applyFormat,
                    changeColor = changeColor
                )
            }
        },
    ) { innerPadding ->
        NoteDetailContent(
            captureController = captureController,
            padding = innerPadding,
            listState = contentListState,
            mediaPath = mediaPath,
            note = note,
            saveTitle = remember(saveTitle) { { title: String -> saveTitle(title, false) } },
            isDarkTheme = isDarkTheme,
            addTextField = addTextField,
            addCheckBox = addCheckBox,
            updateNoteItem = remember(updateNoteItem) { { item: NoteItem -> updateNoteItem(item) } },
            changeFocusIn = changeFocusIn,
            deleteTextField = deleteTextField,
            deleteNoteItemField = deleteNoteItemField,
            viewMedia = viewMedia,
        )
    }
}
