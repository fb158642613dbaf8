package com.ht.calclock.note.editor.model.entities

import com.ht.calclock.note.editor.model.enums.FormatType
import com.ht.calclock.note.editor.model.enums.TextColor
import com.ht.calclock.note.editor.model.enums.TypeText
import com.ht.calclock.note.editor.model.utils.getUUID

/**
 * Styling of the text range [startIndex, endIndex) of one note item.
 */
data class FormatText(
    val id: String = getUUID(),
    val idNoteItem: String = "",
    val startIndex: Int = 0,
    val endIndex: Int = 0,
    val typeText: TypeText = TypeText.BODY,
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderline: Boolean = false,
    val isStrikethrough: Boolean = false,
    val textColor: TextColor = TextColor.BASIC,
) {
    /** The same styling, so two such formats that touch or overlap can be one. */
    fun isSameType(other: FormatText): Boolean =
        typeText == other.typeText && isBold == other.isBold && isItalic == other.isItalic &&
            isUnderline == other.isUnderline && isStrikethrough == other.isStrikethrough &&
            textColor == other.textColor

    fun isConsecutiveSameType(other: FormatText): Boolean =
        isSameType(other) && other.startIndex <= endIndex && startIndex <= other.endIndex

    /** True when the format styles nothing, so it can be dropped. */
    val isPlain: Boolean
        get() = isSameType(FormatText())

    /** This format with the attribute of [formatType] taken from [value]. */
    fun applyType(formatType: FormatType, value: FormatText): FormatText = when (formatType) {
        FormatType.TYPE_TEXT -> copy(typeText = value.typeText)
        FormatType.BOLD -> copy(isBold = value.isBold)
        FormatType.ITALIC -> copy(isItalic = value.isItalic)
        FormatType.UNDERLINE -> copy(isUnderline = value.isUnderline)
        FormatType.STRIKETHROUGH -> copy(isStrikethrough = value.isStrikethrough)
        FormatType.TEXT_COLOR -> copy(textColor = value.textColor)
    }
}
