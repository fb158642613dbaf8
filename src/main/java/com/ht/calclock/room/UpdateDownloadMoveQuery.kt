/*
 * Binds nine values to the supplied SQL: the download status, suffix, file name, current and
 * original paths, update time, MIME type and file MD5, followed by the file id. It then steps the
 * statement once on the connection passed to invoke.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

/** Binds the arguments of [FileDao.updateDownloadMove] and runs the statement. */
internal class UpdateDownloadMoveQuery(
    private val sql: String,
    private val mDownloadStatus: Int,
    private val mSuffix: String,
    private val mFileName: String,
    private val mCurrentPath: String,
    private val mOriginalPath: String,
    private val newUpdateTime: Long,
    private val mMimeType: String,
    private val mFileMD5: String,
    private val fileId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            var _argIndex = 1
            // The Int status is bound through bindLong after toLong, and that widening keeps its
            // value unchanged.
            statement.bindLong(_argIndex, mDownloadStatus.toLong())
            _argIndex = 2
            statement.bindText(_argIndex, mSuffix)
            _argIndex = 3
            statement.bindText(_argIndex, mFileName)
            _argIndex = 4
            statement.bindText(_argIndex, mCurrentPath)
            _argIndex = 5
            statement.bindText(_argIndex, mOriginalPath)
            _argIndex = 6
            statement.bindLong(_argIndex, newUpdateTime)
            _argIndex = 7
            statement.bindText(_argIndex, mMimeType)
            _argIndex = 8
            statement.bindText(_argIndex, mFileMD5)
            _argIndex = 9
            statement.bindLong(_argIndex, fileId)
            // The step result is ignored. The statement is closed in finally whether or not
            // binding and stepping succeed.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
