/*
 * Binds taskId then fileId to placeholders 1 and 2 of sql, steps the statement once and closes it
 * in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateTaskIdLambda(private val sql: String, private val taskId: Long, private val fileId: Long) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindLong(1, taskId)
            statement.bindLong(2, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
