/*
 * Turns a note item's format ranges into Compose styled text, parses hex colours and copies text
 * to the system clipboard.
 */
package com.ht.calclock.note.editor.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.ht.calclock.note.editor.model.entities.NoteItem
import com.ht.calclock.note.editor.model.enums.TextColor
import com.ht.calclock.note.editor.model.enums.TypeText

/** "#RRGGBB" or "#AARRGGBB" as a Compose colour. */
fun String.getColorFromHex(): Color = Color(android.graphics.Color.parseColor(this))

/**
 * The extension above also compiles to a static getColorFromHex(String), so this overload needs
 * another JVM name to avoid a signature clash.
 */
@JvmName("colorFromHex")
fun getColorFromHex(hex: String): Color = hex.getColorFromHex()

/** The item's text with each of its formats applied to its range. */
fun getAnnotatedString(item: NoteItem, isDarkTheme: Boolean): AnnotatedString {
    val builder = AnnotatedString.Builder(item.text)
    item.formatTexts.forEach { format ->
        val start = format.startIndex.coerceIn(0, item.text.length)
        val end = format.endIndex.coerceIn(start, item.text.length)
        if (start == end) return@forEach
        // Underline and strikethrough are combined into one decoration so both can show at once.
        val decorations = listOfNotNull(
            TextDecoration.Underline.takeIf { format.isUnderline },
            TextDecoration.LineThrough.takeIf { format.isStrikethrough }
        )
        // BASIC leaves the colour unspecified, so the text keeps the colour of its style or theme.
        val color = if (format.textColor == TextColor.BASIC) Color.Unspecified
        else (if (isDarkTheme) format.textColor.darkColor else format.textColor.lightColor).getColorFromHex()
        builder.addStyle(
            SpanStyle(
                color = color,
                fontSize = if (format.typeText == TypeText.BODY) 16.sp else format.typeText.fontSize.sp,
                fontWeight = if (format.isBold || format.typeText != TypeText.BODY) FontWeight.Bold else null,
                fontStyle = if (format.isItalic) FontStyle.Italic else null,
                textDecoration = if (decorations.isEmpty()) null else TextDecoration.combine(decorations)
            ), start, end
        )
    }
    return builder.toAnnotatedString()
}

/** Puts [text] on the system clipboard. */
fun setClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("note", text))
}
