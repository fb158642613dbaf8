/*
 * Renders a note's detail screen in Compose: a flat full-screen card tinted with the note's color
 * holds a lazy list of the note's items, and a separate header lets the user edit the title.
 * NoteDetailContent works out the background color and passes the note's items and its editing
 * lambdas down to NoteBody, which draws each row through NoteBodyItem. NoteBody also scrolls to
 * the focused item whenever the list grows. Note data stays with the caller and edits are reported
 * through the lambdas; only the header's title text and the list's last seen size are remembered
 * locally.
 */
package com.ht.calclock.note.editor.ui.detail

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.utils.getColorFromHex
import com.ht.calclock.note.editor.utils.mockNote
import com.ht.calclock.note.editor.utils.mockNoteItems
import com.ht.calclock.util.LogHelper
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController

@Composable
@Preview(showBackground = true)
fun NoteDetailContent(
    captureController: CaptureController = rememberCaptureController(),
    padding: PaddingValues = PaddingValues(),
    listState: LazyListState = rememberLazyListState(),
    mediaPath: String = "",
    note: Note = mockNote,
    saveTitle: (String) -> Unit = {},
    isDarkTheme: Boolean = false,
    addTextField: (String) -> Unit = {},
    addCheckBox: (FormatCheckBoxType) -> Unit = {},
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    deleteTextField: (NoteItem) -> Unit = {},
    deleteNoteItemField: (NoteItem) -> Unit = {},
    viewMedia: (NoteItem) -> Unit = {},
) {
    // Keyed on both note.color and isDarkTheme, so the hex string is parsed again only when the
    // color or the theme changes.
    val backgroundColor =
        remember(note.color, isDarkTheme) { note.getColor(isDarkTheme).getColorFromHex() }
    // Only the top and bottom insets from the incoming padding are applied, with start and end
    // forced to zero. Zero corner radius and zero elevation make the card read as a plain surface.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 0.dp, top = padding.calculateTopPadding(),
                end = 0.dp, bottom = padding.calculateBottomPadding()
            ),
        shape = RoundedCornerShape(0.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        // The background comes before the 8dp horizontal padding, so the color also fills the
        // margins rather than leaving uncolored strips.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundColor)
                .padding(horizontal = 8.dp)
        ) {
            NoteBody(
                mediaPath = mediaPath,
                noteItems = note.items,
                listState = listState,
                isDarkTheme = isDarkTheme,
                saveTitle = saveTitle,
                addTextField = addTextField,
                addCheckBox = addCheckBox,
                updateNoteItem = updateNoteItem,
                changeFocusIn = changeFocusIn,
                deleteTextField = deleteTextField,
                deleteNoteItemField = deleteNoteItemField,
                viewMedia = viewMedia,
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun NoteHeader(
    note: Note = mockNote, saveTitle: (String) -> Unit = {}
) {
    // Used by the keyboard's Done action to move focus to the next focusable element instead of
    // just closing the keyboard.
    val focusManager = LocalFocusManager.current

    // Keyed on note.id, so opening another note resets the field to that note's title. Typing
    // stays local rather than being pushed upstream on every keystroke, and a blank title such as
    // three spaces starts as an empty field.
    var titleFieldValue by remember(note.id) {
        mutableStateOf(
            TextFieldValue(
                text = if (note.title.isBlank()) "" else note.title
            )
        )
    }
    val onSurface = MaterialTheme.colorScheme.secondary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // titulo manual
        BasicTextField(
            value = titleFieldValue,
            onValueChange = { titleFieldValue = it },
            modifier = Modifier.weight(1f),
            textStyle = TextStyle(
                color = onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            ),
            cursorBrush = SolidColor(onSurface)
        )
    }
    // The save runs when the lifecycle leaves the resumed state, when the header leaves
    // composition, or when note.id changes. The lambda reads the delegated state when it is
    // called, so it saves the latest typed text rather than the text at launch.
    LifecycleResumeEffect(note.id) {
        onPauseOrDispose {
            saveTitle.invoke(titleFieldValue.text)
        }
    }
}

@Composable
fun NoteBody(
    mediaPath: String = "",
    noteItems: List<NoteItem> = mockNoteItems,
    listState: LazyListState = rememberLazyListState(),
    isDarkTheme: Boolean = false,
    saveTitle: (String) -> Unit = {},
    addTextField: (String) -> Unit = {},
    addCheckBox: (FormatCheckBoxType) -> Unit = {},
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    deleteTextField: (NoteItem) -> Unit = {},
    deleteNoteItemField: (NoteItem) -> Unit = {},
    viewMedia: (NoteItem) -> Unit = {},
) {
    // Not keyed, so it survives recompositions. Because it starts at 0, the first non-empty list
    // always counts as growth.
    val lastSize = remember { mutableIntStateOf(0) }

    // Restarts whenever a different noteItems value arrives. If the size shrinks or stays the
    // same, it only records the new size. For example, going from 4 items to 3 stores 3 and
    // returns without scrolling.
    LaunchedEffect(noteItems) {
        Log.d("NoteDetailContent", "currentSize: ${noteItems.size}, lastSize: ${lastSize.intValue}")
        val currentSize = noteItems.size

        // Solo hacer scroll si el tamaño aumentó
        if (currentSize <= lastSize.intValue) {
            lastSize.intValue = currentSize
            return@LaunchedEffect
        }

        // Encuentra el focusedIndex
        val focusedIndex = noteItems
            .firstOrNull { it.isFocused }
            ?.let { noteItems.indexOf(it) }
            ?.takeIf { it != -1 } ?: 0

        // If no item has focus, or the focused item cannot be found, focusedIndex falls back to 0,
        // which scrolls toward the top.
        val firstVisibleIndex = listState.firstVisibleItemIndex
        // Falls back to 0 when nothing has been laid out yet, so any focused index above 0 then
        // counts as off-screen.
        val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

        Log.d("NoteDetailContent", "firstVisibleIndex: $firstVisibleIndex, lastVisibleIndex: $lastVisibleIndex, focusedIndex: $focusedIndex")

        // With rows 2 to 7 visible, a focused index of 9 scrolls to row 9, while a focused index
        // of 4 leaves the list where it is.
        if (focusedIndex < firstVisibleIndex || focusedIndex > lastVisibleIndex) {
            listState.scrollToItem(focusedIndex)
        }

        LogHelper.debugWithTag(
            "NoteDetailContent",
            "size changed, lastSize: ${lastSize.intValue}, currentSize: $currentSize"
        )


        // Actualiza el tamaño anterior
        lastSize.intValue = currentSize
    }
    LaunchedEffect(noteItems) {
        Log.d("NoteDetailContent", "noteItems: $noteItems")
    }
    // Paired with a null indication, so tapping the list shows no ripple.
    val source = remember { MutableInteractionSource() }
    LazyColumn(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .clickable(interactionSource = source, indication = null) {
            // Only an empty note reacts to the tap, by creating a first text field with empty
            // text. When items exist, the tap does nothing here.
            if (noteItems.isEmpty()) {
                addTextField.invoke("")
            }
        }
        , state = listState,
        contentPadding = androidx.compose.foundation.layout.PaddingValues(
            vertical = 10.dp
        )
    ) {
        // Rows are keyed by item.id, so Compose keeps each row's state attached to its item across
        // insertions and deletions. The ids must be unique. Each row receives the whole list and
        // its index rather than only its own item.
        itemsIndexed(noteItems, key = { _, item -> item.id }) { index, _ ->
            NoteBodyItem(
                noteItems, index, isDarkTheme, updateNoteItem, changeFocusIn, deleteTextField,
                addCheckBox, deleteNoteItemField, mediaPath, addTextField, viewMedia
            )
        }
    }
}
