/*
 * Renders the pin menu entry, using the same pin icon in both states and picking the unpin label
 * when isPinned is true, else the pin-to-top label.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ht.calclock.R
import com.ht.calclock.note.editor.components.MenuItem

internal class PinMenuItemContent(
    private val isPinned: Boolean
) {
    @Composable
    operator fun invoke() {
        // isPinned is fixed at construction, so showing the other label needs a new instance.
        if (isPinned) {
            MenuItem(
                R.drawable.ic_note_pin,
                stringResource(R.string.menu_bookmark_unpin),
            )
        } else {
            MenuItem(
                R.drawable.ic_note_pin,
                stringResource(R.string.menu_bookmark_pin_to_top),
            )
        }
    }
}
