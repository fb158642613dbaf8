/*
 * Runs the given SQL and returns the first column of its first row as an Int, or 0 when no row
 * comes back, and always closes the statement.
 */
package com.ht.calclock.room

import androidx.sqlite.SQLiteConnection

class SearchIncompleteQuantityFunction(
    private val sql: String
) : Function1<SQLiteConnection, Int>
{
    override fun invoke(_connection: SQLiteConnection): Int {
        val _stmt = _connection.prepare(sql)
        try {
            val _result: Int
            if (_stmt.step()) {
                _result = _stmt.getLong(0).toInt()
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
