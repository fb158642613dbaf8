/*
 * Renders each kind of note item in the detail editor: plain text paragraphs, checkbox lines,
 * images and table rows built from cells. The item composables take a NoteItem and report changes
 * upward as modified copies through updateNoteItem. Taps are reported through changeFocusIn. Focus
 * runs the other way: a LaunchedEffect watches the model's isFocused flag and requests or frees a
 * FocusRequester. Backspace and Enter handlers call deleteNoteItemField, deleteTextField or
 * addCheckBox, so the caller can restructure the item list. After each text layout, a focused
 * field scrolls its cursor rectangle into view through a BringIntoViewRequester.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.ht.calclock.note.editor.ui.detail

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ht.calclock.R
import com.ht.calclock.note.editor.components.bottomBorder
import com.ht.calclock.note.editor.components.clickableWithoutRipple
import com.ht.calclock.note.editor.components.collectIsClickedAsState
import com.ht.calclock.note.editor.components.endBorder
import com.ht.calclock.note.editor.components.startBorder
import com.ht.calclock.note.editor.components.topBorder
import com.ht.calclock.note.editor.model.entities.Cell
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.utils.RotateTransformation
import com.ht.calclock.note.editor.utils.getAnnotatedString
import com.ht.calclock.note.editor.utils.mockCell
import com.ht.calclock.note.editor.utils.mockCheckBoxItem
import com.ht.calclock.note.editor.utils.mockImageItem
import com.ht.calclock.note.editor.utils.mockTableItem
import com.ht.calclock.note.editor.utils.mockTextItem
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders one cell of a table row and writes each edit back as item.applyInTable(cell.copy(text =
 * ...)) through updateNoteItem. TableItem supplies this cell's requester and the requester of the
 * cell to its left, which Backspace uses to move focus.
 */
