/*
 * Defines a Compose vector icon of a letter-A outline on a 64-unit viewport with a default size of
 * 21dp. The MyIconPack extension getter creates the ImageVector once and stores it in the
 * file-private variable. Later reads return the stored instance.
 */
package com.ht.calclock.note.editor.theme.myiconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ht.calclock.note.editor.theme.MyIconPack

public val MyIconPack.Fontcolor: ImageVector
    get() {
        if (_fontcolor != null) {
            return _fontcolor!!
        }
        _fontcolor = Builder(name = "Fontcolor", defaultWidth = 21.0.dp, defaultHeight =
                21.0.dp, viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // This is a fully transparent square the size of the viewport; both alphas are 0, so
            // it draws nothing.
            path(fill = SolidColor(Color(0xFF000000)), fillAlpha = 0.0f, stroke =
                    SolidColor(Color(0x00000000)), strokeAlpha = 0.0f, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(-0.0049f, 0.0f)
                horizontalLineToRelative(64.0f)
                verticalLineToRelative(64.0f)
                horizontalLineToRelative(-64.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 1.0f, stroke =
                    SolidColor(Color(0x00000000)), strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The outer contour goes left along the base at y 48, closes the gap between the
                // legs at y 35.9562 from x 22.4076 to 41.3201, climbs to the apex at y 4 and comes
                // down the right leg, which is a clockwise turn on the y-down canvas.
                moveTo(52.4326f, 48.0f)
                lineTo(45.9513f, 48.0f)
                lineTo(41.3201f, 35.9562f)
                lineTo(22.4076f, 35.9562f)
                lineTo(18.0388f, 48.0f)
                lineTo(11.5576f, 48.0f)
                lineTo(28.8576f, 4.0f)
                lineTo(35.1326f, 4.0f)
                lineTo(52.4326f, 48.0f)
                close()
                // This triangular counter is traced in the opposite, counterclockwise order, so
                // NonZero filling leaves it empty; its base at y 30.9875 spans x 24.2513 to
                // 39.5013.
                moveTo(39.5013f, 30.9875f)
                lineTo(32.6388f, 12.6938f)
                curveTo(32.4263f, 12.1062f, 32.1888f, 11.0875f, 31.9326f, 9.625f)
                lineTo(31.7888f, 9.625f)
                curveTo(31.5763f, 10.95f, 31.3263f, 11.975f, 31.0576f, 12.6938f)
                lineTo(24.2513f, 30.9875f)
                lineTo(39.5013f, 30.9875f)
                close()
            }
        }
        .build()
        return _fontcolor!!
    }

private var _fontcolor: ImageVector? = null
