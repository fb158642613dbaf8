/*
 * Binds a download link to the first placeholder of the supplied SQL and executes it once on the
 * given connection.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

internal class DeleteByDownloadLinkStatement(
  private val `$sql`: String, private val `$downloadLink`: String) : Lambda<Unit>(1), Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(`$sql`)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, `$downloadLink`)
      _stmt.step()
    } finally {
      // Runs even when binding or stepping throws, so the prepared statement is closed in every
      // case.
      _stmt.close()
    }
  }
}
