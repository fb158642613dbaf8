/*
 * Binds isCopy, cacheUrl, downloadStatus, newUpdateTime and fileId to placeholders 1 to 5 of sql,
 * steps the statement once and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateImageStatusLambda(
    private val sql: String,
    private val isCopy: Boolean,
    private val cacheUrl: String,
    private val downloadStatus: Int,
    private val newUpdateTime: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            // isCopy is bound as an integer: true gives 1L and false gives 0L.
            statement.bindLong(1, if (isCopy) 1L else 0L)
            statement.bindText(2, cacheUrl)
            statement.bindLong(3, downloadStatus.toLong())
            statement.bindLong(4, newUpdateTime)
            statement.bindLong(5, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
