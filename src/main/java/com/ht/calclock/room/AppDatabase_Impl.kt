/*
 * Defines the Room database implementation behind AppDatabase for four tables: calc_file, calc_js,
 * calc_history and calc_bookmark. Room first asks for the open delegate. On a fresh file the
 * delegate runs createAllTables and stamps the identity hash into room_master_table. On every open
 * it starts the invalidation tracker. On schema validation it compares the expected shape of each
 * table with the shape read from the live database. The four DAOs are built lazily around this
 * same instance, so they share its connection handling and tracker. clearAllTables and the
 * converter map name the same four tables and DAOs that the delegate manages.
 */
package com.ht.calclock.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "ArrayInDataClass", "RedundantVisibilityModifier", "LocalVariableName",
  "REDUNDANT_PROJECTION", "FunctionName")
/**
 * Supplies the hooks that AppDatabase leaves abstract: the schema delegate, the invalidation
 * tracker, table clearing, converter and auto-migration metadata, and the four DAO getters.
 */
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built on the first call to its getter and then reused. Kotlin's default lazy is
     * synchronized, so concurrent first callers still share one instance. Each DAO receives this
     * database, which it uses to run its queries.
     */
    private val _fileDao: Lazy<FileDao> = lazy {
        FileDao_Impl(this)
    }

    /**
     * Built on the first getJsDao call and shared afterwards, like the other DAO holders.
     */
    private val _jsDao: Lazy<JsDao> = lazy {
        JsDao_Impl(this)
    }

    /**
     * Built on the first getBookMarkDao call and shared afterwards.
     */
    private val _bookMarkDao: Lazy<BookMarkDao> = lazy {
        BookMarkDao_Impl(this)
    }

    /**
     * Built on the first getHistoryDao call and shared afterwards.
     */
    private val _historyDao: Lazy<HistoryDao> = lazy {
        HistoryDao_Impl(this)
    }

    /**
     * Creates a new delegate object on each call. The version passed is 4. The first hash must
     * equal the value that createAllTables writes into room_master_table, because Room compares
     * the stored hash with it to decide whether the file already has the expected schema. Changing
     * any table here without changing the hashes leaves that check out of step with the real
     * schema.
     */
    public override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
                "b82bf2a02e3083cf2125bef395cbae0e", "d42167ffb139c746066856e0dcb2def0") {
            // Runs only for a database with no schema yet. IF NOT EXISTS keeps a repeated run from
            // failing on tables that already exist. Every column except id is NOT NULL, so DAO
            // writes must supply a value for each one. AUTOINCREMENT on id keeps SQLite from
            // reusing ids of deleted rows.
            public override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `calc_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `source` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `originalPath` TEXT NOT NULL, `originalDir` TEXT NOT NULL, `currentPath` TEXT NOT NULL, `currentDir` TEXT NOT NULL, `currentParentDir` TEXT NOT NULL, `cover` TEXT NOT NULL, `fileType` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `suffix` TEXT NOT NULL, `rotate` REAL NOT NULL, `duration` INTEGER NOT NULL, `deleteTimestamp` INTEGER NOT NULL, `exportTimestamp` INTEGER NOT NULL, `taskId` INTEGER NOT NULL, `linkageTaskId` TEXT NOT NULL, `isDelete` INTEGER NOT NULL, `isNoShow` INTEGER NOT NULL, `downloadLink` TEXT NOT NULL, `websiteLinks` TEXT NOT NULL, `downloadSize` INTEGER NOT NULL, `downloadProgress` INTEGER NOT NULL, `currentSize` TEXT NOT NULL, `downloadRate` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `convertSpeed` TEXT NOT NULL, `createTimestamp` INTEGER NOT NULL, `completionTimestamp` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `downloadCount` INTEGER NOT NULL, `definition` TEXT NOT NULL, `reqHeaders` TEXT NOT NULL, `isReDown` INTEGER NOT NULL, `conversionProgress` REAL NOT NULL, `cacheUrl` TEXT NOT NULL, `isCopy` INTEGER NOT NULL, `isExists` INTEGER NOT NULL, `convertFileSize` TEXT NOT NULL, `fileMD5` TEXT NOT NULL, `driveMD5` TEXT NOT NULL, `driveFileId` TEXT NOT NULL, `deleteDriveTime` INTEGER NOT NULL, `content` TEXT NOT NULL, `plainText` TEXT NOT NULL, `pinnedTime` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `calc_js` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url_host` TEXT NOT NULL, `js_flag` TEXT NOT NULL, `img_js_flag` TEXT NOT NULL, `deletedType` INTEGER NOT NULL, `js_file_path` TEXT NOT NULL, `img_js_file_path` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `calc_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `historyTitle` TEXT NOT NULL, `historyUrl` TEXT NOT NULL, `historyIcon` TEXT NOT NULL, `historyLastTime` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `calc_bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookmarkTitle` TEXT NOT NULL, `bookmarkUrl` TEXT NOT NULL, `bookmarkIcon` TEXT NOT NULL, `bookmarkLastTime` INTEGER NOT NULL, `bookmarkToppingTime` INTEGER NOT NULL, `bookmarkNumberOfClicks` INTEGER NOT NULL)")
                // Room's bookkeeping table holds a single identity-hash row that it reads on later
                // opens.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE with the fixed id overwrites the existing row instead of
                // adding a second one. The hash written here is the same string given as the
                // delegate's first hash.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b82bf2a02e3083cf2125bef395cbae0e')")
            }

            // Drops only the four data tables, so room_master_table survives; Room can call this
            // when it rebuilds the schema destructively. IF EXISTS lets it run against a partly
            // created database without failing.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `calc_file`")
                connection.execSQL("DROP TABLE IF EXISTS `calc_js`")
                connection.execSQL("DROP TABLE IF EXISTS `calc_history`")
                connection.execSQL("DROP TABLE IF EXISTS `calc_bookmark`")
            }

            // Nothing is seeded after creation, so all four tables start empty.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // The tracker has to be wired to this connection before any table-change notification
            // can reach observers of the four tables. Skipping it would leave observed queries
            // unaware of writes.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Clears any FTS sync triggers before a migration runs, so that migration steps do not
            // fire stale triggers.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // No extra work follows a migration. Validation in onValidateSchema is what confirms
            // the result.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the tables one at a time in the order calc_file, calc_js, calc_history,
            // calc_bookmark and returns at the first mismatch. For each table it builds the
            // expected TableInfo, reads the actual one with read, and compares the two with
            // equals. A failure result carries a message naming the table, its entity class, and
            // the expected and found descriptions. Room treats a failed result as a schema that
            // does not match.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsCalcFile: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Column arguments are the name, the SQL type, notNull, the primary-key position,
                // the default value and the origin. For id, notNull is false and the position is
                // 1, matching INTEGER PRIMARY KEY with no NOT NULL in the CREATE statement.
                _columnsCalcFile.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // Every non-key column uses notNull true and position 0, mirroring NOT NULL in the
                // CREATE statement. The default is null because no column declares a DEFAULT, so
                // adding one in the SQL means changing it here too.
                _columnsCalcFile.put("source", TableInfo.Column("source", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("originalPath", TableInfo.Column("originalPath", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("originalDir", TableInfo.Column("originalDir", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("currentPath", TableInfo.Column("currentPath", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("currentDir", TableInfo.Column("currentDir", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("currentParentDir", TableInfo.Column("currentParentDir",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("fileType", TableInfo.Column("fileType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("width", TableInfo.Column("width", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("height", TableInfo.Column("height", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("suffix", TableInfo.Column("suffix", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // Declared as REAL to match the CREATE statement. Any type affinity that differs
                // from the one read back makes the equals check fail.
                _columnsCalcFile.put("rotate", TableInfo.Column("rotate", "REAL", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("duration", TableInfo.Column("duration", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("deleteTimestamp", TableInfo.Column("deleteTimestamp",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("exportTimestamp", TableInfo.Column("exportTimestamp",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("taskId", TableInfo.Column("taskId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("linkageTaskId", TableInfo.Column("linkageTaskId", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("isDelete", TableInfo.Column("isDelete", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("isNoShow", TableInfo.Column("isNoShow", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("downloadLink", TableInfo.Column("downloadLink", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("websiteLinks", TableInfo.Column("websiteLinks", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("downloadSize", TableInfo.Column("downloadSize", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("downloadProgress", TableInfo.Column("downloadProgress",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("currentSize", TableInfo.Column("currentSize", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("downloadRate", TableInfo.Column("downloadRate", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("percent", TableInfo.Column("percent", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("convertSpeed", TableInfo.Column("convertSpeed", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("createTimestamp", TableInfo.Column("createTimestamp",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("completionTimestamp", TableInfo.Column("completionTimestamp",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("downloadStatus", TableInfo.Column("downloadStatus", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("downloadCount", TableInfo.Column("downloadCount", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("definition", TableInfo.Column("definition", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("reqHeaders", TableInfo.Column("reqHeaders", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("isReDown", TableInfo.Column("isReDown", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // Like rotate, this is REAL on both sides. It is one of only two REAL columns in
                // calc_file.
                _columnsCalcFile.put("conversionProgress", TableInfo.Column("conversionProgress",
                        "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("cacheUrl", TableInfo.Column("cacheUrl", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("isCopy", TableInfo.Column("isCopy", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("isExists", TableInfo.Column("isExists", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("convertFileSize", TableInfo.Column("convertFileSize", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("fileMD5", TableInfo.Column("fileMD5", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("driveMD5", TableInfo.Column("driveMD5", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("driveFileId", TableInfo.Column("driveFileId", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("deleteDriveTime", TableInfo.Column("deleteDriveTime",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("plainText", TableInfo.Column("plainText", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcFile.put("pinnedTime", TableInfo.Column("pinnedTime", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // Both sets are empty, so the live table must have no foreign keys and no indices.
                // An index added only in the database, and not here, would fail validation.
                val _foreignKeysCalcFile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCalcFile: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCalcFile: TableInfo = TableInfo("calc_file", _columnsCalcFile,
                        _foreignKeysCalcFile, _indicesCalcFile)
                // Reads the live schema of calc_file from this connection, so the comparison
                // reflects what is actually on disk.
                val _existingCalcFile: TableInfo = read(connection, "calc_file")
                // Example: if a device still has a calc_file without the pinnedTime column, the
                // found column map lacks that entry, equals returns false, and validation reports
                // the mismatch here without checking the other three tables.
                if (!_infoCalcFile.equals(_existingCalcFile)) {
                    // trimMargin strips everything up to and including each leading pipe. The
                    // expected and found TableInfo descriptions are then joined between the labels
                    // to build one readable message.
                    return RoomOpenDelegate.ValidationResult(false, """
                        |calc_file(com.ht.calclock.room.FileMaskInfo).
                        | Expected:
                        |""".trimMargin() + _infoCalcFile + """
                        |
                        | Found:
                        |""".trimMargin() + _existingCalcFile)
                }
                // Same pattern for calc_js. The column names keep the snake_case spelling used in
                // its CREATE statement, and they must match that spelling exactly.
                val _columnsCalcJs: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCalcJs.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcJs.put("url_host", TableInfo.Column("url_host", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcJs.put("js_flag", TableInfo.Column("js_flag", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcJs.put("img_js_flag", TableInfo.Column("img_js_flag", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcJs.put("deletedType", TableInfo.Column("deletedType", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcJs.put("js_file_path", TableInfo.Column("js_file_path", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcJs.put("img_js_file_path", TableInfo.Column("img_js_file_path", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCalcJs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCalcJs: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCalcJs: TableInfo = TableInfo("calc_js", _columnsCalcJs, _foreignKeysCalcJs,
                        _indicesCalcJs)
                // Reached only if calc_file matched. Reads the live calc_js schema for the
                // comparison below.
                val _existingCalcJs: TableInfo = read(connection, "calc_js")
                if (!_infoCalcJs.equals(_existingCalcJs)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |calc_js(com.ht.calclock.room.Js).
                        | Expected:
                        |""".trimMargin() + _infoCalcJs + """
                        |
                        | Found:
                        |""".trimMargin() + _existingCalcJs)
                }
                // Same pattern for calc_history: an auto-increment id plus four NOT NULL columns.
                val _columnsCalcHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCalcHistory.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcHistory.put("historyTitle", TableInfo.Column("historyTitle", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcHistory.put("historyUrl", TableInfo.Column("historyUrl", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcHistory.put("historyIcon", TableInfo.Column("historyIcon", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcHistory.put("historyLastTime", TableInfo.Column("historyLastTime",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCalcHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCalcHistory: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCalcHistory: TableInfo = TableInfo("calc_history", _columnsCalcHistory,
                        _foreignKeysCalcHistory, _indicesCalcHistory)
                // Reached only if both earlier tables matched.
                val _existingCalcHistory: TableInfo = read(connection, "calc_history")
                if (!_infoCalcHistory.equals(_existingCalcHistory)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |calc_history(com.ht.calclock.room.History).
                        | Expected:
                        |""".trimMargin() + _infoCalcHistory + """
                        |
                        | Found:
                        |""".trimMargin() + _existingCalcHistory)
                }
                // Same pattern for calc_bookmark. Its seven columns must match the CREATE
                // statement one for one.
                val _columnsCalcBookmark: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCalcBookmark.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcBookmark.put("bookmarkTitle", TableInfo.Column("bookmarkTitle", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcBookmark.put("bookmarkUrl", TableInfo.Column("bookmarkUrl", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcBookmark.put("bookmarkIcon", TableInfo.Column("bookmarkIcon", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcBookmark.put("bookmarkLastTime", TableInfo.Column("bookmarkLastTime",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcBookmark.put("bookmarkToppingTime", TableInfo.Column("bookmarkToppingTime",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCalcBookmark.put("bookmarkNumberOfClicks", TableInfo.Column("bookmarkNumberOfClicks",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCalcBookmark: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCalcBookmark: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCalcBookmark: TableInfo = TableInfo("calc_bookmark", _columnsCalcBookmark,
                        _foreignKeysCalcBookmark, _indicesCalcBookmark)
                // Reached only if the three earlier tables matched. This is the last table
                // checked.
                val _existingCalcBookmark: TableInfo = read(connection, "calc_bookmark")
                if (!_infoCalcBookmark.equals(_existingCalcBookmark)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |calc_bookmark(com.ht.calclock.room.BookmarkInfo).
                        | Expected:
                        |""".trimMargin() + _infoCalcBookmark + """
                        |
                        | Found:
                        |""".trimMargin() + _existingCalcBookmark)
                }
                // All four tables matched their expected shape, so the result is valid and carries
                // no message.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * The shadow-table map and the view map are both empty, so only the four base tables are
     * observed. Writes to any of them notify queries that observe that table by name.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "calc_file", "calc_js",
                "calc_history", "calc_bookmark")
    }

    /**
     * The first argument false tells performClear that no table declares foreign keys, which
     * matches the empty foreign-key sets in validation. Rows are deleted but the tables remain.
     */
    public override fun clearAllTables() {
        super.performClear(false, "calc_file", "calc_js", "calc_history", "calc_bookmark")
    }

    /**
     * Maps each DAO interface to the converter classes it needs, so Room can check the converters
     * that the builder supplies. The Kotlin lists returned by the DAO companions are stored as
     * they are.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(FileDao::class, FileDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(JsDao::class, JsDao_Impl.requiredConverters)
        _typeConvertersMap.put(BookMarkDao::class, BookMarkDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(HistoryDao::class, HistoryDao_Impl.requiredConverters)
        return _typeConvertersMap
    }

    /**
     * Returns an empty set: no auto-migration spec classes are required.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so this database contributes no automatic migrations of its own. The
     * given specs map is not read.
     */
    public override fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Triggers the lazy creation of the file DAO on the first call; later calls return the same
     * instance.
     */
    public override fun getFileDao(): FileDao = _fileDao.value

    /**
     * Triggers the lazy creation of the JS DAO on the first call; later calls return the same
     * instance.
     */
    public override fun getJsDao(): JsDao = _jsDao.value

    /**
     * Triggers the lazy creation of the bookmark DAO on the first call; later calls return the
     * same instance.
     */
    public override fun getBookMarkDao(): BookMarkDao = _bookMarkDao.value

    /**
     * Triggers the lazy creation of the history DAO on the first call; later calls return the same
     * instance.
     */
    public override fun getHistoryDao(): HistoryDao = _historyDao.value
}
