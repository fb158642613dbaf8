/*
 * Builds a centered-alignment icon as a Compose ImageVector and exposes it as an extension
 * property on MyIconPack. The getter builds the vector on first read and stores it in a private
 * file-level variable, so later reads return that same instance without rebuilding it. The drawing
 * is an invisible square covering the whole viewport, then one filled path of four horizontal bars
 * that alternate long and short and are all centered on x = 32.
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

public val MyIconPack.Aligncenter: ImageVector
    get() {
        // A non-null cache means the vector was already built. The !! is needed because Kotlin
        // does not smart-cast a mutable top-level property.
        if (_aligncenter != null) {
            return _aligncenter!!
        }
        // The 64-unit viewport is scaled into 21dp, so one unit is about 0.33dp and each bar's
        // 5.6875-unit height is roughly 1.9dp.
        _aligncenter = Builder(name = "Aligncenter", defaultWidth = 21.0.dp, defaultHeight =
                21.0.dp, viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // Fill and stroke alpha are both zero, so this 64-by-64 square draws nothing and only
            // spans the full viewport.
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 0.0f, stroke = SolidColor(Color(0x00000000)),
                    strokeAlpha = 0.0f, strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(-0.0f, 0.0f)
                horizontalLineToRelative(64.0f)
                verticalLineToRelative(64.0f)
                horizontalLineToRelative(-64.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF4D4D4D)), stroke = SolidColor(Color(0x00000000)),
                    strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(7.3541f, 9.25f)
                lineTo(56.6458f, 9.25f)
                lineTo(56.6458f, 14.9375f)
                lineTo(7.3541f, 14.9375f)
                lineTo(7.3541f, 9.25f)
                close()
                moveTo(7.3541f, 35.7917f)
                lineTo(56.6458f, 35.7917f)
                lineTo(56.6458f, 41.4792f)
                lineTo(7.3541f, 41.4792f)
                lineTo(7.3541f, 35.7917f)
                close()
                // Short bars run from 14.9375 to 49.0625. Their midpoint, (14.9375 + 49.0625) / 2
                // = 32, matches the long bars' midpoint, which is what makes the rows look
                // centered.
                moveTo(14.9375f, 22.5208f)
                lineTo(49.0625f, 22.5208f)
                lineTo(49.0625f, 28.2083f)
                lineTo(14.9375f, 28.2083f)
                lineTo(14.9375f, 22.5208f)
                close()
                moveTo(14.9375f, 49.0625f)
                lineTo(49.0625f, 49.0625f)
                lineTo(49.0625f, 54.75f)
                lineTo(14.9375f, 54.75f)
                lineTo(14.9375f, 49.0625f)
                close()
            }
        }.build()
        return _aligncenter!!
    }

private var _aligncenter: ImageVector? = null
