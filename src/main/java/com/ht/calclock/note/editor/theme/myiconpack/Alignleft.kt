/*
 * Builds a left-alignment icon as a Compose ImageVector and exposes it as an extension property on
 * MyIconPack. The getter builds the vector on first read, keeps it in a private file-level
 * variable and returns that instance on every later read. It draws an invisible 64-unit square
 * plus one filled path of four bars, two long and two short, all starting at x = 7.9874.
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

public val MyIconPack.Alignleft: ImageVector
    get() {
        if (_alignleft != null) {
            return _alignleft!!
        }
        // The viewport is 65 units wide but 64 tall, while the default size is a 21dp square.
        // Horizontal units therefore come out slightly smaller than vertical ones (21/65 against
        // 21/64 dp).
        _alignleft = Builder(name = "Alignleft", defaultWidth = 21.0.dp, defaultHeight =
                21.0.dp, viewportWidth = 65.0f, viewportHeight = 64.0f).apply {
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 0.0f, stroke = SolidColor(Color(0x00000000)),
                    strokeAlpha = 0.0f, strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // Starting at x = 0.5 places the 64-unit transparent square at 0.5..64.5, which
                // centers it within the 65-unit width.
                moveTo(0.5f, 0.0f)
                horizontalLineToRelative(64.0f)
                verticalLineToRelative(64.0f)
                horizontalLineToRelative(-64.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF4D4D4D)), stroke = SolidColor(Color(0x00000000)),
                    strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // The long bars span 7.9874 to 57.0126 and are centered at 32.5, the middle of the
                // 65-unit viewport.
                moveTo(7.9874f, 9.25f)
                lineTo(57.0126f, 9.25f)
                lineTo(57.0126f, 14.9375f)
                lineTo(7.9874f, 14.9375f)
                lineTo(7.9874f, 9.25f)
                close()
                moveTo(7.9874f, 35.7917f)
                lineTo(57.0126f, 35.7917f)
                lineTo(57.0126f, 41.4792f)
                lineTo(7.9874f, 41.4792f)
                lineTo(7.9874f, 35.7917f)
                close()
                // Short bars keep the same left edge but stop at 41.9279, so they are about 33.9
                // units long against about 49.0 for the long bars.
                moveTo(7.9874f, 22.5208f)
                lineTo(41.9279f, 22.5208f)
                lineTo(41.9279f, 28.2083f)
                lineTo(7.9874f, 28.2083f)
                lineTo(7.9874f, 22.5208f)
                close()
                moveTo(7.9874f, 49.0625f)
                lineTo(41.9279f, 49.0625f)
                lineTo(41.9279f, 54.75f)
                lineTo(7.9874f, 54.75f)
                lineTo(7.9874f, 49.0625f)
                close()
            }
        }.build()
        return _alignleft!!
    }

private var _alignleft: ImageVector? = null
