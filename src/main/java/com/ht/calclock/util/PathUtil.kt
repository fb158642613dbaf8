package com.ht.calclock.util

import android.content.Context
import java.io.File

object PathUtil {
    /** True for a non-empty text of the digits 0-9 only, as the calculator keys give them ("", "1.5", "+" are not). */
    @JvmStatic
    fun isDigits(text: CharSequence?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }

    @JvmStatic
    fun isNumber(text: CharSequence?): Boolean = isDigits(text)

    /** The app-private folder that holds the intruder photos (ff_<ms>.jpg); made when missing. */
    @JvmStatic
    fun getIntruderSelfieDir(context: Context): File? =
        File(context.filesDir, "intruder").takeIf { it.isDirectory || it.mkdirs() }
}

/** UnlockDialog's name for the same digit check. */
typealias NumberUtil = PathUtil