@Composable
@Preview(showBackground = true)
fun CellItem(
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean = false,
    item: NoteItem = mockTableItem,
    cell: Cell = mockCell,
    isFirstCell: Boolean = false,
    currentFocusRequester:FocusRequester = FocusRequester(),
    previousFocusRequester:FocusRequester? = null,
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    deleteNoteItemField: (NoteItem) -> Unit = {}
){
    // The key is only cell.id, so the field keeps its own text across recompositions, and a new
    // cell.text arriving for the same id is not shown. The cursor starts at the end of the text;
    // for example, "abc" starts with the cursor at 3.
    val cellText = remember(cell.id) {
        mutableStateOf(
            TextFieldValue(
                text = cell.text,
                selection = TextRange(cell.text.length)
            )
        )
    }
    val interactionSource = remember(cell.id) { MutableInteractionSource() }
    // isPressed comes from the same interaction source that the text field below reports into, and
    // it drives the press effect further down.
    val isPressed by interactionSource.collectIsClickedAsState()
    val bringIntoViewRequester = remember(cell.id) { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    // The effects are only registered for editable items, so in read-only mode neither model focus
    // nor taps reach the focus machinery.
    if (item.isEditable) {
        // Focus follows the model: whenever this cell's isFocused flag or id changes, the
        // requester is asked to take or release focus.
        LaunchedEffect(cell.id,cell.isFocused) {
            Log.d("CellItem",    "isFocused: ${cell.isFocused}, ${cell.id}" )
            if(cell.isFocused) {
                currentFocusRequester.requestFocus()
            }else {
                currentFocusRequester.freeFocus()
            }
        }
        // On a press, the parent receives the NoteItem returned by
        // item.changeFocusInTable(cell.id), not the bare item.
        LaunchedEffect(cell.id,isPressed) {
            if(isPressed){
                changeFocusIn(item.changeFocusInTable(cell.id))
            }
        }
    }

    Box(
        modifier = modifier,
    ) {
        // The colour is read once here and used for both the text and the cursor brush.
        val tableTextColorEnable = MaterialTheme.colorScheme.secondary
        BasicTextField(
            value = cellText.value,
            onValueChange = { value ->
                cellText.value = value
                updateNoteItem(item.applyInTable(cell.copy(text = cellText.value.text)))
            },
            enabled = item.isEditable,
            modifier = Modifier
                .focusProperties { this.canFocus = item.isEditable }
                .fillMaxWidth()
                .focusRequester(currentFocusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onKeyEvent { event ->
                    val isBackSpace = event.key == Key.Backspace
                    when {
                        // The first cell combined with a table that isTableEmpty() reports empty
                        // removes the whole table item. TableItem passes null as
                        // previousFocusRequester for index 0, so the focus request here does
                        // nothing in that setup. The event is consumed by returning true.
                        isFirstCell && isBackSpace && item.isTableEmpty() -> {
                            previousFocusRequester?.requestFocus()
                            deleteNoteItemField(item)
                            true
                        }
                        // In any later cell, Backspace on empty text moves focus one cell to the
                        // left and consumes the event. For example, in a three-cell row, an empty
                        // cell 2 hands focus to cell 1's requester.
                        !isFirstCell && isBackSpace && cellText.value.text.isEmpty() -> {
                            previousFocusRequester?.requestFocus()
                            true
                        }
                        else -> false
                    }
                },
            textStyle = TextStyle(color = tableTextColorEnable, fontSize = 16.sp, lineHeight = 29.sp),
            singleLine = false,
            onTextLayout = { textLayoutResult->
                if(cell.isFocused){
                    // bringIntoView suspends, so it is launched from the composition scope; this
                    // runs again after every text layout while the cell is focused.
                    scope.launch {
                        // Keep the cursor of the focused cell on screen
                        val cursorIndex = cellText.value.selection.end
                            .coerceIn(0, textLayoutResult.layoutInput.text.length)
                        // getCursorRect only accepts offsets from 0 to the laid-out text length.
                        // The clamp keeps a stale selection end, such as 7 against a 5-character
                        // layout, at 5.
                        bringIntoViewRequester.bringIntoView(textLayoutResult.getCursorRect(cursorIndex))
                    }
                }
            },
            interactionSource = interactionSource,
            cursorBrush = SolidColor(tableTextColorEnable),
        )
    }
}

/**
 * Renders a checkbox icon followed by a multiline text field. Text and cursor edits are not stored
 * locally; they go out as item copies and come back as a new item, which rebuilds the field state.
 */
@Composable
@Preview(showBackground = true)
fun CheckBoxItem(
    item: NoteItem = mockCheckBoxItem,
    isDarkTheme:Boolean = false,
    addCheckBox:(FormatCheckBoxType) -> Unit = {},
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    deleteNoteItemField: (NoteItem) -> Unit = {}
){
    // The key is the whole item plus the theme, so every new NoteItem from the parent rebuilds the
    // styled text from getAnnotatedString along with the stored cursor range.
    val state = remember(item,isDarkTheme) {
        mutableStateOf(
            TextFieldValue(
                annotatedString = getAnnotatedString(item, isDarkTheme),
                selection = TextRange(item.cursorStartIndex,item.cursorEndIndex)
            )
        )
    }

    // The key is only item.id, so the icon state is local after the first composition; a changed
    // item.isChecked for the same id is not picked up here.
    val isChecked = remember(item.id) { mutableStateOf(item.isChecked) }
    val checkBoxFocusRequester = remember(item.id) { FocusRequester() }
    val interactionSource = remember(item.id) { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsClickedAsState()
    val bringIntoViewRequester = remember(item.id) { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    if(item.isEditable){
        LaunchedEffect(item.id,item.isFocused) {
            // Mirrors the item's isFocused flag onto the text field's focus, as in CellItem.
            if(item.isFocused) checkBoxFocusRequester.requestFocus() else checkBoxFocusRequester.freeFocus()
        }
        LaunchedEffect(item.id,isPressed) {
            // Unlike cells and images, the item itself is passed to changeFocusIn without going
            // through changeFocusInTable.
            if(isPressed) changeFocusIn(item)
        }
    }

    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.Left,
        verticalAlignment = Alignment.Top
    ) {
        // The icon reflects the local isChecked state rather than item.isChecked.
        Image(
            painter = painterResource( if(isChecked.value) R.drawable.ic_media_selected else R.drawable.ic_media_unselect_2),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .width(22.dp)
                .height(24.dp)
                .clickableWithoutRipple {
                    // Taps on the icon are ignored when the item is read-only.
                    if (!item.isEditable) return@clickableWithoutRipple
                    // The update and the local flip both start from the same pre-tap value, so the
                    // sent item and the shown icon agree. For example, false sends isChecked =
                    // true and then shows true.
                    updateNoteItem(item.copy(isChecked = !isChecked.value))
                    isChecked.value = !isChecked.value
                }
                .alignBy(FirstBaseline)
        )
        BasicTextField(
            value = state.value,
            onValueChange = { value ->
                updateNoteItem(
                    item.copy(
                        text = value.text,
                        cursorStartIndex = value.selection.start,
                        cursorEndIndex = value.selection.end
                    )
                )
            },
            enabled = item.isEditable,
            modifier = Modifier
                .focusProperties { this.canFocus = item.isEditable }
                .fillMaxWidth()
                .padding(start = 8.dp)
                .focusRequester(checkBoxFocusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onPreviewKeyEvent {
                    // Enter key-down is taken in the preview pass and consumed, so no line break
                    // reaches the text. A line with text asks for a new checkbox (ADD), while an
                    // empty line deletes this item. The emptiness check uses item.text from the
                    // last model update.
                    if (it.key == Key.Enter && it.type == KeyEventType.KeyDown) {
                        when {
                            item.text.isNotEmpty() -> addCheckBox(FormatCheckBoxType.ADD)
                            else -> deleteNoteItemField(item)
                        }
                        return@onPreviewKeyEvent true
                    }
                    return@onPreviewKeyEvent false
                }
                .onKeyEvent {
                    // Backspace while the model text is empty removes the checkbox item.
                    if (it.key == Key.Backspace && item.text.isEmpty()) {
                        deleteNoteItemField(item)
                        return@onKeyEvent true
                    }
                    // This is true only for a collapsed selection at offset 0. For example, "abc"
                    // with the cursor at 0 gives true, the cursor at 2 gives false, and a
                    // selection 0..2 gives false.
                    val isEmptyCursor =
                        if (state.value.selection.start != state.value.selection.end) false else state.value.text.substring(
                            0,
                            state.value.selection.start
                        ).isEmpty()
                    // Backspace at the very start of a non-empty line is consumed and sent as a
                    // TOGGLE request instead of deleting text.
                    if (it.key == Key.Backspace && isEmptyCursor) {
                        addCheckBox(FormatCheckBoxType.TOGGLE)
                        return@onKeyEvent true
                    }
                    return@onKeyEvent false
                }.align(Alignment.CenterVertically),
            textStyle = TextStyle(color = MaterialTheme.colorScheme.secondary, fontSize = 16.sp, lineHeight = 29.sp),
            singleLine = false,
            onTextLayout = { textLayoutResult->
                if(item.isFocused){
                    // The cursor position comes from the model's cursorEndIndex rather than from
                    // the local field state, clamped into the layout the same way as in CellItem.
                    scope.launch {
                        // Keep the cursor of the focused item on screen
                        val cursorIndex = item.cursorEndIndex
                            .coerceIn(0, textLayoutResult.layoutInput.text.length)
                        bringIntoViewRequester.bringIntoView(textLayoutResult.getCursorRect(cursorIndex))
                    }
                }
            },
            interactionSource = interactionSource,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.secondary)
        )
    }
}

/**
 * Shows an image over an invisible text field of the same height, so the image can hold focus and
 * receive key input. Anything typed is forwarded to addTextFiled rather than kept, and tapping the
 * image calls viewMedia.
 */
@Composable
@Preview(showBackground = true)
fun ImageItem(
    mediaPath: String = "",
    item: NoteItem = mockImageItem,
    isDarkTheme: Boolean = false,
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    addTextFiled:(String) -> Unit = {},
    deleteNoteItemField: (NoteItem) -> Unit = {},
    viewMedia:(NoteItem) -> Unit = {}
){
    // Nothing ever writes to this value, so the field always holds "" and each keystroke arrives
    // as a fresh non-empty value.
    val noTextField = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val interactionSource = remember(item.id){ MutableInteractionSource() }
    val isPressed by interactionSource.collectIsClickedAsState()
    val imageFocusRequester = remember(item.id) { FocusRequester() }
    // This holds the image's measured height in pixels and sizes both the hidden field and the
    // cursor. It is 0 until the image has been laid out.
    val heightInPx = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    if(item.isEditable){
        LaunchedEffect(item.id,item.isFocused) {
            Log.d(
                "ImageItem",
                "isFocused: ${item.isFocused}, ${item.id}, ${item.type}"
            )
            if(item.isFocused) {
                Log.d(
                    "ImageItem",
                    "isFocused requestFocus, ${item.id}, ${item.type}"
                )
                imageFocusRequester.requestFocus()
            } else {
                imageFocusRequester.freeFocus()
            }
        }
        LaunchedEffect(item.id,isPressed) {
            // The pressed item is passed through changeFocusInTable with its own id, as cells do
            // with theirs.
            if(isPressed) changeFocusIn(item.changeFocusInTable(item.id))
        }
    }
    Box(
        modifier = Modifier
            .padding(start = 24.dp)
            .fillMaxWidth()
    ) {
        BasicTextField(
            enabled = item.isEditable,
            value = noTextField.value,
            onValueChange = { value ->
                if (value.text.isNotEmpty()){
                    // The typed text is trimmed before forwarding. For example, "x" stays "x", and
                    // "  x\n" loses its trailing blank line and common indent to become "x".
                    addTextFiled(value.text.trimIndent().removeSuffix("\n"))
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {addTextFiled("")}),
            modifier = Modifier
                .focusProperties { this.canFocus = item.isEditable }
                .fillMaxWidth()
                .height(density.run { heightInPx.intValue.toDp() })
                .focusRequester(imageFocusRequester)
                .onKeyEvent {
                    // Backspace is taken as a delete of the image item only when its text is
                    // empty; otherwise the event passes on.
                    if(it.key == Key.Backspace && item.text.isEmpty()){
                        deleteNoteItemField(item)
                        return@onKeyEvent true
                    }
                    return@onKeyEvent false
                },
            interactionSource = interactionSource
        )
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Paths starting with "http" or containing a separator are used as they are.
            // Otherwise, for example, "a.jpg" with mediaPath "/m" becomes "/m/a.jpg".
            var path = item.media?.path ?: ""
            // A bare file name is resolved against the media directory
            if(!path.startsWith("http") && !path.contains(File.separator)) path = "$mediaPath${File.separator}$path"
            // The !! below makes a non-null media a precondition of this composable; the stored
            // rotation is applied by RotateTransformation before display.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(path)
                    .transformations(RotateTransformation(item.media!!.rotation))
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // Each layout stores the rendered image height, which resizes the hidden
                        // text field and the cursor on the next composition.
                        heightInPx.intValue = it.size.height
                    }
                    .clickable {
                        viewMedia(item)
                        Log.d("ImageItem", "clickable: ${item.id}, ${item.type}, ${item.media?.path}")
                    }
            )
            // The pixel height is converted with the current density, so the cursor spans the full
            // image height.
            val cursorHeight = density.run { heightInPx.intValue.toDp() }
            ImageCursor(this,item.isFocused,cursorHeight)
        }
    }
}

/**
 * Draws a blinking 2 dp vertical bar at the top-end of the image Box while active. It takes the
 * BoxScope so it can use align on the parent Box.
 */
@Composable
private fun ImageCursor(
    scope: BoxScope,
    active: Boolean,
    cursorHeight: Dp
) {
    val cursor = remember { mutableStateOf(false) }
    // The effect restarts whenever active changes. When inactive, the bar is hidden and the effect
    // ends. When active, the bar first shows after 500 ms and then toggles every 500 ms until the
    // effect is cancelled.
    LaunchedEffect(active) {
        if(!active){
            cursor.value = false
            return@LaunchedEffect
        }
        delay(500)
        while (true) {
            cursor.value = !cursor.value
            delay(500)
        }
    }
    if(cursor.value) {
        // Running in the parent's BoxScope allows TopEnd alignment. The 22 dp end padding places
        // the bar just inside the image, which has 24 dp end padding.
        scope.run {
            Box(
                modifier = Modifier
                    .padding(end = 22.dp)
                    .align(Alignment.TopEnd)
                    .width(2.dp)
                    .height(cursorHeight)
                    .background(Color.Black)
            )
        }
    }
}

/**
 * Renders table.cells as one bordered row of equal-width cells. A null table draws nothing.
 */
@Composable
@Preview(showBackground = true)
fun TableItem(
    item: NoteItem = mockTableItem,
    isDarkTheme:Boolean = false,
    isPreviousItemTable:Boolean = false,
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    deleteNoteItemField: (NoteItem) -> Unit = {}
){
    val table = item.table ?: return
    val tableBorderColor = MaterialTheme.colorScheme.onBackground
    val tableBorder = 0.25.dp
    // One requester per cell, created when item.id is first seen and sized from the cell count at
    // that time. The list is indexed in step with table.cells below.
    val cellFocusRequesters = remember(item.id) {
        List(table.cells.size) { FocusRequester() }
    }
    // IntrinsicSize.Max makes the row as tall as its tallest cell, so every cell's fillMaxHeight
    // matches it. The 0.5 dp top border is drawn only when the previous item is not a table, so
    // stacked rows don't double the line between them.
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .topBorder(if(!isPreviousItemTable) 0.5.dp else 0.dp,tableBorderColor)
            .bottomBorder(color = tableBorderColor)
            .startBorder(color = tableBorderColor)
            .endBorder(color = tableBorderColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each cell gets weight 1f, an equal share of the width. getOrNull gives the requester of
        // the cell to the left; for three cells that is null, then r0, then r1.
        table.cells.forEachIndexed { index, cell ->
            CellItem(
                modifier = Modifier
                    .fillMaxHeight()
                    .border(color = tableBorderColor, width = tableBorder)
                    .padding(8.dp)
                    .weight(1f),
                isDarkTheme = isDarkTheme,
                item = item,
                cell = cell,
                isFirstCell = index == 0,
                currentFocusRequester = cellFocusRequesters[index],
                previousFocusRequester = cellFocusRequesters.getOrNull(index - 1),
                updateNoteItem = updateNoteItem,
                changeFocusIn = changeFocusIn,
                deleteNoteItemField = deleteNoteItemField
            )
        }
    }
}

/**
 * Renders a plain paragraph as a multiline field. Edits are reported as item copies carrying text
 * and selection, and the field state is rebuilt from the next item the parent passes in.
 */
@Composable
@Preview(showBackground = true)
fun TextFieldItem(
    item: NoteItem = mockTextItem,
    isDarkTheme:Boolean = false,
    updateNoteItem: (NoteItem) -> Unit = {},
    changeFocusIn: (NoteItem) -> Unit = {},
    deleteTextField: (NoteItem) -> Unit = {},
){
    // The key is the item plus the theme, so each model update rebuilds the styled text and
    // restores the stored cursor range.
    val state = remember(item,isDarkTheme) {
        mutableStateOf(
            TextFieldValue(
                annotatedString = getAnnotatedString(item, isDarkTheme),
                selection = TextRange(item.cursorStartIndex,item.cursorEndIndex)
            )
        )
    }

    val textFieldFocusRequester = remember (item.id) { FocusRequester() }
    val interactionSource = remember (item.id) { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsClickedAsState()
    val bringIntoViewRequester = remember(item.id) { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    if(item.isEditable){
        LaunchedEffect(item.id,item.isFocused) {
            Log.d("TextFieldItem", "isFocused ${item.isFocused}, ${item.id}")
            if(item.isFocused) {
                Log.d("TextFieldItem", "isFocused requestFocus, ${item.id}")
                // Focus is requested only for editable items whose model flag is set; clearing the
                // flag frees it.
                textFieldFocusRequester.requestFocus()
            }else {
                textFieldFocusRequester.freeFocus()
            }
        }
        LaunchedEffect(item.id,isPressed) {
            if(isPressed) {
                Log.d("TextFieldItem", "isPressed changeFocusItem ${item.id}")
                // The item itself is passed to the parent, which is expected to mark it focused.
                changeFocusIn(item)
            }
        }
    }

    // onValueChange skips values whose text and selection both equal the current state, so a
    // callback that changes neither does not send an update.
    BasicTextField(
        value = state.value,
        onValueChange = { value ->
            if(value.text == state.value.text && value.selection == state.value.selection) return@BasicTextField
            updateNoteItem(
                item.copy(
                    text = value.text,
                    cursorStartIndex = value.selection.start,
                    cursorEndIndex = value.selection.end
                )
            )
        },
        enabled = item.isEditable,
        modifier = Modifier
            .focusProperties { this.canFocus = item.isEditable }
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .focusRequester(textFieldFocusRequester)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onKeyEvent {
                // This is true only for a collapsed selection at offset 0 of the current field
                // text, computed as in CheckBoxItem.
                val isEmptyCursor = if (state.value.selection.start != state.value.selection.end) false else state.value.text.substring(0, state.value.selection.start).isEmpty()
                // Backspace on an empty item or at the start of the text is consumed and handed to
                // deleteTextField. For example, "hello" with the cursor at 0 goes to
                // deleteTextField, while the cursor at 3 deletes a character normally.
                if (it.key == Key.Backspace && (item.text.isEmpty() || isEmptyCursor)) {
                    deleteTextField(item)
                    return@onKeyEvent true
                }
                return@onKeyEvent false
            },
        textStyle = TextStyle(color = MaterialTheme.colorScheme.secondary, fontSize = 16.sp, lineHeight = 29.sp),
        singleLine = false,
        onTextLayout = { textLayoutResult->
            if(item.isFocused){
                // The scroll target is the model's cursorEndIndex, clamped to the laid-out text
                // length, for example 9 against 6 characters gives 6.
                scope.launch {
                    // Keep the cursor of the focused item on screen
                    val cursorIndex = item.cursorEndIndex
                        .coerceIn(0, textLayoutResult.layoutInput.text.length)
                    bringIntoViewRequester.bringIntoView(textLayoutResult.getCursorRect(cursorIndex))
                }
            }
        },
        interactionSource = interactionSource,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.secondary),
    )
}
