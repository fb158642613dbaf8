/*
 * Binds mRotate, newUpdateTime and fileId to placeholders 1 to 3 of sql, steps the statement once
 * and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateRecycleBinRecoveryRotateLambda(
    private val sql: String,
    private val mRotate: Float,
    private val newUpdateTime: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            // The Float is widened to Double for binding, so 90f binds as 90.0.
            statement.bindDouble(1, mRotate.toDouble())
            statement.bindLong(2, newUpdateTime)
            statement.bindLong(3, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
