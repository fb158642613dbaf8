/*
 * Builds the italic toolbar icon as a Compose ImageVector and exposes it as an extension property
 * on MyIconPack. The getter builds the vector on its first read, stores it in the file-private
 * field and returns that same instance on every later read. The 64-unit viewport is scaled to 21
 * dp, so one unit is about 0.33 dp.
 */
package com.ht.calclock.note.editor.theme.myiconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ht.calclock.note.editor.theme.MyIconPack

/**
 * Holds the built icon; it is null until the getter first runs and is never reset in this file.
 */
private var _italic: ImageVector? = null

val MyIconPack.Italic: ImageVector
    get(){
        if (_italic != null) {
            return _italic!!
        }
        _italic = ImageVector.Builder(
            name = "Italic",
            defaultWidth = 21.dp,
            defaultHeight = 21.dp,
            viewportWidth = 64f,
            viewportHeight = 64f,
            autoMirror = false
        ).apply {
            // Covers the whole viewport but draws nothing, since fillAlpha and strokeAlpha are
            // both 0 and the stroke color is itself fully transparent.
            path(
                fill = SolidColor(Color(0xFF4D4D4D)),
                fillAlpha = 0f,
                stroke = SolidColor(Color(0x00000000)),
                strokeAlpha = 0f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(-0.0033f, 0f)
                horizontalLineToRelative(64f)
                verticalLineToRelative(64f)
                horizontalLineToRelative(-64f)
                close()
            }
            // Draws the slanted letter as one filled outline in opaque dark gray; the stroke color
            // has zero alpha, so only the fill shows.
            path(
                fill = SolidColor(Color(0xFF4D4D4D)),
                fillAlpha = 1f,
                stroke = SolidColor(Color(0x00000000)),
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The outline runs from the top bar down the left edge of the stem to the bottom
                // bar, across it, and back up the right edge. It spans y 8.25 to 55.75, which is
                // 47.5 units or about 15.6 dp at 21/64 dp per unit.
                moveTo(26.9025f, 8.25f)
                lineTo(26.4092f, 10.6791f)
                curveTo(31.0394f, 10.4988f, 32.8691f, 11.9361f, 31.8933f, 14.9963f)
                lineTo(24.9984f, 48.7332f)
                curveTo(24.6537f, 52.1541f, 22.2246f, 53.6816f, 17.6952f, 53.3209f)
                lineTo(17.202f, 55.75f)
                lineTo(37.0909f, 55.75f)
                lineTo(37.5841f, 53.3209f)
                curveTo(32.7366f, 53.6816f, 30.928f, 52.1541f, 32.1584f, 48.7332f)
                lineTo(39.0533f, 14.9963f)
                curveTo(39.1487f, 11.9361f, 41.5619f, 10.4988f, 46.2981f, 10.6791f)
                lineTo(46.7914f, 8.25f)
                lineTo(26.9025f, 8.25f)
                close()
            }
        }.build()
        return _italic!!
    }
