/*
 * Implements BookMarkDao against a RoomDatabase by turning each DAO call into one SQL statement on
 * the calc_bookmark table. Inserts, deletes and full-row updates go through three adapters built
 * once in init. The other writes and all reads prepare their own statement, bind parameters, step
 * it, and close it in a finally block. Reads map the seven columns of each row into a
 * BookmarkInfo. Every method runs through performBlocking: writes pass read-only false and
 * in-transaction true, reads pass read-only true without a transaction, and each call blocks its
 * caller until the statement finishes.
 */
package com.ht.calclock.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Holds no state beyond the database and the three adapters, all assigned in init and never
 * reassigned.
 */
@StabilityInferred(parameters = 0)
class BookMarkDao_Impl(__db: RoomDatabase): BookMarkDao {
  /**
   * The database handed to every performBlocking call, which supplies the connection each
   * statement is prepared on.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfBookmarkInfo: EntityInsertAdapter<BookmarkInfo>

  private val __deleteAdapterOfBookmarkInfo: EntityDeleteOrUpdateAdapter<BookmarkInfo>

  private val __updateAdapterOfBookmarkInfo: EntityDeleteOrUpdateAdapter<BookmarkInfo>
  /**
   * The adapters are built once so each write reuses a fixed SQL string; in every bind, the index
   * passed to bindX must match the position of its placeholder in that string.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfBookmarkInfo = object : EntityInsertAdapter<BookmarkInfo>() {
      // OR IGNORE skips a row that would break a uniqueness or key constraint instead of failing,
      // so inserting a duplicate is silent rather than an error.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `calc_bookmark` (`id`,`bookmarkTitle`,`bookmarkUrl`,`bookmarkIcon`,`bookmarkLastTime`,`bookmarkToppingTime`,`bookmarkNumberOfClicks`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkInfo) {
        val _tmpId: Long? = entity.id
        // A null id is bound as SQL NULL rather than a number, leaving the table's own rule for
        // that column to decide the stored id.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.bookmarkTitle)
        statement.bindText(3, entity.bookmarkUrl)
        statement.bindText(4, entity.bookmarkIcon)
        statement.bindLong(5, entity.bookmarkLastTime)
        statement.bindLong(6, entity.bookmarkToppingTime)
        // The Int click count is widened because SQLite binds integers as Long.
        statement.bindLong(7, entity.bookmarkNumberOfClicks.toLong())
      }
    }
    this.__deleteAdapterOfBookmarkInfo = object : EntityDeleteOrUpdateAdapter<BookmarkInfo>() {
      // Deletes by id only; a null id binds NULL, and since "= NULL" never matches in SQL, an
      // entity without an id deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `calc_bookmark` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkInfo) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfBookmarkInfo = object : EntityDeleteOrUpdateAdapter<BookmarkInfo>() {
      // Rewrites every column of the row whose id matches; OR ABORT makes a constraint violation
      // fail this statement and undo its changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `calc_bookmark` SET `id` = ?,`bookmarkTitle` = ?,`bookmarkUrl` = ?,`bookmarkIcon` = ?,`bookmarkLastTime` = ?,`bookmarkToppingTime` = ?,`bookmarkNumberOfClicks` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkInfo) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.bookmarkTitle)
        statement.bindText(3, entity.bookmarkUrl)
        statement.bindText(4, entity.bookmarkIcon)
        statement.bindLong(5, entity.bookmarkLastTime)
        statement.bindLong(6, entity.bookmarkToppingTime)
        statement.bindLong(7, entity.bookmarkNumberOfClicks.toLong())
        // The id is read again for the WHERE placeholder at position 8; both placeholders get the
        // same value, so the id column itself never changes.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpId_1)
        }
      }
    }
  }

  /**
   * Returns the new row id from insertAndReturnId, which per Room reports -1 when OR IGNORE
   * skipped the row.
   */
  public override fun insertBookmark(data: BookmarkInfo): Long {
    val _result: Long = performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfBookmarkInfo.insertAndReturnId(_connection, data)
    }
    return _result
  }

  /**
   * handleMultiple runs the delete once per entity inside the single transaction opened by
   * performBlocking, so a failure part way rolls back all of them; an empty call deletes nothing,
   * and the affected-row count is discarded.
   */
  public override fun delete(vararg bookmarkInfo: BookmarkInfo): Unit {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfBookmarkInfo.handleMultiple(_connection, bookmarkInfo)
    }
  }

  /**
   * The affected-row count from handle is discarded, so an entity whose id matches no row is
   * updated silently as a no-op.
   */
  public override fun updateBookmark(bookmarkInfo: BookmarkInfo): Unit {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfBookmarkInfo.handle(_connection, bookmarkInfo)
    }
  }

  /**
   * Empties the table with no WHERE clause; the statement is stepped once, and finally closes it
   * even if step throws.
   */
  public override fun deleteAll(): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM calc_bookmark")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds addCount to the click count of every row whose URL equals url exactly, e.g. 3 clicks with
   * addCount 2 becomes 5; a negative addCount lowers it, and no matching row changes nothing.
   */
  public override fun incrementClickNumberByUrl(url: String, addCount: Int): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("UPDATE calc_bookmark SET bookmarkNumberOfClicks = bookmarkNumberOfClicks + ? WHERE bookmarkUrl = ?")
      try {
        // The amount is placeholder 1 and the URL placeholder 2, matching their order in the SQL
        // rather than the parameter order.
        _stmt.bindLong(1, addCount.toLong())
        _stmt.bindText(2, url)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row with exactly this URL, or null when none exists; with duplicate URLs and
   * no ORDER BY, which row comes back is up to SQLite.
   */
  public override fun findBookmarkByUrl(url: String): BookmarkInfo? {
    val _sql: String = "SELECT * FROM calc_bookmark WHERE bookmarkUrl = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        // Column positions are looked up by name once, before stepping, and getColumnIndexOrThrow
        // throws if the result lacks a column, so a table without one of these seven columns fails
        // here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookmarkTitle: Int = getColumnIndexOrThrow(_stmt, "bookmarkTitle")
        val _columnIndexOfBookmarkUrl: Int = getColumnIndexOrThrow(_stmt, "bookmarkUrl")
        val _columnIndexOfBookmarkIcon: Int = getColumnIndexOrThrow(_stmt, "bookmarkIcon")
        val _columnIndexOfBookmarkLastTime: Int = getColumnIndexOrThrow(_stmt, "bookmarkLastTime")
        val _columnIndexOfBookmarkToppingTime: Int = getColumnIndexOrThrow(_stmt,
            "bookmarkToppingTime")
        val _columnIndexOfBookmarkNumberOfClicks: Int = getColumnIndexOrThrow(_stmt,
            "bookmarkNumberOfClicks")
        val _result: BookmarkInfo?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpBookmarkTitle: String
          _tmpBookmarkTitle = _stmt.getText(_columnIndexOfBookmarkTitle)
          val _tmpBookmarkUrl: String
          _tmpBookmarkUrl = _stmt.getText(_columnIndexOfBookmarkUrl)
          val _tmpBookmarkIcon: String
          _tmpBookmarkIcon = _stmt.getText(_columnIndexOfBookmarkIcon)
          val _tmpBookmarkLastTime: Long
          _tmpBookmarkLastTime = _stmt.getLong(_columnIndexOfBookmarkLastTime)
          val _tmpBookmarkToppingTime: Long
          _tmpBookmarkToppingTime = _stmt.getLong(_columnIndexOfBookmarkToppingTime)
          val _tmpBookmarkNumberOfClicks: Int
          // The stored 64-bit count is narrowed with toInt, which keeps only the low 32 bits for
          // values outside the Int range.
          _tmpBookmarkNumberOfClicks = _stmt.getLong(_columnIndexOfBookmarkNumberOfClicks).toInt()
          _result = BookmarkInfo(id = _tmpId, bookmarkTitle = _tmpBookmarkTitle,
              bookmarkUrl = _tmpBookmarkUrl, bookmarkIcon = _tmpBookmarkIcon,
              bookmarkLastTime = _tmpBookmarkLastTime, bookmarkToppingTime = _tmpBookmarkToppingTime,
              bookmarkNumberOfClicks = _tmpBookmarkNumberOfClicks)
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * EXISTS yields one row holding 0 or 1, so the result is true only when some row has exactly
   * this URL.
   */
  public override fun existsByUrl(url: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM calc_bookmark WHERE bookmarkUrl = ?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Keeps the result false if the statement returns no row at all.
          _result = false
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) returns one row even on an empty table, giving 0; the count is narrowed to Int like
   * the click count.
   */
  public override fun selectAllCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM calc_bookmark"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The same text is bound twice because the query has two placeholders, one per column, each
   * wrapped in % for a substring match: "news" becomes '%news%' and hits any title or URL
   * containing it. The text is not escaped, so % or _ inside it act as wildcards, and an empty
   * string matches every row. At most 10 rows come back, ordered by topping time, then clicks,
   * then last time, all descending.
   */
  public override fun fuzzySearch(str: String): List<BookmarkInfo> {
    val _sql: String =
        "\n        SELECT * FROM calc_bookmark \n        WHERE bookmarkTitle LIKE '%' || ? || '%' \n        OR bookmarkUrl LIKE '%' || ? || '%' \n        ORDER BY bookmarkToppingTime DESC, bookmarkNumberOfClicks DESC, bookmarkLastTime DESC \n        LIMIT 10\n    "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, str)
        _argIndex = 2
        _stmt.bindText(_argIndex, str)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookmarkTitle: Int = getColumnIndexOrThrow(_stmt, "bookmarkTitle")
        val _columnIndexOfBookmarkUrl: Int = getColumnIndexOrThrow(_stmt, "bookmarkUrl")
        val _columnIndexOfBookmarkIcon: Int = getColumnIndexOrThrow(_stmt, "bookmarkIcon")
        val _columnIndexOfBookmarkLastTime: Int = getColumnIndexOrThrow(_stmt, "bookmarkLastTime")
        val _columnIndexOfBookmarkToppingTime: Int = getColumnIndexOrThrow(_stmt,
            "bookmarkToppingTime")
        val _columnIndexOfBookmarkNumberOfClicks: Int = getColumnIndexOrThrow(_stmt,
            "bookmarkNumberOfClicks")
        // Stays empty, not null, when nothing matches.
        val _result: MutableList<BookmarkInfo> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookmarkInfo
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpBookmarkTitle: String
          _tmpBookmarkTitle = _stmt.getText(_columnIndexOfBookmarkTitle)
          val _tmpBookmarkUrl: String
          _tmpBookmarkUrl = _stmt.getText(_columnIndexOfBookmarkUrl)
          val _tmpBookmarkIcon: String
          _tmpBookmarkIcon = _stmt.getText(_columnIndexOfBookmarkIcon)
          val _tmpBookmarkLastTime: Long
          _tmpBookmarkLastTime = _stmt.getLong(_columnIndexOfBookmarkLastTime)
          val _tmpBookmarkToppingTime: Long
          _tmpBookmarkToppingTime = _stmt.getLong(_columnIndexOfBookmarkToppingTime)
          val _tmpBookmarkNumberOfClicks: Int
          _tmpBookmarkNumberOfClicks = _stmt.getLong(_columnIndexOfBookmarkNumberOfClicks).toInt()
          _item = BookmarkInfo(id = _tmpId, bookmarkTitle = _tmpBookmarkTitle,
              bookmarkUrl = _tmpBookmarkUrl, bookmarkIcon = _tmpBookmarkIcon,
              bookmarkLastTime = _tmpBookmarkLastTime, bookmarkToppingTime = _tmpBookmarkToppingTime,
              bookmarkNumberOfClicks = _tmpBookmarkNumberOfClicks)
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one page in the same descending order as fuzzySearch, e.g. offset 20 and pageSize 10
   * give the 21st to 30th rows, fewer near the end and none past it. SQLite treats a negative
   * LIMIT as no upper bound.
   */
  public override fun queryPagingDao(offset: Int, pageSize: Int): List<BookmarkInfo> {
    val _sql: String =
        "\n        SELECT * FROM calc_bookmark \n        ORDER BY bookmarkToppingTime DESC, bookmarkNumberOfClicks DESC, bookmarkLastTime DESC \n        LIMIT ? OFFSET ?\n    "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // LIMIT comes first in the SQL, so pageSize binds to placeholder 1 and offset to 2, the
        // reverse of the parameter order.
        _stmt.bindLong(_argIndex, pageSize.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookmarkTitle: Int = getColumnIndexOrThrow(_stmt, "bookmarkTitle")
        val _columnIndexOfBookmarkUrl: Int = getColumnIndexOrThrow(_stmt, "bookmarkUrl")
        val _columnIndexOfBookmarkIcon: Int = getColumnIndexOrThrow(_stmt, "bookmarkIcon")
        val _columnIndexOfBookmarkLastTime: Int = getColumnIndexOrThrow(_stmt, "bookmarkLastTime")
        val _columnIndexOfBookmarkToppingTime: Int = getColumnIndexOrThrow(_stmt,
            "bookmarkToppingTime")
        val _columnIndexOfBookmarkNumberOfClicks: Int = getColumnIndexOrThrow(_stmt,
            "bookmarkNumberOfClicks")
        val _result: MutableList<BookmarkInfo> = mutableListOf()
        // Each step reads one row into a new BookmarkInfo until the page is exhausted.
        while (_stmt.step()) {
          val _item: BookmarkInfo
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpBookmarkTitle: String
          _tmpBookmarkTitle = _stmt.getText(_columnIndexOfBookmarkTitle)
          val _tmpBookmarkUrl: String
          _tmpBookmarkUrl = _stmt.getText(_columnIndexOfBookmarkUrl)
          val _tmpBookmarkIcon: String
          _tmpBookmarkIcon = _stmt.getText(_columnIndexOfBookmarkIcon)
          val _tmpBookmarkLastTime: Long
          _tmpBookmarkLastTime = _stmt.getLong(_columnIndexOfBookmarkLastTime)
          val _tmpBookmarkToppingTime: Long
          _tmpBookmarkToppingTime = _stmt.getLong(_columnIndexOfBookmarkToppingTime)
          val _tmpBookmarkNumberOfClicks: Int
          _tmpBookmarkNumberOfClicks = _stmt.getLong(_columnIndexOfBookmarkNumberOfClicks).toInt()
          _item = BookmarkInfo(id = _tmpId, bookmarkTitle = _tmpBookmarkTitle,
              bookmarkUrl = _tmpBookmarkUrl, bookmarkIcon = _tmpBookmarkIcon,
              bookmarkLastTime = _tmpBookmarkLastTime, bookmarkToppingTime = _tmpBookmarkToppingTime,
              bookmarkNumberOfClicks = _tmpBookmarkNumberOfClicks)
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converter classes for this DAO, as the returned list is always empty.
   */
  companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
