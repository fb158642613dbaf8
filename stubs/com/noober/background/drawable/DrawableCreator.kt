// Stand-in for BackgroundLibrary's (com.noober.background) DrawableCreator: its Builder makes a
// GradientDrawable from the solid or gradient colours and corner radii given in code.
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableCreator {

    class Builder {
        private var solidColor: Int? = null
        private var gradientColors: IntArray? = null
        private var gradientAngle = 0
        private var radii: FloatArray? = null

        fun setSolidColor(color: Int): Builder = apply { solidColor = color }

        fun setCornersRadius(radius: Float): Builder = setCornersRadius(radius, radius, radius, radius)

        /** The four corners in the order bottom-left, bottom-right, top-left, top-right. */
        fun setCornersRadius(bottomLeft: Float, bottomRight: Float, topLeft: Float, topRight: Float): Builder = apply {
            radii = floatArrayOf(
                topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft
            )
        }

        fun setGradientColor(startColor: Int, centerColor: Int, endColor: Int): Builder = apply {
            gradientColors = intArrayOf(startColor, centerColor, endColor)
        }

        /** Degrees as in a shape's gradient: 0 runs left to right, 90 bottom to top; multiples of 45. */
        fun setGradientAngle(angle: Int): Builder = apply { gradientAngle = angle }

        fun build(): Drawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            val colors = gradientColors
            if (colors != null) {
                drawable.colors = colors
                drawable.orientation = orientation(gradientAngle)
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            } else {
                solidColor?.let { drawable.setColor(it) }
            }
            radii?.let { drawable.cornerRadii = it }
            return drawable
        }

        private fun orientation(angle: Int): GradientDrawable.Orientation =
            when (((angle % 360) + 360) % 360 / 45) {
                1 -> GradientDrawable.Orientation.BL_TR
                2 -> GradientDrawable.Orientation.BOTTOM_TOP
                3 -> GradientDrawable.Orientation.BR_TL
                4 -> GradientDrawable.Orientation.RIGHT_LEFT
                5 -> GradientDrawable.Orientation.TR_BL
                6 -> GradientDrawable.Orientation.TOP_BOTTOM
                7 -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
    }
}
