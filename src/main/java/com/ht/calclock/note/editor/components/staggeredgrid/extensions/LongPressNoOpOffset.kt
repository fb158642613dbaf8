/*
 * Handler that ignores its Offset, for any parameter that requires an (Offset) -> Unit.
 */
package com.ht.calclock.note.editor.components.staggeredgrid.extensions

import androidx.compose.ui.geometry.Offset

object LongPressNoOpOffset : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // No-op
    }
}
