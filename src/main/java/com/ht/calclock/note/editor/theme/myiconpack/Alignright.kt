/*
 * Defines a Compose vector icon of four horizontal bars whose right ends all line up at x 56.6458.
 * The left ends alternate between 7.3541 and 22.5208 on a 64-unit viewport that is drawn at 21dp.
 * The MyIconPack extension getter builds the ImageVector on its first read and stores it in the
 * file-private backing variable. Every later read returns that same instance.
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

/**
 * Returns the cached vector when the backing variable is set; otherwise the builder block runs,
 * and the non-null assertion after the assignment holds because the variable was just written.
 */
public val MyIconPack.Alignright: ImageVector
    get() {
        if (_alignright != null) {
            return _alignright!!
        }
        // One viewport unit is 21/64, about 0.33dp, so each 5.6875-unit-tall bar comes out at
        // roughly 1.9dp.
        _alignright = Builder(name = "Alignright", defaultWidth = 21.0.dp, defaultHeight =
                21.0.dp, viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // Both fillAlpha and strokeAlpha are 0, so this full-viewport square paints nothing.
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 0.0f, stroke =
                    SolidColor(Color(0x00000000)), strokeAlpha = 0.0f, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(-0.0f, 0.0f)
                horizontalLineToRelative(64.0f)
                verticalLineToRelative(64.0f)
                horizontalLineToRelative(-64.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 1.0f, stroke =
                    SolidColor(Color(0x00000000)), strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(56.6458f, 9.25f)
                lineTo(7.3541f, 9.25f)
                lineTo(7.3541f, 14.9375f)
                lineTo(56.6458f, 14.9375f)
                lineTo(56.6458f, 9.25f)
                close()
                moveTo(56.6458f, 35.7917f)
                lineTo(7.3541f, 35.7917f)
                lineTo(7.3541f, 41.4792f)
                lineTo(56.6458f, 41.4792f)
                lineTo(56.6458f, 35.7917f)
                close()
                // The shorter bars start at x 22.5208 and span 34.125 units, against 49.2917 for
                // the long bars.
                moveTo(56.6458f, 22.5208f)
                lineTo(22.5208f, 22.5208f)
                lineTo(22.5208f, 28.2083f)
                lineTo(56.6458f, 28.2083f)
                lineTo(56.6458f, 22.5208f)
                close()
                moveTo(56.6458f, 49.0625f)
                lineTo(22.5208f, 49.0625f)
                lineTo(22.5208f, 54.75f)
                lineTo(56.6458f, 54.75f)
                lineTo(56.6458f, 49.0625f)
                close()
            }
        }
        .build()
        return _alignright!!
    }

private var _alignright: ImageVector? = null
