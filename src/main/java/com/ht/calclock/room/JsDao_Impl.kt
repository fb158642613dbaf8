/*
 * Implements JsDao on top of a RoomDatabase for the calc_js table, mapping each Js field to one
 * column. Three statement adapters are built once in init and hold the insert, delete and update
 * SQL, binding Js fields to positional parameters. The write methods hand their varargs to those
 * adapters inside performBlocking as a read-write transaction. The read methods prepare a SELECT,
 * bind the host, resolve column indexes by name and copy each row into a new Js. Every prepared
 * statement is closed in a finally block, and each adapter's bind order must match the column
 * order in its SQL.
 */
package com.ht.calclock.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class JsDao_Impl(
  __db: RoomDatabase,
) : JsDao {
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts on a key is replaced rather than making the
   * insert fail.
   */
  private val __insertAdapterOfJs: EntityInsertAdapter<Js>

  /**
   * Deletes by id only, so the other fields of the passed Js have no effect on which row is
   * removed.
   */
  private val __deleteAdapterOfJs: EntityDeleteOrUpdateAdapter<Js>

  /**
   * Uses UPDATE OR ABORT, so a constraint violation aborts the statement instead of silently
   * resolving it.
   */
  private val __updateAdapterOfJs: EntityDeleteOrUpdateAdapter<Js>
  init {
    this.__db = __db
    this.__insertAdapterOfJs = object : EntityInsertAdapter<Js>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `calc_js` (`id`,`url_host`,`js_flag`,`img_js_flag`,`deletedType`,`js_file_path`,`img_js_file_path`) VALUES (?,?,?,?,?,?,?)"

      // Positions 1 to 7 follow the column list in createQuery, so reordering either one without
      // the other writes values into the wrong columns.
      public override fun bind(statement: SQLiteStatement, entity: Js) {
        val _tmpId: Long? = entity.id
        // A null id is bound as SQL NULL, which leaves the choice of key to the table definition.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.url_host)
        statement.bindText(3, entity.js_flag)
        statement.bindText(4, entity.img_js_flag)
        // deletedType is an Int widened to Long for binding, so a value of 2 is stored as 2L and
        // read back with toInt().
        statement.bindLong(5, entity.deletedType.toLong())
        statement.bindText(6, entity.js_file_path)
        statement.bindText(7, entity.img_js_file_path)
      }
    }
    this.__deleteAdapterOfJs = object : EntityDeleteOrUpdateAdapter<Js>() {
      public override fun createQuery(): String = "DELETE FROM `calc_js` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: Js) {
        val _tmpId: Long? = entity.id
        // With a null id the WHERE becomes `id = NULL`, which is never true in SQL, so that entity
        // deletes nothing.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfJs = object : EntityDeleteOrUpdateAdapter<Js>() {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `calc_js` SET `id` = ?,`url_host` = ?,`js_flag` = ?,`img_js_flag` = ?,`deletedType` = ?,`js_file_path` = ?,`img_js_file_path` = ? WHERE `id` = ?"

      // The id is bound twice: position 1 sets the column and position 8 selects the row in WHERE.
      // Both come from the same entity.id, so the key is never changed by an update.
      public override fun bind(statement: SQLiteStatement, entity: Js) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.url_host)
        statement.bindText(3, entity.js_flag)
        statement.bindText(4, entity.img_js_flag)
        statement.bindLong(5, entity.deletedType.toLong())
        statement.bindText(6, entity.js_file_path)
        statement.bindText(7, entity.img_js_file_path)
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
   * All passed entities are written in a single transaction opened by performBlocking in
   * read-write mode.
   */
  public override fun insert(vararg js: Js): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfJs.insert(_connection, js)
  }

  /**
   * handleMultiple runs the delete statement once per entity inside one transaction.
   */
  public override fun delete(vararg js: Js): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfJs.handleMultiple(_connection, js)
  }

  public override fun update(vararg js: Js): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfJs.handleMultiple(_connection, js)
  }

  /**
   * Returns the matching row with the highest id, or null when no row has this host.
   */
  public override fun getJsByUrlHost(urlHost: String): Js? {
    val _sql: String = "SELECT * FROM calc_js WHERE url_host = ? ORDER BY id DESC LIMIT 1"
    // Reads run in read-only mode without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, urlHost)
        // Indexes are resolved by name once before stepping; getColumnIndexOrThrow throws if a
        // column is absent from the result set.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrlHost: Int = getColumnIndexOrThrow(_stmt, "url_host")
        val _columnIndexOfJsFlag: Int = getColumnIndexOrThrow(_stmt, "js_flag")
        val _columnIndexOfImgJsFlag: Int = getColumnIndexOrThrow(_stmt, "img_js_flag")
        val _columnIndexOfDeletedType: Int = getColumnIndexOrThrow(_stmt, "deletedType")
        val _columnIndexOfJsFilePath: Int = getColumnIndexOrThrow(_stmt, "js_file_path")
        val _columnIndexOfImgJsFilePath: Int = getColumnIndexOrThrow(_stmt, "img_js_file_path")
        val _result: Js?
        if (_stmt.step()) {
          _result = Js()
          // Checked with isNull first because getLong would not yield a null for a NULL id.
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.id = null
          } else {
            _result.id = _stmt.getLong(_columnIndexOfId)
          }
          _result.url_host = _stmt.getText(_columnIndexOfUrlHost)
          _result.js_flag = _stmt.getText(_columnIndexOfJsFlag)
          _result.img_js_flag = _stmt.getText(_columnIndexOfImgJsFlag)
          _result.deletedType = _stmt.getLong(_columnIndexOfDeletedType).toInt()
          _result.js_file_path = _stmt.getText(_columnIndexOfJsFilePath)
          _result.img_js_file_path = _stmt.getText(_columnIndexOfImgJsFilePath)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed on both the normal and the exception path.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose url_host equals host, in the order SQLite yields them, or an empty
   * list when none match.
   */
  public override fun selectByHost(host: String): List<Js> {
    // trimMargin removes everything up to and including each leading '|', leaving only the SELECT
    // text and blank lines.
    val _sql: String = """
            |
            |            select * from calc_js where url_host = ?
            |        
            """.trimMargin()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, host)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrlHost: Int = getColumnIndexOrThrow(_stmt, "url_host")
        val _columnIndexOfJsFlag: Int = getColumnIndexOrThrow(_stmt, "js_flag")
        val _columnIndexOfImgJsFlag: Int = getColumnIndexOrThrow(_stmt, "img_js_flag")
        val _columnIndexOfDeletedType: Int = getColumnIndexOrThrow(_stmt, "deletedType")
        val _columnIndexOfJsFilePath: Int = getColumnIndexOrThrow(_stmt, "js_file_path")
        val _columnIndexOfImgJsFilePath: Int = getColumnIndexOrThrow(_stmt, "img_js_file_path")
        val _result: MutableList<Js> = mutableListOf()
        // Each step produces a fresh Js, so the list never holds shared instances.
        while (_stmt.step()) {
          val _item: Js
          _item = Js()
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getLong(_columnIndexOfId)
          }
          _item.url_host = _stmt.getText(_columnIndexOfUrlHost)
          _item.js_flag = _stmt.getText(_columnIndexOfJsFlag)
          _item.img_js_flag = _stmt.getText(_columnIndexOfImgJsFlag)
          _item.deletedType = _stmt.getLong(_columnIndexOfDeletedType).toInt()
          _item.js_file_path = _stmt.getText(_columnIndexOfJsFilePath)
          _item.img_js_file_path = _stmt.getText(_columnIndexOfImgJsFilePath)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row matching both host and js_flag, or null if none does. Because no ORDER
   * BY is given, the row returned among several matches depends on SQLite's scan order.
   */
  public override fun selectByHostAndFlag(host: String, flag: String): Js? {
    val _sql: String = """
            |
            |            select * from calc_js where url_host = ? and js_flag = ? 
            |        
            """.trimMargin()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, host)
        // Parameters are positional: host fills the first placeholder and flag the second,
        // matching their order in the WHERE clause.
        _argIndex = 2
        _stmt.bindText(_argIndex, flag)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrlHost: Int = getColumnIndexOrThrow(_stmt, "url_host")
        val _columnIndexOfJsFlag: Int = getColumnIndexOrThrow(_stmt, "js_flag")
        val _columnIndexOfImgJsFlag: Int = getColumnIndexOrThrow(_stmt, "img_js_flag")
        val _columnIndexOfDeletedType: Int = getColumnIndexOrThrow(_stmt, "deletedType")
        val _columnIndexOfJsFilePath: Int = getColumnIndexOrThrow(_stmt, "js_file_path")
        val _columnIndexOfImgJsFilePath: Int = getColumnIndexOrThrow(_stmt, "img_js_file_path")
        val _result: Js?
        if (_stmt.step()) {
          _result = Js()
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.id = null
          } else {
            _result.id = _stmt.getLong(_columnIndexOfId)
          }
          _result.url_host = _stmt.getText(_columnIndexOfUrlHost)
          _result.js_flag = _stmt.getText(_columnIndexOfJsFlag)
          _result.img_js_flag = _stmt.getText(_columnIndexOfImgJsFlag)
          _result.deletedType = _stmt.getLong(_columnIndexOfDeletedType).toInt()
          _result.js_file_path = _stmt.getText(_columnIndexOfJsFilePath)
          _result.img_js_file_path = _stmt.getText(_columnIndexOfImgJsFilePath)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exposes an empty list, so this DAO needs no type converters for its columns.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
