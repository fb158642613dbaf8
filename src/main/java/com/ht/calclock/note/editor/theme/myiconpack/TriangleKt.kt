/*
 * Builds a small upward-pointing triangle icon once, caches it in a file-private field, and
 * returns the cached ImageVector on every later read of the MyIconPack extension property.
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

private var _triangle: ImageVector? = null

val MyIconPack.Triangle: ImageVector
    get(){
        if (_triangle != null) {
            return _triangle!!
        }
        // Viewport and default size are both 14 by 10, so one path unit equals one dp.
        _triangle = ImageVector.Builder(
            name = "Underline",
            defaultWidth = 14.dp,
            defaultHeight = 10.dp,
            viewportWidth = 14f,
            viewportHeight = 10f,
            autoMirror = false
        ).apply {
            // Fill and stroke use the same opaque light gray, so the 1-unit stroke only thickens
            // the outline.
            path(
                fill = SolidColor(Color(0xFFF2F2F2)),
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFFF2F2F2)),
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The apex is at the top center (7, 0), and the base runs along the bottom edge
                // from (14, 10) to (0, 10).
                moveTo(7f, 0f)
                lineTo(14f, 10f)
                lineTo(0f, 10f)
                lineTo(7f, 0f)
                close()
            }
        }.build()
        return _triangle!!
    }
