/*
 * Builds the Room database that holds four entity tables at schema version 4, among them
 * calc_file, calc_js, calc_history and calc_bookmark. createDatabase registers three step
 * migrations and a shared callback. When an older file is opened, Room runs the migrations that
 * match its stored version. Then the callback's onOpen runs performMigrationIfNeeded, which
 * repeats the calc_file column additions if the stored version is still below 4. DAO access goes
 * through abstract getters that Room implements, and each getter is paired with a property so
 * callers can use either form.
 */
package com.ht.calclock.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ht.calclock.room.convert.Converters
import java.util.Locale

/**
 * Version 4 must be the end of the migration chain; raising it without a Migration reaching the
 * new number leaves Room no upgrade path for existing files.
 */
@Database(
    entities = [FileMaskInfo::class, Js::class, History::class, BookmarkInfo::class], version = 4,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * The file Room opens is this name plus the .db suffix, as built in DATABASE_NAME.
         */
        const val DATABASE_NAME2 = "calc_lock_data"//数据库名

        private const val DATABASE_NAME = "$DATABASE_NAME2.db"//数据库名
        /**
         * onCreate runs only when the file is first made, and onOpen runs on every open.
         */
        private val dbCallback = object : Callback() {
            // The locale affects how Android's LOCALIZED collation orders text.
            override fun onCreate(db: SupportSQLiteDatabase) {
                // 设置数据库为 Locale.CHINESE
                db.setLocale(Locale.CHINESE)
            }

            // This runs after Room's own migrations, so a file already moved to version 4 makes
            // every check below false.
            override fun onOpen(db: SupportSQLiteDatabase) {
                // 在这里检查版本号并执行相应的迁移
                performMigrationIfNeeded(db)
            }
        }

        /**
         * 数据库版本变更记录
         */
        //数据库版本改版1.2
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // Defaults let existing rows satisfy NOT NULL, and IF NOT EXISTS keeps each CREATE
            // from failing when its table is already there.
            override fun migrate(database: SupportSQLiteDatabase) {
                //文件表新增列 -原始文件大小
                database.execSQL("ALTER TABLE calc_file ADD COLUMN convertFileSize TEXT NOT NULL DEFAULT ''")
                //JS存储表
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS calc_js (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        url_host TEXT NOT NULL,
                        js_flag TEXT NOT NULL,
                        img_js_flag TEXT NOT NULL,
                        deletedType INTEGER NOT NULL,
                        js_file_path TEXT NOT NULL,
                        img_js_file_path TEXT NOT NULL
                    )
                """.trimIndent()
                )
                //历史记录表
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS calc_history (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        historyTitle TEXT NOT NULL,
                        historyUrl TEXT NOT NULL,
                        historyIcon TEXT NOT NULL,
                        historyLastTime INTEGER NOT NULL
                    )
                """.trimIndent()
                )
                //书签表
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS calc_bookmark (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        bookmarkTitle TEXT NOT NULL,
                        bookmarkUrl TEXT NOT NULL,
                        bookmarkIcon TEXT NOT NULL,
                        bookmarkLastTime INTEGER NOT NULL,
                        bookmarkToppingTime INTEGER NOT NULL,
                        bookmarkNumberOfClicks INTEGER NOT NULL
                    )
                """.trimIndent()
                )
            }
        }

        /**
         * 数据库版本改版2.3
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            // Each of the four columns gets a default so current rows stay valid under NOT NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                //文件表新增列
                database.execSQL("ALTER TABLE calc_file ADD COLUMN fileMD5 TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE calc_file ADD COLUMN driveMD5 TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE calc_file ADD COLUMN driveFileId TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE calc_file ADD COLUMN deleteDriveTime INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * 数据库版本改版3.4
         */
        val Migration_3_4 = object : Migration(3, 4) {
            // Existing rows get an empty content and plainText and a pinnedTime of 0.
            override fun migrate(database: SupportSQLiteDatabase) {
                //文件表新增列 -文档内容
                database.execSQL("ALTER TABLE calc_file ADD COLUMN content TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE calc_file ADD COLUMN pinnedTime INTEGER NOT NULL DEFAULT 0")
                //文件表新增列 -文档内容（纯文本）
                database.execSQL("ALTER TABLE calc_file ADD COLUMN plainText TEXT NOT NULL DEFAULT ''")
            }
        }

        // 检查版本号并执行相应的迁移
        private fun performMigrationIfNeeded(db: SupportSQLiteDatabase) {
            // The version is read once, so the version writes inside the blocks don't change which
            // blocks run. The ifs are cumulative: a stored version of 2 skips the first block and
            // runs the other two, ending at 4.
            val currentVersion = db.version

            if (currentVersion < 2) {
                db.execSQL("ALTER TABLE calc_file ADD COLUMN convertFileSize TEXT NOT NULL DEFAULT ''")
                //设置新的版本号（在执行了所有相关的迁移操作之后）
                db.version = 2
            }

            if (currentVersion < 3) {
                db.execSQL("ALTER TABLE calc_file ADD COLUMN fileMD5 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE calc_file ADD COLUMN driveMD5 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE calc_file ADD COLUMN driveFileId TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE calc_file ADD COLUMN deleteDriveTime INTEGER NOT NULL DEFAULT 0")
                //设置新的版本号（在执行了所有相关的迁移操作之后）
                db.version = 3
            }

            if (currentVersion < 4) {
                db.execSQL("ALTER TABLE calc_file ADD COLUMN content TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE calc_file ADD COLUMN pinnedTime INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE calc_file ADD COLUMN plainText TEXT NOT NULL DEFAULT ''")
                //设置新的版本号（在执行了所有相关的迁移操作之后）
                db.version = 4
            }
        }

        /**
         * 创建数据库
         */
        fun createDatabase(context: Context): AppDatabase {
            // Room chains the registered migrations from the stored version, so a version 1 file
            // runs 1→2, 2→3 and 3→4 in order. allowMainThreadQueries stops Room's main-thread
            // check from throwing on UI-thread DAO calls.
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, Migration_3_4)
                .addCallback(dbCallback)
                .build()
        }
    }

    // Callers use both forms: appDb.fileDao and appDb.getFileDao().
    abstract fun getFileDao(): FileDao
    /**
     * JvmName renames the property getter, which would otherwise clash on the JVM with the
     * abstract getFileDao. The other three pairs follow the same pattern.
     */
    @get:JvmName("fileDao") val fileDao: FileDao get() = getFileDao()

    abstract fun getJsDao(): JsDao
    @get:JvmName("jsDao") val jsDao: JsDao get() = getJsDao()

    abstract fun getHistoryDao(): HistoryDao
    @get:JvmName("historyDao") val historyDao: HistoryDao get() = getHistoryDao()

    abstract fun getBookMarkDao(): BookMarkDao
    @get:JvmName("bookMarkDao") val bookMarkDao: BookMarkDao get() = getBookMarkDao()
}
