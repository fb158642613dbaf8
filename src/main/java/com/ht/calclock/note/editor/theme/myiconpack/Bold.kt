/*
 * Defines a Compose vector icon of a bold letter B, drawn on a 64-unit viewport with a default
 * size of 21dp. The MyIconPack extension getter builds the ImageVector on its first read and keeps
 * it in the file-private backing variable. It returns that instance on every later read. The glyph
 * is one filled and stroked path made of three contours, and the two inner contours become the
 * holes of the letter.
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

public val MyIconPack.Bold: ImageVector
    get() {
        // The early return skips the rebuild, so the builder runs only while the backing variable
        // is still null.
        if (_bold != null) {
            return _bold!!
        }
        _bold = Builder(name = "Bold", defaultWidth = 21.0.dp, defaultHeight = 21.0.dp,
                viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // This is an invisible 64 by 64 square: with fillAlpha and strokeAlpha both 0 it adds
            // no pixels, and its start x of -0.0049 sits a hair left of the viewport edge.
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
            // The fill and the 3-unit stroke share one color, so the stroke widens every contour
            // by 1.5 units on each side; the left edge at x 14.0608 reaches out to about 12.56,
            // and each hole shrinks by the same amount.
            path(fill = SolidColor(Color(0xFF4D4D4D)), fillAlpha = 1.0f, stroke =
                    SolidColor(Color(0xFF4D4D4D)), strokeAlpha = 1.0f, strokeLineWidth = 3.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The outer contour runs up the left side, right along the top and back down
                // around the bowls, which is clockwise on the y-down canvas.
                moveTo(14.0608f, 55.75f)
                lineTo(14.0608f, 8.25f)
                lineTo(31.8815f, 8.25f)
                curveTo(35.5101f, 8.25f, 38.4158f, 8.7353f, 40.5967f, 9.7081f)
                curveTo(42.8003f, 10.6581f, 44.5175f, 12.1378f, 45.7495f, 14.1472f)
                curveTo(47.002f, 16.134f, 47.6288f, 18.2188f, 47.6288f, 20.4007f)
                curveTo(47.6288f, 22.4308f, 47.0774f, 24.3422f, 45.9766f, 26.1358f)
                curveTo(44.8738f, 27.9284f, 43.2113f, 29.3751f, 40.986f, 30.4769f)
                curveTo(43.8588f, 31.3195f, 46.0623f, 32.7559f, 47.5958f, 34.786f)
                curveTo(49.1509f, 36.8171f, 49.9294f, 39.2148f, 49.9294f, 41.9791f)
                curveTo(49.9294f, 44.2044f, 49.4545f, 46.2779f, 48.5034f, 48.2006f)
                curveTo(47.5741f, 50.1006f, 46.4186f, 51.57f, 45.0359f, 52.6067f)
                curveTo(43.6533f, 53.6435f, 41.9154f, 54.4324f, 39.8192f, 54.9724f)
                curveTo(37.7457f, 55.4908f, 35.1972f, 55.75f, 32.1727f, 55.75f)
                lineTo(14.0608f, 55.75f)
                close()
                // The upper hole goes right, up, left and down, turning opposite to the outer
                // contour, so under NonZero the windings cancel and the area from y 13.855 to
                // 28.2093 stays unfilled.
                moveTo(20.3462f, 28.2093f)
                lineTo(30.6177f, 28.2093f)
                curveTo(33.4047f, 28.2093f, 35.4028f, 28.0255f, 36.6119f, 27.6579f)
                curveTo(38.2104f, 27.1829f, 39.4093f, 26.395f, 40.2085f, 25.2932f)
                curveTo(41.0294f, 24.1914f, 41.4394f, 22.8088f, 41.4394f, 21.1452f)
                curveTo(41.4394f, 19.5684f, 41.0614f, 18.1868f, 40.3056f, 16.9983f)
                curveTo(39.5497f, 15.7891f, 38.4696f, 14.9682f, 37.0652f, 14.5355f)
                curveTo(35.6609f, 14.0822f, 33.2529f, 13.855f, 29.8401f, 13.855f)
                lineTo(20.3462f, 13.855f)
                lineTo(20.3462f, 28.2083f)
                lineTo(20.3462f, 28.2093f)
                close()
                // The lower hole, from y 33.8143 to 50.145, is traced in the same counterclockwise
                // order and is cut out the same way.
                moveTo(20.3462f, 50.145f)
                lineTo(32.1727f, 50.145f)
                curveTo(34.2039f, 50.145f, 35.6289f, 50.0686f, 36.4498f, 49.9178f)
                curveTo(37.8975f, 49.6586f, 39.1067f, 49.226f, 40.0784f, 48.6219f)
                curveTo(41.0511f, 48.0168f, 41.8503f, 47.1422f, 42.4761f, 45.997f)
                curveTo(43.1029f, 44.8302f, 43.4157f, 43.4919f, 43.4157f, 41.9802f)
                curveTo(43.4157f, 40.2082f, 42.9624f, 38.6748f, 42.0558f, 37.3788f)
                curveTo(41.1471f, 36.0612f, 39.8842f, 35.1433f, 38.2641f, 34.6249f)
                curveTo(36.6656f, 34.0848f, 34.3546f, 33.8143f, 31.3301f, 33.8143f)
                lineTo(20.3462f, 33.8143f)
                lineTo(20.3462f, 50.145f)
                lineTo(20.3462f, 50.145f)
                close()
            }
        }
        .build()
        return _bold!!
    }

private var _bold: ImageVector? = null
