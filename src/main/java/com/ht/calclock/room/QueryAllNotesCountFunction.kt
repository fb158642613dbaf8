/*
 * Runs the given SQL on a connection and returns the first row's first column as an Int, or 0 when
 * no row comes back; the statement is always closed.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

internal class QueryAllNotesCountFunction(private val sql: String) : (SQLiteConnection) -> Int {

    override fun invoke(connection: SQLiteConnection): Int {
        val statement = connection.prepare(sql)
        try {
            val _result: Int
            if (statement.step()) {
                _result = statement.getLong(0).toInt()
            } else {
                _result = 0
            }
            return _result
        } finally {
            statement.close()
        }
    }
}
