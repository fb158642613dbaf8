/*
 * Binds newDir then oldDir to placeholders 1 and 2 of sql, steps the statement once and closes it
 * even on failure.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateNoteDirLambda(
    private val sql: String,
    private val newDir: String,
    private val oldDir: String,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindText(1, newDir)
            statement.bindText(2, oldDir)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
