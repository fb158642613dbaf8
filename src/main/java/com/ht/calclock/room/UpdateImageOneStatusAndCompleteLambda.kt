/*
 * Binds downloadStatus, then newUpdateTime twice, then fileId to four placeholders of sql, steps
 * the statement once and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateImageOneStatusAndCompleteLambda(
    private val sql: String,
    private val downloadStatus: Int,
    private val newUpdateTime: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindLong(1, downloadStatus.toLong())
            statement.bindLong(2, newUpdateTime)
            // The same time also fills placeholder 3, so sql must have four placeholders in this
            // order.
            statement.bindLong(3, newUpdateTime)
            statement.bindLong(4, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
