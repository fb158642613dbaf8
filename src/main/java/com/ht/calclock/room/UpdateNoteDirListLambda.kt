/*
 * Binds newDir and then every id in ids to placeholders of sql, steps the statement once and
 * closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateNoteDirListLambda(
    private val sql: String,
    private val newDir: String,
    private val ids: List<Long>,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindText(1, newDir)
            // ids are bound after the directory argument, starting at index 2
            ids.forEachIndexed { index, id ->
                statement.bindLong(index + 2, id)
            }
            // For ids [7, 9], slots 2 and 3 are filled, so sql needs 1 + ids.size placeholders.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
