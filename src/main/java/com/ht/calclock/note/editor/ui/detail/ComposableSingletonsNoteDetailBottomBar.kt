/*
 * Holds two lazy-list item lambdas that each add an 8 dp horizontal gap; as object fields they are
 * built once and reused rather than recreated per call.
 */
package com.ht.calclock.note.editor.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsNoteDetailBottomBar {
    /**
     * Exposed as a static field, with no getter.
     */
    @JvmField
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(8.dp))
    }

    @JvmField
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(8.dp))
    }

}
