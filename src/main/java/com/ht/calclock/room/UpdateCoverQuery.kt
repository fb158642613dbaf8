/*
 * Writes the size, cover, duration and file id from the constructor into the four placeholders of
 * the given SQL, then runs the statement once on the connection passed to invoke.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateCover] and runs the statement. */
internal class UpdateCoverQuery(
    private val sql: String,
    private val size: Long,
    private val cover: String,
    private val duration: Long,
    private val fileId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, size)
            _argIndex = 2
            statement.bindText(_argIndex, cover)
            _argIndex = 3
            statement.bindLong(_argIndex, duration)
            _argIndex = 4
            statement.bindLong(_argIndex, fileId)
            // A single step runs the statement and its result is not read. The statement is closed
            // in finally even if a bind or the step throws.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
