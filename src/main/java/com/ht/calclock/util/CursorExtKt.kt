/*
 * Null-aware column reads by column name: each looks up the index, returns null when the value is
 * SQL NULL, and otherwise returns the typed value.
 */
package com.ht.calclock.util

import android.database.Cursor

fun Cursor.getStringOrNull(columnName: String): String? {
    // The column must be in the cursor's projection, because the index is used without a check.
    val columnIndex = getColumnIndex(columnName)
    return if (isNull(columnIndex)) null else getString(columnIndex)
}

fun Cursor.getLongOrNull(columnName: String): Long? {
    val columnIndex = getColumnIndex(columnName)
    return if (isNull(columnIndex)) null else getLong(columnIndex)
}

fun Cursor.getIntOrNull(columnName: String): Int? {
    val columnIndex = getColumnIndex(columnName)
    return if (isNull(columnIndex)) null else getInt(columnIndex)
}

fun Cursor.getString(columnName: String): String? = getStringOrNull(columnName)

/**
 * The value is read as a Long and returned boxed as Number.
 */
fun Cursor.getNumber(columnName: String): Number? = getLongOrNull(columnName)
