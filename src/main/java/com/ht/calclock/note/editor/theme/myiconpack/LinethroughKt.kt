/*
 * Supplies the strikethrough icon as a cached ImageVector extension on MyIconPack: a rounded
 * horizontal bar across the middle of a 64-unit viewport drawn at 21 dp. The vector is built on
 * the first read of the property, and the stored instance is returned afterwards.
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

private var _linethrough: ImageVector? = null

val MyIconPack.Linethrough: ImageVector
    get(){
        if (_linethrough != null) {
            return _linethrough!!
        }
        _linethrough = ImageVector.Builder(
            name = "Linethrough",
            defaultWidth = 21.dp,
            defaultHeight = 21.dp,
            viewportWidth = 64f,
            viewportHeight = 64f,
            autoMirror = false
        ).apply {
            // Transparent full-viewport square; both alphas are 0, so it adds no pixels.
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
                moveTo(0.0003f, 0.0003f)
                horizontalLineToRelative(63.9994f)
                verticalLineToRelative(63.9994f)
                horizontalLineToRelative(-63.9994f)
                close()
            }
            // Fill and stroke share the opaque gray. The 1-unit stroke adds half a unit on each
            // side, so the 2.8642-unit bar looks about 3.86 units tall. EvenOdd has the same
            // effect as NonZero here because the path is one contour that does not cross itself.
            path(
                fill = SolidColor(Color(0xFF4D4D4D)),
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF4D4D4D)),
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(9.7321f, 30.5679f)
                lineTo(53.2679f, 30.5679f)
                // Each arc radius, 1.4321, is half the bar height (33.4321 minus 30.5679), so the
                // two pairs of arcs form semicircular caps centered at x 53.2679 and x 9.7321.
                arcTo(1.4321f, 1.4321f, 0.0f, false, true, 54.7f, 32.0f)
                lineTo(54.7f, 32.0f)
                arcTo(1.4321f, 1.4321f, 0.0f, false, true, 53.2679f, 33.4321f)
                lineTo(9.7321f, 33.4321f)
                arcTo(1.4321f, 1.4321f, 0.0f, false, true, 8.3f, 32.0f)
                lineTo(8.3f, 32.0f)
                arcTo(1.4321f, 1.4321f, 0.0f, false, true, 9.7321f, 30.5679f)
                close()
            }
        }.build()
        return _linethrough!!
    }
