/*
 * Provides the underline icon as a lazily created ImageVector on MyIconPack: a U-shaped letter
 * above a rounded bar, in dark gray on a 64-unit viewport shown at 21 dp. The getter fills the
 * private field on first access and returns the same vector after that.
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

private var _underline: ImageVector? = null

val MyIconPack.Underline: ImageVector
    get(){
        if (_underline != null) {
            return _underline!!
        }
        _underline = ImageVector.Builder(
            name = "Underline",
            defaultWidth = 21.dp,
            defaultHeight = 21.dp,
            viewportWidth = 64f,
            viewportHeight = 64f,
            autoMirror = false
        ).apply {
            // Invisible square over the viewport; with fillAlpha and strokeAlpha at 0 it draws
            // nothing.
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
                moveTo(-0.0016f, 0f)
                horizontalLineToRelative(64f)
                verticalLineToRelative(64f)
                horizontalLineToRelative(-64f)
                close()
            }
            // Holds two closed subpaths, the letter and the bar; the stroke color is transparent,
            // so only the opaque fill is visible.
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
                // The bowl of the letter uses cubic curves that approximate quarter circles around
                // (31.9984, 30.8616). The outer radius is 17.4101 with handles 9.6153 long, and
                // the inner radius is 11.1603 with handles 6.1637 long, both a ratio near 0.552.
                // Each stem is 6.2498 units wide.
                moveTo(31.9984f, 48.2717f)
                curveTo(41.6137f, 48.2717f, 49.4085f, 40.477f, 49.4085f, 30.8616f)
                lineTo(49.4085f, 8.0f)
                lineTo(43.1587f, 8.0f)
                lineTo(43.1587f, 30.8616f)
                curveTo(43.1587f, 37.0253f, 38.1621f, 42.0219f, 31.9984f, 42.0219f)
                curveTo(25.8347f, 42.0219f, 20.8381f, 37.0253f, 20.8381f, 30.8616f)
                lineTo(20.8381f, 8.0f)
                lineTo(14.5883f, 8.0f)
                lineTo(14.5883f, 30.8616f)
                curveTo(14.5883f, 40.477f, 22.3831f, 48.2717f, 31.9984f, 48.2717f)
                close()
                // The bar spans x 10.5706 to 53.4262 and y 52.4287 to 56.0. Its end caps have
                // radius 1.7857, half of its 3.5713-unit height, and are drawn as cubic quarter
                // arcs.
                moveTo(51.6405f, 52.4287f)
                lineTo(12.3563f, 52.4287f)
                curveTo(11.3701f, 52.4287f, 10.5706f, 53.2282f, 10.5706f, 54.2144f)
                curveTo(10.5706f, 55.2005f, 11.3701f, 56.0f, 12.3563f, 56.0f)
                lineTo(51.6405f, 56.0f)
                curveTo(52.6267f, 56.0f, 53.4262f, 55.2005f, 53.4262f, 54.2144f)
                curveTo(53.4262f, 53.2282f, 52.6267f, 52.4287f, 51.6405f, 52.4287f)
                close()
            }
        }.build()
        return _underline!!
    }
