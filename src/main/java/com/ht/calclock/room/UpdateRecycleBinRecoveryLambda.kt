/*
 * Binds newDeleteTimestamp, newUpdateTime, deleteDriveTime and fileId, all as Long, to
 * placeholders 1 to 4 of sql, steps the statement once and closes it in finally.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class UpdateRecycleBinRecoveryLambda(
    private val sql: String,
    private val newDeleteTimestamp: Long,
    private val newUpdateTime: Long,
    private val deleteDriveTime: Long,
    private val fileId: Long,
) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val statement = _connection.prepare(sql)
        try {
            statement.bindLong(1, newDeleteTimestamp)
            statement.bindLong(2, newUpdateTime)
            statement.bindLong(3, deleteDriveTime)
            statement.bindLong(4, fileId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
