/*
 * Binds downloadStatus, newUpdateTime and fileId to placeholders 1 to 3 of sql, steps the
 * statement once and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateImageOneStatusLambda(
    private val sql: String,
    private val downloadStatus: Int,
    private val newUpdateTime: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            // The Int status is widened to Long because only Long binding is used for numbers
            // here.
            statement.bindLong(1, downloadStatus.toLong())
            statement.bindLong(2, newUpdateTime)
            statement.bindLong(3, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
