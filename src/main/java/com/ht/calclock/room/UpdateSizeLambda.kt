/*
 * Binds size then fileId to placeholders 1 and 2 of sql, steps the statement once, and closes it
 * even when a bind or the step throws.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateSizeLambda(
    private val sql: String,
    private val size: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindLong(1, size)
            statement.bindLong(2, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
