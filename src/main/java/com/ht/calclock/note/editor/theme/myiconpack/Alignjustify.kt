/*
 * Builds a justified-alignment icon as a Compose ImageVector and exposes it as an extension
 * property on MyIconPack. The first read builds the vector and stores it in a private file-level
 * variable, and every later read returns that cached instance. The image is an invisible square
 * covering the 64-unit viewport, plus one filled path of four near-full-width horizontal bars that
 * share a left edge at x = 7.3542.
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

public val MyIconPack.Alignjustify: ImageVector
    get() {
        if (_alignjustify != null) {
            return _alignjustify!!
        }
        // Builder creates the vector once. apply adds the paths, and build() turns them into the
        // ImageVector that is assigned to the cache.
        _alignjustify = Builder(name = "Alignjustify", defaultWidth = 21.0.dp, defaultHeight =
                21.0.dp, viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // Zero fill and stroke alpha make this square invisible, so it only covers the whole
            // 0..64 viewport.
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 0.0f, stroke = SolidColor(Color(0x00000000)),
                    strokeAlpha = 0.0f, strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(64.0f)
                verticalLineToRelative(64.0f)
                horizontalLineToRelative(-64.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF4D4D4D)), stroke = SolidColor(Color(0x00000000)),
                    strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(7.3542f, 9.25f)
                lineTo(56.6458f, 9.25f)
                lineTo(56.6458f, 14.9375f)
                lineTo(7.3542f, 14.9375f)
                lineTo(7.3542f, 9.25f)
                close()
                moveTo(7.3542f, 35.7917f)
                lineTo(56.6458f, 35.7917f)
                lineTo(56.6458f, 41.4792f)
                lineTo(7.3542f, 41.4792f)
                lineTo(7.3542f, 35.7917f)
                close()
                // The bars at y 22.5208 and 49.0625 end at 56.8542, which is 0.2084 units past the
                // 56.6458 right edge of the other two bars.
                moveTo(7.3542f, 22.5208f)
                lineTo(56.8542f, 22.5208f)
                lineTo(56.8542f, 28.2083f)
                lineTo(7.3542f, 28.2083f)
                lineTo(7.3542f, 22.5208f)
                close()
                moveTo(7.3542f, 49.0625f)
                lineTo(56.8542f, 49.0625f)
                lineTo(56.8542f, 54.75f)
                lineTo(7.3542f, 54.75f)
                lineTo(7.3542f, 49.0625f)
                close()
            }
        }.build()
        // Returns the cached value that was just assigned. The !! is needed because a mutable
        // top-level property cannot be smart-cast.
        return _alignjustify!!
    }

private var _alignjustify: ImageVector? = null
