/*
 * Draws the editor's bottom tool bar and the one sheet it may have open above it. Sheet state is
 * held by the caller: it passes bottomSheetState in, and the sheet buttons report the wanted state
 * through changeBottomSheetState. Every other button calls its action callback directly. The
 * format sheet reads the focused item's formats to show which styles are on. It then sends
 * applyFormat a FormatType plus a FormatText in which only that attribute matters.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ht.calclock.note.editor.components.topBorder
import com.ht.calclock.note.editor.model.entities.FormatText
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.enums.BottomSheetType
import com.ht.calclock.note.editor.model.enums.FormatCheckBoxType
import com.ht.calclock.note.editor.model.enums.FormatType
import com.ht.calclock.note.editor.model.enums.NoteColor
import com.ht.calclock.note.editor.model.enums.ParagraphType
import com.ht.calclock.note.editor.model.enums.TextColor
import com.ht.calclock.note.editor.model.enums.TypeText
import com.ht.calclock.note.editor.theme.MyIconPack
import com.ht.calclock.note.editor.theme.dividerColor
import com.ht.calclock.note.editor.theme.fontColor1
import com.ht.calclock.note.editor.theme.myiconpack.Aligncenter
import com.ht.calclock.note.editor.theme.myiconpack.Alignjustify
import com.ht.calclock.note.editor.theme.myiconpack.Alignleft
import com.ht.calclock.note.editor.theme.myiconpack.Alignright
import com.ht.calclock.note.editor.theme.myiconpack.Bold
import com.ht.calclock.note.editor.theme.myiconpack.Fontcolor
import com.ht.calclock.note.editor.theme.myiconpack.Italic
import com.ht.calclock.note.editor.theme.myiconpack.Linethrough
import com.ht.calclock.note.editor.theme.myiconpack.Underline
import com.ht.calclock.note.editor.utils.getColorFromHex
import com.ht.calclock.note.editor.utils.mockNote

/**
 * The editor's tool bar, shown while an item is focused: text format, checkbox, table, picture,
 * link and note colour; the format and colour buttons open their sheet above the bar.
 */
@Preview(showBackground = true)
@Composable
fun NoteDetailBottomBar(
    note: Note = mockNote,
    bottomSheetState: BottomSheetType = BottomSheetType.NONE,
    changeBottomSheetState: (BottomSheetType) -> Unit = {},
    addTextField: (String?) -> Unit = {},
    addCheckBox: (FormatCheckBoxType) -> Unit = {},
    addTable: () -> Unit = {},
    addImage: () -> Unit = {},
    addLink: () -> Unit = {},
    applyParagraph: (ParagraphType) -> Unit = {},
    applyFormat: (FormatType, FormatText) -> Unit = { _, _ -> },
    changeColor: (NoteColor) -> Unit = {},
) {
    // The sheet is placed before the row, so it sits above the buttons, inside the same background
    // and top border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .topBorder(color = dividerColor)
    ) {
        // At most one sheet shows; NONE draws only the button row.
        when (bottomSheetState) {
            // Gets the whole note; the selector finds the focused item itself.
            BottomSheetType.FORMAT_TEXT -> FormatTextsSelector(note, applyParagraph, applyFormat)
            BottomSheetType.NOTE_COLOR -> ChangeColorMenu(changeColor = changeColor)
            BottomSheetType.NONE -> {}
        }
        // A second tap on an open sheet's button closes it.
        val toggle = { type: BottomSheetType ->
            changeBottomSheetState(if (bottomSheetState == type) BottomSheetType.NONE else type)
        }
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            // The format and colour buttons each toggle their own sheet. Opening one replaces the
            // other, since the state holds a single value.
            BarButton(MyIconPack.Fontcolor) { toggle(BottomSheetType.FORMAT_TEXT) }
            // Sends TOGGLE rather than ADD, so the focused item switches between text and checkbox
            // instead of a new item being added.
            BarButton(Icons.Filled.CheckCircle) { addCheckBox(FormatCheckBoxType.TOGGLE) }
            BarButton(Icons.Filled.Menu) { addTable() }
            BarButton(Icons.Filled.Add) { addImage() }
            BarButton(Icons.Filled.Share) { addLink() }
            BarButton(Icons.Filled.Star) { toggle(BottomSheetType.NOTE_COLOR) }
            BarButton(Icons.Filled.Create) { addTextField("") }
        }
    }
}

