/*
 * Draws the top bar of the note detail screen in Jetpack Compose and hands every user action back
 * to the caller through callbacks. NoteDetailTopBar picks one of two layouts. When the note is
 * both editable and being edited, it shows an inline title field and a confirm button. Otherwise
 * it shows a read-only title followed by an edit icon, an overflow menu or a selection toggle,
 * chosen from its flags. OptionMenu keeps its own expanded flag, while DeleteNoteDialog,
 * ChangeColorMenu and ColorItem are standalone pieces that forward a confirmation or a chosen
 * NoteColor.
 */
package com.ht.calclock.note.editor.ui.detail

import analytics.EventHelper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ht.calclock.R
import com.ht.calclock.Analytics
import com.ht.calclock.note.editor.components.Dialog
import com.ht.calclock.note.editor.components.bottomBorder
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.enums.NoteColor
import com.ht.calclock.note.editor.theme.dividerColor
import com.ht.calclock.note.editor.theme.fontColor1
import com.ht.calclock.note.editor.theme.fontColor3
import com.ht.calclock.note.editor.utils.getColorFromHex
import com.ht.calclock.note.editor.utils.mockNote
import kotlinx.coroutines.launch

/**
 * Overflow button with a dropdown of share, pin or unpin, delete and move. Share, pin and delete
 * run their callback and then close the menu. Move closes the menu first, inside a launched
 * coroutine, and then calls moveNote.
 */
@Composable
private fun OptionMenu(
    isPinned: Boolean = false,
    pinUpNote: () -> Unit = {},
    deleteNote: () -> Unit = {},
    shareNote: () -> Unit = {},
    moveNote: () -> Unit = {},
) {
    // Drives the DropdownMenu's expanded state. Being remembered, it survives recomposition, but
    // it starts again at false whenever OptionMenu re-enters the composition.
    var showMenu by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .padding(start = 24.dp)
    ) {
        // Flips the flag rather than only setting it, so tapping the button while the menu is open
        // closes it.
        IconButton(
            onClick = { showMenu = !showMenu },
            modifier = Modifier.size(24.dp),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_note_more),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = fontColor1
                )
            }
        )
        // An outside tap or back press comes through onDismissRequest, which resets showMenu so
        // the next button tap reopens the menu.
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier
                .wrapContentWidth()
                .background(Color.White, shape = RoundedCornerShape(8.dp))
        ) {
            // The move item is the only shown user of this scope. Its launched block sets showMenu
            // and calls moveNote with no suspension point between them.
            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current
            val textCopied = stringResource(R.string.text_copied)
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(R.string.share_notes),
                        color = fontColor1,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                },
                onClick = {
                    shareNote()
                    showMenu = false
                }
            )
            // The label follows isPinned, but both labels call the same pinUpNote callback, so the
            // caller decides whether the tap pins or unpins.
            DropdownMenuItem(
                text = {
                    val menuText = if (isPinned) {
                        R.string.unpin_notes
                    } else {
                        R.string.pin_notes
                    }
                    Text(
                        text = stringResource(menuText),
                        color = fontColor1,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                },
                onClick = {
                    pinUpNote()
                    showMenu = false
                }
            )
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(R.string.delete_notes),
                        color = fontColor1,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                },
                onClick = {
                    deleteNote()
                    showMenu = false
                }
            )
            // Unlike the other items, this one clears showMenu before running its callback.
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(R.string.move_notes),
                        color = fontColor1,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                },
                onClick = {
                    coroutineScope.launch {
                        showMenu = false
                        moveNote()
                    }
                }
            )
        }
    }

}

/**
 * On yes, deleteNote runs first and then action; on no, only action runs. Action is therefore the
 * hook that fires on either answer.
 */
@Composable
fun DeleteNoteDialog(
    deleteNote: () -> Unit = {},
    action: () -> Unit = {}
) {
    Dialog(
        text = stringResource(R.string.delete_notes_title),
        yesAction = {
            deleteNote()
            action()
        },
        noAction = {
            action()
        }
    )
}

