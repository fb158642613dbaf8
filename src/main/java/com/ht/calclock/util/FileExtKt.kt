/*
 * File helpers that check whether a file is a notes-path nmzip archive and turn its length into a
 * readable size string.
 */
package com.ht.calclock.util

import app.config.AppConfig3
import java.io.File

/**
 * The path test is a substring match, so a file qualifies if notesPath appears anywhere in its
 * absolute path and its extension is exactly nmzip.
 */
fun File.isNmzipFile(): Boolean {
    return absolutePath.contains(AppConfig3.notesPath) && extension == "nmzip"
}

fun File.formatFileSize(): String {
    // Steps are powers of 1024, so 1536 bytes lands in the second branch and gives "1.50 KB".
    return when {
        length() < 1024 -> {
            String.format("%.2f B", length().toDouble())
        }

        length() < 1024 * 1024 -> {
            String.format("%.2f KB", length().toDouble() / 1024)
        }

        length() < 1024 * 1024 * 1024 -> {
            String.format("%.2f MB", length().toDouble() / 1024 / 1024)
        }

        else -> {
            String.format("%.2f GB", length().toDouble() / 1024 / 1024 / 1024)
        }
    }
}
