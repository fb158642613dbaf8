/*
 * Binds an MD5 string and a file id to the first two placeholders of the supplied SQL, runs the
 * statement once on the connection given to invoke, and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateFileMD5] and runs the statement. */
internal class UpdateFileMD5Query(
    private val sql: String,
    private val md5: String,
    private val fileId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            var _argIndex = 1
            statement.bindText(_argIndex, md5)
            _argIndex = 2
            statement.bindLong(_argIndex, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
