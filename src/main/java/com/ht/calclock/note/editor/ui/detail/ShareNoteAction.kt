package com.ht.calclock.note.editor.ui.detail

import android.content.Context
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
        // The same text goes to the share sheet and the clipboard.
        val noteText = note.shareText
        val mask_share = context.getString(AppResources.string.mask_share)
        IntentHelper.shareText(context, mask_share, noteText)
        // Copied whether or not the user completes the share.
        setClipboard(context, noteText)
        scope.launch {
        }
    }
}
