package com.ht.calclock.note.editor.model.enums

/** Note background, as hex for the light and the dark theme. */
enum class NoteColor(val lightColor: String, val darkColor: String) {
    BASIC("#FFFFFF", "#1E1E1E"),
    PALE_YELLOW("#FFF8D6", "#4A4325"),
    YELLOW("#FFE98A", "#5C4F14"),
    ORANGE("#FFD8B0", "#5C3A16"),
    PINK("#FFD6E0", "#5A2A36"),
    PURPLE("#E6DAFF", "#3B2F5C"),
    BLUE("#D4E6FF", "#1F3A5C"),
    GREEN("#D8F2D0", "#24452A"),
}
