/*
 * Stores, finds and prunes rows of the calc_history table for a HistoryDao. Three statement
 * adapters built once in init turn a History into bound parameters for insert, delete-by-id and
 * update-by-id. The query methods each prepare their own SQL, bind arguments, read rows back into
 * History objects and close the statement in a finally block. Every method runs through
 * performBlocking on the shared database: writes use a writable connection inside a transaction,
 * and reads use a read-only connection without one. Reads keep rows with historyLastTime > cutoff
 * and the prune removes rows <= cutoff, so one cutoff splits the table between them.
 */
package com.ht.calclock.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements HistoryDao over one RoomDatabase and caches no rows, so each call reads or writes the
 * database afresh.
 */
@Suppress("UNCHECKED_CAST")
public class HistoryDao_Impl(
  __db: RoomDatabase,
) : HistoryDao {
  /**
   * Database every method passes to performBlocking to obtain a connection.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, so the SQL text and bind order stay fixed.
   */
  private val __insertAdapterOfHistory: EntityInsertAdapter<History>

  private val __deleteAdapterOfHistory: EntityDeleteOrUpdateAdapter<History>

  private val __updateAdapterOfHistory: EntityDeleteOrUpdateAdapter<History>
  init {
    this.__db = __db
    // OR REPLACE means a History whose id matches an existing row overwrites that row instead of
    // failing; a null id is bound as SQL NULL.
    this.__insertAdapterOfHistory = object : EntityInsertAdapter<History>() {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `calc_history` (`id`,`historyTitle`,`historyUrl`,`historyIcon`,`historyLastTime`) VALUES (?,?,?,?,?)"

      // Parameter positions follow the column list in createQuery: 1 id, 2 title, 3 url, 4 icon, 5
      // last time.
      public override fun bind(statement: SQLiteStatement, entity: History) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.historyTitle)
        statement.bindText(3, entity.historyUrl)
        statement.bindText(4, entity.historyIcon)
        statement.bindLong(5, entity.historyLastTime)
      }
    }
    this.__deleteAdapterOfHistory = object : EntityDeleteOrUpdateAdapter<History>() {
      // With a null id the parameter is NULL, and `id` = NULL is never true in SQL, so such an
      // entity deletes nothing.
      public override fun createQuery(): String = "DELETE FROM `calc_history` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: History) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfHistory = object : EntityDeleteOrUpdateAdapter<History>() {
      // The same id is bound for both SET and WHERE, so the key itself never changes; a null id
      // matches no row and nothing is updated. OR ABORT makes a constraint violation fail the
      // statement.
      public override fun createQuery(): String = "UPDATE OR ABORT `calc_history` SET `id` = ?,`historyTitle` = ?,`historyUrl` = ?,`historyIcon` = ?,`historyLastTime` = ? WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: History) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.historyTitle)
        statement.bindText(3, entity.historyUrl)
        statement.bindText(4, entity.historyIcon)
        statement.bindLong(5, entity.historyLastTime)
        // Reads entity.id again for the WHERE parameter at position 6.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpId_1)
        }
      }
    }
  }

  /**
   * Deletes each given entity by id inside one transaction; entities without a matching row are
   * passed over without error.
   */
  public override fun delete(vararg history: History): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfHistory.handleMultiple(_connection, history)
  }

  /**
   * Clears the whole table; the statement is closed in finally even if step throws.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM calc_history")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as delete but takes a List; an empty list runs no deletes.
   */
  public override fun deleteHistories(histories: List<History>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfHistory.handleMultiple(_connection, histories)
  }

  /**
   * Returns one row whose url equals url exactly and whose historyLastTime is strictly later than
   * startTime, or null. With no ORDER BY, when several rows match, the one returned is whichever
   * SQLite yields first.
   */
  public override fun findHistoryByUrlAndTime(url: String, startTime: Long): History? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM calc_history WHERE historyUrl = ? AND historyLastTime > ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _argIndex = 2
      _stmt.bindLong(_argIndex, startTime)
      // Column indexes are looked up by name before stepping, so a missing column throws rather
      // than reading the wrong field.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfHistoryTitle: Int = getColumnIndexOrThrow(_stmt, "historyTitle")
      val _columnIndexOfHistoryUrl: Int = getColumnIndexOrThrow(_stmt, "historyUrl")
      val _columnIndexOfHistoryIcon: Int = getColumnIndexOrThrow(_stmt, "historyIcon")
      val _columnIndexOfHistoryLastTime: Int = getColumnIndexOrThrow(_stmt, "historyLastTime")
      val _result: History?
      if (_stmt.step()) {
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpHistoryTitle: String
        // getText is read straight into a non-null String, so these columns are expected to hold
        // no NULLs.
        _tmpHistoryTitle = _stmt.getText(_columnIndexOfHistoryTitle)
        val _tmpHistoryUrl: String
        _tmpHistoryUrl = _stmt.getText(_columnIndexOfHistoryUrl)
        val _tmpHistoryIcon: String
        _tmpHistoryIcon = _stmt.getText(_columnIndexOfHistoryIcon)
        val _tmpHistoryLastTime: Long
        _tmpHistoryLastTime = _stmt.getLong(_columnIndexOfHistoryLastTime)
        _result = History(id = _tmpId, historyTitle = _tmpHistoryTitle, historyUrl =
            _tmpHistoryUrl, historyIcon = _tmpHistoryIcon, historyLastTime = _tmpHistoryLastTime)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns up to 10 rows newer than startTime whose title or url contains str, newest first. Each
   * ? is a separate parameter, so str is bound to both 2 and 3. For example, str "calc" matches
   * the title "Calculator" because SQLite LIKE ignores ASCII case. An empty str matches every row
   * in the time window, and % or _ inside str act as wildcards.
   */
  public override fun fuzzySearch(str: String, startTime: Long): List<History> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "\n        SELECT * FROM calc_history \n        WHERE historyLastTime > ? \n        AND (historyTitle LIKE '%' || ? || '%' OR historyUrl LIKE '%' || ? || '%') \n        ORDER BY historyLastTime DESC \n        LIMIT 10\n    "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, startTime)
      _argIndex = 2
      _stmt.bindText(_argIndex, str)
      _argIndex = 3
      _stmt.bindText(_argIndex, str)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfHistoryTitle: Int = getColumnIndexOrThrow(_stmt, "historyTitle")
      val _columnIndexOfHistoryUrl: Int = getColumnIndexOrThrow(_stmt, "historyUrl")
      val _columnIndexOfHistoryIcon: Int = getColumnIndexOrThrow(_stmt, "historyIcon")
      val _columnIndexOfHistoryLastTime: Int = getColumnIndexOrThrow(_stmt, "historyLastTime")
      val _result: MutableList<History> = mutableListOf()
      // step returns false after the last row, so no matches yield an empty list.
      while (_stmt.step()) {
        val _item: History
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpHistoryTitle: String
        _tmpHistoryTitle = _stmt.getText(_columnIndexOfHistoryTitle)
        val _tmpHistoryUrl: String
        _tmpHistoryUrl = _stmt.getText(_columnIndexOfHistoryUrl)
        val _tmpHistoryIcon: String
        _tmpHistoryIcon = _stmt.getText(_columnIndexOfHistoryIcon)
        val _tmpHistoryLastTime: Long
        _tmpHistoryLastTime = _stmt.getLong(_columnIndexOfHistoryLastTime)
        _item = History(id = _tmpId, historyTitle = _tmpHistoryTitle, historyUrl =
            _tmpHistoryUrl, historyIcon = _tmpHistoryIcon, historyLastTime = _tmpHistoryLastTime)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun insertHistoryDao(history: History): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfHistory.insert(_connection, history)
  }

  /**
   * Returns one page of rows, newest first. LIMIT is bound first and OFFSET second, matching their
   * order in the SQL; for offset 20 and pageSize 10 it returns the 21st to 30th most recent rows.
   */
  public override fun queryPagingDao(offset: Int, pageSize: Int): List<History> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM calc_history ORDER BY historyLastTime DESC LIMIT ? OFFSET ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, pageSize.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, offset.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfHistoryTitle: Int = getColumnIndexOrThrow(_stmt, "historyTitle")
      val _columnIndexOfHistoryUrl: Int = getColumnIndexOrThrow(_stmt, "historyUrl")
      val _columnIndexOfHistoryIcon: Int = getColumnIndexOrThrow(_stmt, "historyIcon")
      val _columnIndexOfHistoryLastTime: Int = getColumnIndexOrThrow(_stmt, "historyLastTime")
      val _result: MutableList<History> = mutableListOf()
      while (_stmt.step()) {
        val _item: History
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpHistoryTitle: String
        _tmpHistoryTitle = _stmt.getText(_columnIndexOfHistoryTitle)
        val _tmpHistoryUrl: String
        _tmpHistoryUrl = _stmt.getText(_columnIndexOfHistoryUrl)
        val _tmpHistoryIcon: String
        _tmpHistoryIcon = _stmt.getText(_columnIndexOfHistoryIcon)
        val _tmpHistoryLastTime: Long
        _tmpHistoryLastTime = _stmt.getLong(_columnIndexOfHistoryLastTime)
        _item = History(id = _tmpId, historyTitle = _tmpHistoryTitle, historyUrl =
            _tmpHistoryUrl, historyIcon = _tmpHistoryIcon, historyLastTime = _tmpHistoryLastTime)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * COUNT(*) yields one row even on an empty table, giving 0 there; the Long count is narrowed
   * with toInt.
   */
  public override fun selectAllCount(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM calc_history"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes every field of history into the row with the same id, inside a transaction.
   */
  public override fun updateHistory(history: History): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfHistory.handle(_connection, history)
  }

  /**
   * Deletes rows with historyLastTime at or before timestamp, which are exactly the rows the reads
   * exclude when given the same value as startTime. For timestamp 1000, a row at 1000 is deleted
   * and a row at 1001 is kept.
   */
  public override fun deleteOutdatedHistory(timestamp: Long): Unit = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM calc_history WHERE historyLastTime <= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, timestamp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column is bound and read directly as text or long, with no type
     * converter.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
