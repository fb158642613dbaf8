/*
 * Binds originalPath and fileId to placeholders 1 and 2 of sql, steps the statement once, and
 * closes it even if a bind or the step throws.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateOriginalPathLambda(
    private val sql: String,
    private val originalPath: String,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindText(1, originalPath)
            statement.bindLong(2, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
