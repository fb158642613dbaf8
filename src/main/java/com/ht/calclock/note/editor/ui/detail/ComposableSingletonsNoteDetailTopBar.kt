/*
 * Holds four composable slot lambdas: a more icon and three menu entries for share, delete and
 * move, each pairing a drawable with a string resource label.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ht.calclock.R
import com.ht.calclock.note.editor.components.MenuItem

object ComposableSingletonsNoteDetailTopBar {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_right_more_24dp), contentDescription = "More icon")
    }

    /**
     * The label is read through stringResource at composition, so it follows the current locale.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        MenuItem(R.drawable.ic_note_share, stringResource(R.string.mask_share))
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        MenuItem(R.drawable.ic_note_delete, stringResource(R.string.mask_delete))
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        MenuItem(R.drawable.ic_note_move, stringResource(R.string.mask_move))
    }

}
