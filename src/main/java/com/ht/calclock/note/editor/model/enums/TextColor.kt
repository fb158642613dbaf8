package com.ht.calclock.note.editor.model.enums

/** Colour of formatted text, as hex for the light and the dark theme; BASIC keeps the theme colour. */
enum class TextColor(val lightColor: String, val darkColor: String) {
    BASIC("", ""),
    RED("#E53935", "#FF6F6B"),
    ORANGE("#FB8C00", "#FFB74D"),
    GREEN("#43A047", "#81C784"),
    BLUE("#285DF7", "#82A7FF"),
    GRAY_BLUE("#607D8B", "#90A4AE"),
}
