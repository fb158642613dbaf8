package com.noober.background.drawable

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Backgrounds built in code: colour and the corners in the callers' order (bottom pair, then top pair). */
@RunWith(RobolectricTestRunner::class)
class DrawableCreatorTest {

    @Test
    fun buildsRoundedBackgroundWithCallersCornerOrder() {
        val drawable = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#f5f7fa"))
            .setCornersRadius(0f, 0f, 7f, 7f)
            .build() as GradientDrawable

        assertEquals(Color.parseColor("#f5f7fa"), drawable.color!!.defaultColor)
        // Top-left, top-right, bottom-right, bottom-left, each as an x/y pair: only the top is round.
        assertArrayEquals(floatArrayOf(7f, 7f, 7f, 7f, 0f, 0f, 0f, 0f), drawable.cornerRadii, 0f)
    }
}