/**
 * Tinted with the theme's primary colour when selected, else fontColor1. The main row never passes
 * selected, so only sheet buttons light up.
 */
@Composable
private fun BarButton(icon: ImageVector, selected: Boolean = false, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = null, tint = if (selected) MaterialTheme.colorScheme.primary else fontColor1)
    }
}

/**
 * Styles for the focused item: bold, italic, underline, strikethrough and header toggle the style
 * at the caret or over the selection; then text colours and paragraph alignment.
 */
@Composable
private fun FormatTextsSelector(
    note: Note,
    applyParagraph: (ParagraphType) -> Unit,
    applyFormat: (FormatType, FormatText) -> Unit,
) {
    // With no focused item the sheet draws nothing.
    val item = note.focusedItem ?: return
    // The format already covering the caret or selection decides whether a toggle sets or clears.
    val current = item.formatTexts.lastOrNull {
        // A format counts when its range holds the whole caret or selection, ends included, and
        // the last such format in the list wins. Example: format A is 0..5 bold, format B is 2..8
        // italic, and the caret is at 3..3. Both cover the caret and B is last, so Bold shows off
        // and a tap sends isBold = true.
        it.startIndex <= item.cursorStartIndex && item.cursorEndIndex <= it.endIndex
    } ?: FormatText()
    LazyRow(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // Only the named attribute of the sent FormatText is meant to be read, since applyType
        // copies just that one. Its value is the current state negated.
        item { BarButton(MyIconPack.Bold, current.isBold) { applyFormat(FormatType.BOLD, FormatText(isBold = !current.isBold)) } }
        item { BarButton(MyIconPack.Italic, current.isItalic) { applyFormat(FormatType.ITALIC, FormatText(isItalic = !current.isItalic)) } }
        item { BarButton(MyIconPack.Underline, current.isUnderline) { applyFormat(FormatType.UNDERLINE, FormatText(isUnderline = !current.isUnderline)) } }
        item { BarButton(MyIconPack.Linethrough, current.isStrikethrough) { applyFormat(FormatType.STRIKETHROUGH, FormatText(isStrikethrough = !current.isStrikethrough)) } }
        item {
            // Header toggles between HEADER and BODY. A TITLE format counts as not header, so a
            // tap makes it HEADER.
            val header = current.typeText == TypeText.HEADER
            BarButton(Icons.Filled.Create, header) {
                applyFormat(FormatType.TYPE_TEXT, FormatText(typeText = if (header) TypeText.BODY else TypeText.HEADER))
            }
        }
        item(content = ComposableSingletonsNoteDetailBottomBar.lambda1)
        // One swatch per text colour, always drawn with the light-theme hex. BASIC carries no hex
        // and is drawn in fontColor1. The 2 dp ring marks the colour of the covering format.
        items(TextColor.entries) { color ->
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .size(24.dp)
                    .background(if (color == TextColor.BASIC) fontColor1 else getColorFromHex(color.lightColor), CircleShape)
                    .border(if (current.textColor == color) 2.dp else 0.dp, Color.Gray, CircleShape)
                    .clickable { applyFormat(FormatType.TEXT_COLOR, FormatText(textColor = color)) }
            )
        }
        item(content = ComposableSingletonsNoteDetailBottomBar.lambda2)
        // Alignment belongs to the whole item, so selection reads item.paragraphType rather than
        // the covering format.
        items(ParagraphType.entries) { type ->
            val icon = when (type) {
                ParagraphType.LEFT -> MyIconPack.Alignleft
                ParagraphType.CENTER -> MyIconPack.Aligncenter
                ParagraphType.RIGHT -> MyIconPack.Alignright
                ParagraphType.JUSTIFY -> MyIconPack.Alignjustify
            }
            BarButton(icon, item.paragraphType == type) { applyParagraph(type) }
        }
    }
    Spacer(modifier = Modifier.width(8.dp))
}
