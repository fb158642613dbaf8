/*
 * Counts rows of one ImportType by binding the type, converted to text by the DAO's converters, to
 * the first placeholder. It reads column 0 of the first row as an Int, returns 0 when no row comes
 * back, and closes the statement in every case.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ht.calclock.importfile.ImportType

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class GetMediaTypeItemCountQuery(
  private val sql: String,
  private val dao: FileDao_Impl,
  private val fileType: ImportType,
) : Function1<SQLiteConnection, Int> {
  override fun invoke(_connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String = dao.__converters.fromImportType(fileType)
      _stmt.bindText(_argIndex, _tmp)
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
