/*
 * Binds eleven values to the supplied SQL in a fixed order and steps it once on the connection
 * passed to invoke. Unlike the other queries here, the last value bound is the linkage task id
 * rather than a file id. The Int fields status, percent and download count are widened to Long for
 * bindLong, while convertSpeed, convertFileSize and currentSize are bound as text.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateFileAttributes] and runs the statement. */
internal class UpdateFileAttributesQuery(
    private val sql: String,
    private val downloadRate: Long,
    private val convertSpeed: String,
    private val downloadStatus: Int,
    private val downloadProgress: Long,
    private val completionTimestamp: Long,
    private val percent: Int,
    private val size: Long,
    private val convertFileSize: String,
    private val currentSize: String,
    private val downloadCount: Int,
    private val linkageTaskId: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, downloadRate)
            _argIndex = 2
            statement.bindText(_argIndex, convertSpeed)
            _argIndex = 3
            statement.bindLong(_argIndex, downloadStatus.toLong())
            _argIndex = 4
            statement.bindLong(_argIndex, downloadProgress)
            _argIndex = 5
            statement.bindLong(_argIndex, completionTimestamp)
            _argIndex = 6
            statement.bindLong(_argIndex, percent.toLong())
            _argIndex = 7
            statement.bindLong(_argIndex, size)
            _argIndex = 8
            statement.bindText(_argIndex, convertFileSize)
            _argIndex = 9
            statement.bindText(_argIndex, currentSize)
            _argIndex = 10
            statement.bindLong(_argIndex, downloadCount.toLong())
            _argIndex = 11
            // Placeholder 11 takes linkageTaskId. After the single step, the finally closes the
            // statement whether or not the step succeeded.
            statement.bindText(_argIndex, linkageTaskId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
