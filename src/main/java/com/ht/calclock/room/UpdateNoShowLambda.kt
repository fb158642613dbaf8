/*
 * Binds newIsNoShow as 1 or 0, then newUpdateTime and fileId, to placeholders 1 to 3 of sql, steps
 * the statement once and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateNoShowLambda(
    private val sql: String,
    private val newIsNoShow: Boolean,
    private val newUpdateTime: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindLong(1, if (newIsNoShow) 1L else 0L)
            statement.bindLong(2, newUpdateTime)
            statement.bindLong(3, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
