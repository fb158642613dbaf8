/*
 * Binds taskId, mLinkageTaskId and fileId to placeholders 1 to 3 of sql, steps the statement once,
 * and closes it even when a bind or the step throws.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateFileTaskIdLambda(
    private val sql: String,
    private val taskId: Long,
    private val mLinkageTaskId: String,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindLong(1, taskId)
            statement.bindText(2, mLinkageTaskId)
            statement.bindLong(3, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
