/*
 * Binds an MD5 string, a drive id and a file id to the three placeholders of the supplied SQL and
 * runs the statement once on the connection handed to invoke. The statement is closed afterwards,
 * even on failure.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateDriveMD5] and runs the statement. */
internal class UpdateDriveMD5Query(
    private val sql: String,
    private val md5: String,
    private val driveId: String,
    private val fileId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            var _argIndex = 1
            statement.bindText(_argIndex, md5)
            _argIndex = 2
            statement.bindText(_argIndex, driveId)
            _argIndex = 3
            statement.bindLong(_argIndex, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