/**
 * Lays out NoteColor entries in rows of four, each row a separate Row emitted in order. The row
 * count uses integer division: 8 entries give 2 full rows, while 10 entries also give 2 rows and
 * the last 2 entries are not drawn.
 */
@Preview(showBackground = true)
@Composable
fun ChangeColorMenu(
    changeColor: (NoteColor) -> Unit = {},
    isDarkTheme: Boolean = false,
) {
    // Remembered once, so the entries list is fetched a single time per composition of this menu.
    val colorList = remember {
        NoteColor.entries
    }
    val row = colorList.size / 4
    for (r in 0 until row) {
        Row(
            modifier = Modifier
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            for (c in 0..3) {
                // Row-major index into colorList; for example, r = 1 and c = 2 gives 1 * 4 + 2 =
                // 6.
                val p = r * 4 + c
                val color = colorList[p]
                ColorItem(color, changeColor, isDarkTheme)
                // Spacers go only between the four items, so there is no trailing gap after the
                // fourth.
                if (c != 3) {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }
}

/**
 * A 36dp circular swatch filled with the NoteColor's light or dark hex value; tapping it passes
 * that same NoteColor to changeColor.
 */
@Composable
fun ColorItem(
    color: NoteColor = NoteColor.PALE_YELLOW,
    changeColor: (NoteColor) -> Unit = {},
    isDarkTheme: Boolean = false
) {
    // Keyed on color and isDarkTheme, so the hex string is parsed again only when one of them
    // changes, not on every recomposition.
    val cardColor: Color = remember(color, isDarkTheme) {
        if (isDarkTheme) {
            getColorFromHex(color.darkColor)
        } else {
            getColorFromHex(color.lightColor)
        }
    }
    Card(
        modifier = Modifier
            .size(36.dp)
            .clickable {
                changeColor(color)
            },
        shape = CircleShape
    ) {
        Box(
            modifier = Modifier
                .background(cardColor)
                .fillMaxSize()
        )
    }

}

/**
 * All state comes from the parameters. The editing layout needs isEditable and isEditing together;
 * isEditing alone still gives the read-only layout. In that layout, isEditable, isSaved and
 * isSelected decide which trailing icons appear.
 */
@Preview(showBackground = true)
@Composable
fun NoteDetailTopBar(
    note: Note = mockNote,
    isSaved: Boolean = true,
    isEditing: Boolean = false,
    isEditable: Boolean = false,
    isSelected: Boolean = false,
    isPinned: Boolean = false,
    saveTitle: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
    clearContentFocus: () -> Unit = {},
    pinUpNote: () -> Unit = {},
    deleteNote: () -> Unit = {},
    saveNote: () -> Unit = {},
    edit: () -> Unit = {},
    toggleSelected: () -> Unit = {},
    moveNote: () -> Unit = {},
    shareNote: () -> Unit = {},
) {
    if (isEditable && isEditing) {
        // Mirrors the title field's focus and drives its border and background. It lives only
        // inside the editing branch, so leaving and re-entering edit mode starts it at false
        // again.
        var isFocused by remember {
            mutableStateOf(false)
        }
        val noteId = note.id
        // Keyed on the note id, so showing a different note creates a fresh requester instead of
        // reusing the old one.
        val focusRequester = remember(noteId) { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .bottomBorder(color = dividerColor)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "Back icon",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onBackClick()
                    },
                tint = fontColor1
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The field is controlled. It shows note.title, and every keystroke goes to saveTitle.
            // The visible text changes only when the caller passes back a note with the new title.
            val title = note.title
            BasicTextField(
                value = title,
                onValueChange = { saveTitle(it) },
                modifier = Modifier
                    .weight(1f, true)
                    .wrapContentHeight()
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                        // When the title gains focus, the caller is asked to drop focus from the
                        // note content, so two text inputs are not focused at once.
                        if (isFocused) {
                            clearContentFocus()
                        }
                    },
                textStyle = TextStyle.Default.copy(
                    color = fontColor1,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .wrapContentHeight()
                            .border(
                                width = if (isFocused) 0.dp else 1.dp,
                                color = if (isFocused) Color.Transparent else Color(0xFFCCCCCC),
                                shape = RoundedCornerShape(3.dp)
                            )
                            .background(
                                color = if (isFocused) Color(0xFFF0F4FF) else Color.Transparent,
                                shape = RoundedCornerShape(3.dp)
                            )
                            .padding(horizontal = 8.dp)
                    ) {
                        // A placeholder appears while the title is empty. It shares the Box with
                        // innerTextField, and both are aligned CenterStart, so the cursor sits
                        // over the hint text.
                        if (note.title.isEmpty()) {
                            Text(
                                text = stringResource(R.string.mask_notes),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.CenterStart),
                                style = TextStyle.Default.copy(
                                    color = fontColor3,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                        }
                        // The vertical padding sits on this inner Box rather than on the
                        // decoration Box, so the border and fill keep the field's full height
                        // around the text.
                        Box(
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxWidth()
                                .align(Alignment.CenterStart)
                        ) {
                            innerTextField()
                        }

                    }
                },
            )

            // The confirm button calls saveNote and then freeFocus on the title's requester. It
            // hides the keyboard only when a controller is available, since the controller can be
            // null, and finally logs a save event.
            Image(
                painter = painterResource(R.drawable.ic_toolbar_confirm),
                contentDescription = "Back icon",
                modifier = Modifier
                    .padding(start = 24.dp)
                    .size(24.dp)
                    .clickable {
                        saveNote()
                        focusRequester.freeFocus()
                        keyboardController?.hide()
                        // Logs under the same event name as the edit icon in the read-only layout;
                        // the "save" value tells the two apart.
                        Analytics.logEvent(
                            "type",
                            "save",
                            EventHelper,
                            "notes_edit_fuc_click"
                        )
                    },
            )
        }
    } else {
        // Read-only layout with the same 56dp height, bottom divider and back icon as the editing
        // layout, so switching modes keeps the bar's size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .bottomBorder(color = dividerColor)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "Back icon",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onBackClick()
                    },
                tint = fontColor1
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The weight of 1 lets the title take all leftover width and pushes the trailing icons
            // to the end. Long titles are cut to one line with an ellipsis.
            Text(
                text = note.title,
                modifier = Modifier
                    .weight(1f, true),
                color = fontColor1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The edit icon appears only for editable notes. Its tap calls edit and logs an "edit"
            // event, and the caller is expected to switch isEditing.
            if (isEditable) {
                Icon(
                    painter = painterResource(R.drawable.ic_note_edit),
                    contentDescription = "Back icon",
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .size(24.dp)
                        .clickable {
                            edit()
                            Analytics.logEvent(
                                "type",
                                "edit",
                                EventHelper,
                                "notes_edit_fuc_click"
                            )
                        },
                    tint = fontColor1
                )
            }
            // The menu needs both flags. An editable but unsaved note shows only the edit icon,
            // and a non-editable note never shows the menu.
            if (isSaved && isEditable) {
                OptionMenu(
                    isPinned,
                    pinUpNote,
                    deleteNote,
                    shareNote,
                    moveNote,
                )
            }
            // Non-editable notes show a selection toggle in place of the edit icon and menu, so
            // the two groups never appear together.
            if (!isEditable) {
                Image(
                    painter = painterResource(
                        if (isSelected) {
                            // The icon only reflects isSelected; toggleSelected leaves the actual
                            // flip to the caller, who passes back the new value.
                            R.drawable.ic_media_selected
                        } else {
                            R.drawable.ic_media_unselect_2
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .size(24.dp)
                        .clickable {
                            toggleSelected()
                        },
                )
            }
        }
    }
}
