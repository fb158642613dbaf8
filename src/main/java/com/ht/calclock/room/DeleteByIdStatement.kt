/*
 * Binds a numeric id to the first placeholder of the supplied SQL and executes it once, closing
 * the statement afterwards.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

internal class DeleteByIdStatement(private val `$sql`: String, private val `$id`: Long) : Lambda<Unit>(1),
    Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(`$sql`)
    try {
      var _argIndex: Int = 1
      // The id is bound as a 64-bit integer, and placeholder indices start at 1, not 0.
      _stmt.bindLong(_argIndex, `$id`)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
