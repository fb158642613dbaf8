/*
 * Returns the raw data of a theme attribute, following references through the context's current
 * theme.
 */
package com.ht.calclock.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeUtil {
    fun resolveThemeAttribute(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

}
