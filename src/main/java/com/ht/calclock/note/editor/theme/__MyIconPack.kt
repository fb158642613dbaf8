/*
 * Lists the nine editor formatting icons (four alignments, bold, italic, underline, strikethrough,
 * font color) as MyIconPack.allIcons, built on first read and then served from a file-level cache.
 */
package com.ht.calclock.note.editor.theme

import androidx.compose.ui.graphics.vector.ImageVector
import com.ht.calclock.note.editor.theme.myiconpack.Aligncenter as aligncenter
import com.ht.calclock.note.editor.theme.myiconpack.Alignjustify as alignjustify
import com.ht.calclock.note.editor.theme.myiconpack.Alignleft as alignleft
import com.ht.calclock.note.editor.theme.myiconpack.Alignright as alignright
import com.ht.calclock.note.editor.theme.myiconpack.Bold as bold
import com.ht.calclock.note.editor.theme.myiconpack.Fontcolor as fontcolor
import com.ht.calclock.note.editor.theme.myiconpack.Italic as italic
import com.ht.calclock.note.editor.theme.myiconpack.Linethrough as linethrough
import com.ht.calclock.note.editor.theme.myiconpack.Underline as underline

/**
 * Null until allIcons is first read; because it lives at file level, every MyIconPack receiver
 * shares it.
 */
private var cachedAllIcons: List<ImageVector>? = null

val MyIconPack.allIcons: List<ImageVector>
    get() {
        // Later reads return this same list instance.
        cachedAllIcons?.let { return it }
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
        // Stored before returning, so later reads skip building the list.
        cachedAllIcons = icons
        return icons
    }
