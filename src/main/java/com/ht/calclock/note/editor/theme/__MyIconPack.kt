package com.ht.calclock.note.editor.theme

import androidx.compose.ui.graphics.vector.ImageVector
import com.ht.calclock.note.editor.theme.myiconpack.aligncenter
import com.ht.calclock.note.editor.theme.myiconpack.alignjustify
import com.ht.calclock.note.editor.theme.myiconpack.alignleft
import com.ht.calclock.note.editor.theme.myiconpack.alignright
import com.ht.calclock.note.editor.theme.myiconpack.bold
import com.ht.calclock.note.editor.theme.myiconpack.fontcolor
import com.ht.calclock.note.editor.theme.myiconpack.italic
import com.ht.calclock.note.editor.theme.myiconpack.linethrough
import com.ht.calclock.note.editor.theme.myiconpack.underline

/**
 * One cache shared by every MyIconPack receiver, filled on first read.
 */
private var cachedAllIcons: List<ImageVector>? = null

val MyIconPack.allIcons: List<ImageVector>
    get() {
        // The receiver is never read, so every call returns the same cached list.
        cachedAllIcons?.let { return it }
        // Callers see the icons in this order.
        val icons = listOf(
            aligncenter,
            alignjustify,
            alignleft,
            alignright,
            bold,
            fontcolor,
            italic,
            linethrough,
            underline,
        )
        cachedAllIcons = icons
        return icons
    }
