package com.ht.calclock.util

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object FileSizeUtil {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** Bytes in steps of 1024 with at most two decimals: 1536 gives "1.5 KB", 2097152 gives "2 MB". */
    fun formatByteSize(size: Long): String {
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.lastIndex) {
            value /= 1024
            unit++
        }
        return "${formatDecimal(value)} ${UNITS[unit]}"
    }

    /** At most two decimals, trailing zeros dropped: 1.5 gives "1.5", 2.0 gives "2". */
    fun formatDecimal(value: Double): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value)
}

/** The size of a file as [FileSizeUtil.formatByteSize] shows it. */
fun formatFileSize(file: File): String = FileSizeUtil.formatByteSize(file.length())
