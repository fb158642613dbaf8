/*
 * Fills seven placeholders of the supplied SQL, in order, with the suffix, cover, duration, file
 * name, original path, MIME type and file id. It then runs the statement once on the connection
 * given to invoke and returns nothing.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateCoverTwo] and runs the statement. */
internal class UpdateCoverTwoQuery(
    private val sql: String,
    private val suffix: String,
    private val cover: String,
    private val duration: Long,
    private val fileName: String,
    private val originalPath: String,
    private val mimeType: String,
    private val fileId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            // Each value goes to a fixed 1-based index, so the placeholders in sql must appear in
            // this same order. If the SQL is reordered without reordering these binds, values land
            // in the wrong columns.
            var _argIndex = 1
            statement.bindText(_argIndex, suffix)
            _argIndex = 2
            statement.bindText(_argIndex, cover)
            _argIndex = 3
            statement.bindLong(_argIndex, duration)
            _argIndex = 4
            statement.bindText(_argIndex, fileName)
            _argIndex = 5
            statement.bindText(_argIndex, originalPath)
            _argIndex = 6
            statement.bindText(_argIndex, mimeType)
            _argIndex = 7
            statement.bindLong(_argIndex, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
