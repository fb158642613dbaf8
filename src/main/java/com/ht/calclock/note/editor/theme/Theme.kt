/*
 * Wraps Compose content in Material 3 theming: darkTheme picks one of two fixed color schemes, the
 * status bar is tinted with that scheme's background and given matching icon contrast, and a
 * single bodyLarge text style is supplied.
 */
package com.ht.calclock.note.editor.theme

import android.app.Activity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val LightColorScheme: ColorScheme = lightColorScheme(
    primary = yellowDark,
    secondary = black,
    tertiary = lightGray,
    background = white,
    onBackground = darkGray
)

private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = yellowDark,
    secondary = white,
    tertiary = darkGray,
    background = black,
    onBackground = darkWhite
)

@Composable
fun NotePadTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // note theme默认为亮色主题

    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    val view = LocalView.current
    // Edit mode is the IDE layout preview; the window code runs only in the running app.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar follows the scheme
        // whenever darkTheme changes.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.background.toArgb()
            // The light theme has a white background and asks for dark status-bar icons; the dark
            // theme asks for light ones.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    // Only bodyLarge is set here; the other Typography styles keep their Material 3 defaults.
    MaterialTheme(
        colorScheme = colorScheme,
        // The body style of TypeKt.java (decompiled Java of Type.kt, kept out of the build).
        typography = Typography(bodyLarge = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 29.sp, letterSpacing = 0.5.sp)),
        content = content
    )
}
