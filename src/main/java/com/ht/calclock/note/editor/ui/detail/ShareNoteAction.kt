/*
 * Shares a note's text through a share intent and copies the same text to the clipboard. The
 * nested MenuAction wraps any share callback for the menu: it closes the menu, runs the callback,
 * then logs an analytics event. The top-level shareNote builds an action and runs it at once.
 */
package com.ht.calclock.note.editor.ui.detail

import android.content.Context
import androidx.compose.runtime.MutableState
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.AppResources
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.utils.setClipboard
import com.ht.calclock.util.IntentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareNoteAction(
    private val note: Note,
    private val context: Context,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // The text is read once, so the share intent and the clipboard get the same value.
        val noteText = note.shareText
        val mask_share = context.getString(AppResources.string.mask_share)
        IntentHelper.shareText(context, mask_share, noteText)
        setClipboard(context, noteText)
        scope.launch {
        }
    }

    /** The menu item's action: hides the menu, shares, and logs the click once the share returned. */
    internal class MenuAction(
        private val shareNote: () -> Unit,
        private val showMenu: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            // The menu is hidden before the callback runs, so it stays closed even if sharing
            // throws.
            showMenu.value = false
            shareNote()

            Analytics.logEvent(
                "type", "share", EventHelper, "notes_edit_fuc_click"
            )
        }
    }
}

/** Shares the note's text and copies it to the clipboard. */
internal fun shareNote(note: Note, context: Context, scope: CoroutineScope) = ShareNoteAction(note, context, scope).invoke()
