package com.ht.calclock.note.editor.theme

import androidx.compose.ui.graphics.Color

val yellowDark = Color(0xFFF5B400)
val black = Color(0xFF000000)
val white = Color(0xFFFFFFFF)
val lightGray = Color(0xFFF2F2F2)
val darkGray = Color(0xFF333333)
val darkWhite = Color(0xFFE6E6E6)

/** Main text and icon colour of the editor's bars and menus. */
val fontColor1 = Color(0xFF1A1A1A)
@get:JvmName("getFontColor1Alias")
val FontColor1 = fontColor1
/** Secondary (hint) text colour. */
val fontColor3 = Color(0xFF999999)
val dividerColor = Color(0xFFEEEEEE)
