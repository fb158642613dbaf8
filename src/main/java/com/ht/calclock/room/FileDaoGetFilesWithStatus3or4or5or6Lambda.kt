/*
 * Runs the caller's SQL on the given connection and returns the first column of the first row,
 * narrowed to Int. It returns 0 when no row comes back and closes the statement either way.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

internal class FileDaoGetFilesWithStatus3or4or5or6Lambda(
  private val sql: String,
) : Lambda<Int>(1), Function1<SQLiteConnection, Int> {
  override fun invoke(_connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
