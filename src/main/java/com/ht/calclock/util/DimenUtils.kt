package com.ht.calclock.util

/** Kotlin forms of [DimensionUtils.dpToPixels] (dp to px by the display density), as callers name them. */
fun dp(value: Number): Float = DimensionUtils.dpToPixels(value.toFloat())

@JvmName("dpToPixelsOf")
fun dpToPixels(value: Number): Float = DimensionUtils.dpToPixels(value.toFloat())

fun Number.dpToPixels(): Float = DimensionUtils.dpToPixels(toFloat())

fun Number.dpToPx(): Float = DimensionUtils.dpToPixels(toFloat())

object DimenUtils {
    fun dpToPx(value: Number): Float = DimensionUtils.dpToPixels(value.toFloat())
}
