/*
 * Executes the supplied SQL once with no bound arguments, so any filter must already be written
 * into the SQL text itself.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

internal class DeleteItemsIncompleteStatement(
  private val `$sql`: String) : Lambda<Unit>(1), Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(`$sql`)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
