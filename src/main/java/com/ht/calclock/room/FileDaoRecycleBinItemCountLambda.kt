/*
 * Runs a single-value query and returns the first column of its first row as an Int, or 0 when no
 * row comes back.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress("LocalVariableName")
internal class FileDaoRecycleBinItemCountLambda(
  private val sql: String,
) : (SQLiteConnection) -> Int {
  public override fun invoke(_connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // Only column 0 of the first row is read, and a value outside Int range wraps under toInt.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
