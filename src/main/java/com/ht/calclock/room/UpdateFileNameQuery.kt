/*
 * Binds a file name, original path, update time and file id, in that order, to the supplied SQL
 * and runs the statement once on the connection passed to invoke.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateFileName] and runs the statement. */
internal class UpdateFileNameQuery(
    private val sql: String,
    private val mFileName: String,
    private val mOriginalPath: String,
    private val newUpdateTime: Long,
    private val fileId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            var _argIndex = 1
            statement.bindText(_argIndex, mFileName)
            _argIndex = 2
            statement.bindText(_argIndex, mOriginalPath)
            _argIndex = 3
            statement.bindLong(_argIndex, newUpdateTime)
            _argIndex = 4
            statement.bindLong(_argIndex, fileId)
            // The step result is not read, and the finally closes the statement even if a bind or
            // the step throws.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
