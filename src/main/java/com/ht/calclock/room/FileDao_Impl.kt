/*
 * Reads and writes rows of calc_file, mapping them to FileMaskInfo. Whole-entity inserts, updates
 * and deletes go through three adapters. The insert and update adapters share bindFileMaskInfo,
 * which fills the 51 columns in the order of COLUMNS. Every other call hands an SQL string and its
 * arguments to a query object and runs it with performBlocking, whose two flags choose a read-only
 * connection and whether a transaction wraps the call. Pinned notes are the one observable query,
 * returned as LiveData that reloads when calc_file changes.
 */
package com.ht.calclock.room

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.convert.Converters
import kotlin.reflect.KClass

/**
 * Data access for `calc_file`. Each query body is one of the query classes of this package; this
 * class runs it on the database (reads read-only, writes in a transaction) with the SQL of
 * [FileDao].
 */
@Suppress("UNCHECKED_CAST")
public class FileDao_Impl(
  __db: RoomDatabase,
) : FileDao {
  /**
   * Every blocking call and the LiveData query use this database.
   */
  private val __db: RoomDatabase = __db

  /**
   * Turns fileType into its stored text at column 10. It is internal rather than private, so code
   * of this module outside the class can use it; the query objects that read rows are handed this
   * DAO.
   */
  internal val __converters: Converters = Converters()

  /**
   * OR REPLACE: a row whose key is already taken is replaced instead of failing the insert.
   */
  private val __insertAdapterOfFileMaskInfo: EntityInsertAdapter<FileMaskInfo> =
      object : EntityInsertAdapter<FileMaskInfo>() {
    // One placeholder per column: "?," repeated 50 times plus a final "?" gives 51, matching
    // bindFileMaskInfo.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `calc_file` ($COLUMNS) VALUES (${"?,".repeat(COLUMN_COUNT - 1)}?)"

    protected override fun bind(statement: SQLiteStatement, entity: FileMaskInfo) {
      bindFileMaskInfo(statement, entity)
    }
  }

  /**
   * Used by deleteFiles and by the vararg delete.
   */
  private val __deleteAdapterOfFileMaskInfo: EntityDeleteOrUpdateAdapter<FileMaskInfo> =
      FileDeleteAdapter()

  private val __updateAdapterOfFileMaskInfo: EntityDeleteOrUpdateAdapter<FileMaskInfo> =
      object : EntityDeleteOrUpdateAdapter<FileMaskInfo>() {
    // Each comma of COLUMNS becomes " = ?," and the suffix closes the last name, so
    // "`id`,`source`" turns into "`id` = ?,`source` = ?". OR ABORT makes a constraint failure
    // throw.
    protected override fun createQuery(): String = "UPDATE OR ABORT `calc_file` SET ${COLUMNS.replace(",", " = ?,")} = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FileMaskInfo) {
      bindFileMaskInfo(statement, entity)
      // The key goes to placeholder 52 (COLUMN_COUNT + 1), which is the WHERE id = ? after the 51
      // SET values. A null id binds NULL, which id = ? never matches, so no row changes.
      val _tmpId: Long? = entity.id
      if (_tmpId == null) {
        statement.bindNull(COLUMN_COUNT + 1)
      } else {
        statement.bindLong(COLUMN_COUNT + 1, _tmpId)
      }
    }
  }

  /** Binds every column at 1..COLUMN_COUNT, in the order of [COLUMNS]. */
  private fun bindFileMaskInfo(statement: SQLiteStatement, entity: FileMaskInfo) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    // Int fields are widened to Long and Float fields to Double, the two numeric bind types of
    // SQLiteStatement.
    statement.bindLong(2, entity.source.toLong())
    statement.bindText(3, entity.fileName)
    statement.bindText(4, entity.originalPath)
    statement.bindText(5, entity.originalDir)
    statement.bindText(6, entity.currentPath)
    statement.bindText(7, entity.currentDir)
    statement.bindText(8, entity.currentParentDir)
    statement.bindText(9, entity.cover)
    statement.bindText(10, __converters.fromImportType(entity.fileType))
    statement.bindText(11, entity.mimeType)
    statement.bindLong(12, entity.size)
    statement.bindLong(13, entity.width.toLong())
    statement.bindLong(14, entity.height.toLong())
    statement.bindLong(15, entity.updateTime)
    statement.bindText(16, entity.suffix)
    statement.bindDouble(17, entity.rotate.toDouble())
    statement.bindLong(18, entity.duration)
    statement.bindLong(19, entity.deleteTimestamp)
    statement.bindLong(20, entity.exportTimestamp)
    statement.bindLong(21, entity.taskId)
    statement.bindText(22, entity.linkageTaskId)
    // Booleans are stored as 1 or 0. The queries' isDelete = 0, isNoShow == 0 and isExists = 1
    // filters compare against these values.
    statement.bindLong(23, if (entity.isDelete) 1L else 0L)
    statement.bindLong(24, if (entity.isNoShow) 1L else 0L)
    statement.bindText(25, entity.downloadLink)
    statement.bindText(26, entity.websiteLinks)
    statement.bindLong(27, entity.downloadSize)
    statement.bindLong(28, entity.downloadProgress)
    statement.bindText(29, entity.currentSize)
    statement.bindLong(30, entity.downloadRate)
    statement.bindLong(31, entity.percent.toLong())
    statement.bindText(32, entity.convertSpeed)
    statement.bindLong(33, entity.createTimestamp)
    statement.bindLong(34, entity.completionTimestamp)
    statement.bindLong(35, entity.downloadStatus.toLong())
    statement.bindLong(36, entity.downloadCount.toLong())
    statement.bindText(37, entity.definition)
    statement.bindText(38, entity.reqHeaders)
    statement.bindLong(39, if (entity.isReDown) 1L else 0L)
    statement.bindDouble(40, entity.conversionProgress.toDouble())
    statement.bindText(41, entity.cacheUrl)
    statement.bindLong(42, if (entity.isCopy) 1L else 0L)
    statement.bindLong(43, if (entity.isExists) 1L else 0L)
    statement.bindText(44, entity.convertFileSize)
    statement.bindText(45, entity.fileMD5)
    statement.bindText(46, entity.driveMD5)
    statement.bindText(47, entity.driveFileId)
    statement.bindLong(48, entity.deleteDriveTime)
    statement.bindText(49, entity.content)
    statement.bindText(50, entity.plainText)
    statement.bindLong(51, entity.pinnedTime)
  }

  /**
   * Read-only and without a transaction. toMutableList copies the result into a new list, as most
   * list queries here do.
   */
  public override fun loadAll(): MutableList<FileMaskInfo> = performBlocking(__db, true, false,
      FileDaoImplLoadAll("SELECT * FROM calc_file", this)).toMutableList()

  /**
   * Matches the primary key, so at most one row.
   */
  public override fun queryDataById(id: Long): FileMaskInfo? = performBlocking(__db, true, false,
      FileDaoQueryDataByIdLambda("SELECT * FROM calc_file WHERE id = ?", id, this))

  /**
   * Searches only rows whose source is 2.
   */
  public override fun queryDownloadLink(downloadLink: String): FileMaskInfo? =
      performBlocking(__db, true, false, QueryDownloadLinkConnection(
      "SELECT * FROM calc_file WHERE downloadLink = ? AND source == 2", downloadLink, this))

  /**
   * Substring match: the argument is wrapped in % wildcards, so "abc" matches "/x/abc/y". Any % or
   * _ inside the argument also acts as a wildcard, and SQLite's LIKE ignores ASCII case.
   */
  public override fun queryDataByCurrentPathLike(currentPath: String): List<FileMaskInfo> =
      performBlocking(__db, true, false, FileDaoQueryDataByCurrentPathLikeLambda(
      "SELECT * FROM calc_file WHERE currentPath LIKE '%' || ? || '%'", currentPath, this))

  public override fun queryDataByCurrentPath(currentPath: String): List<FileMaskInfo> =
      performBlocking(__db, true, false, QueryDataByCurrentPathCallback(
      "SELECT * FROM calc_file WHERE currentPath = ?", currentPath, this))

  public override fun queryDataByLinkageTaskId(linkageTaskId: String): FileMaskInfo? =
      performBlocking(__db, true, false, LinkageTaskIdQuery(
      "SELECT * FROM calc_file WHERE linkageTaskId = ? AND source == 2", linkageTaskId, this))

  /**
   * A row matches on either key, but still only when source is 2.
   */
  public override fun queryDataByLinkageTaskIdOrDownloadLink(linkageTaskId: String,
      downloadLink: String): MutableList<FileMaskInfo> = performBlocking(__db, true, false,
      LinkageQueryBlock("SELECT * FROM calc_file WHERE (linkageTaskId = ? OR downloadLink = ?) AND source == 2",
      linkageTaskId, downloadLink, this)).toMutableList()

  /**
   * Runs in a write transaction and returns the new row's id from insertAndReturnId.
   */
  public override fun insert(history: FileMaskInfo): Long = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfFileMaskInfo.insertAndReturnId(_connection, history)
  }

  /**
   * Counts rows with downloadStatus 1 or source 1, exportTimestamp 0, isDelete 0, deleteTimestamp
   * 0, isExists 1 and deleteDriveTime 0, the same filter the media list below uses.
   */
  public override fun getMediaTypeItemCount(mFileType: ImportType): Int = performBlocking(__db,
      true, false, GetMediaTypeItemCountQuery("SELECT COUNT(*) FROM calc_file WHERE fileType = ? AND (downloadStatus = 1 or source == 1) AND exportTimestamp = 0 AND isDelete = 0 AND deleteTimestamp = 0 AND isExists = 1 AND deleteDriveTime = 0",
      this, mFileType))

  /**
   * The sort value picks one CASE branch and leaves the other branches NULL for every row: 0 sorts
   * by updateTime ascending, 1 by updateTime descending, 2 by size ascending and 3 by size
   * descending. With sortType 3, the first three keys are NULL everywhere, so only size descending
   * orders the rows. Any other value leaves the order unspecified.
   */
  public override fun getMediaTypeItems(mFileType: ImportType, sortType: Int):
      MutableList<FileMaskInfo> = performBlocking(__db, true, false, MediaTypeItemsQuery(
      "SELECT * FROM calc_file WHERE fileType = ? AND (downloadStatus = 1 OR source == 1) AND exportTimestamp = 0 AND isDelete = 0 AND deleteTimestamp = 0 AND isExists = 1 AND deleteDriveTime = 0 ORDER BY CASE WHEN ? = 0 THEN updateTime END ASC, CASE WHEN ? = 1 THEN updateTime END DESC, CASE WHEN ? = 2 THEN size END ASC, CASE WHEN ? = 3 THEN size END DESC",
      this, mFileType, sortType)).toMutableList()

  /**
   * The media-list filter and sort values, narrowed to one parent directory and one type.
   */
  public override fun queryFolder(dirPath: String, type: ImportType, sortType: Int):
      MutableList<FileMaskInfo> = performBlocking(__db, true, false, FileDao_ImplQueryFolderLambda(
      "SELECT * FROM calc_file WHERE currentParentDir = ? AND fileType = ? AND (downloadStatus = 1 or source == 1) AND exportTimestamp = 0 AND isDelete = 0 AND deleteTimestamp = 0 AND deleteTimestamp = 0 AND isExists = 1 AND deleteDriveTime = 0 ORDER BY CASE WHEN ? = 0 THEN updateTime END ASC, CASE WHEN ? = 1 THEN updateTime END DESC, CASE WHEN ? = 2 THEN size END ASC, CASE WHEN ? = 3 THEN size END DESC",
      dirPath, this, type, sortType)).toMutableList()

  /**
   * Rows of one parent directory with downloadStatus 1 or source 1, isDelete 0, a nonzero
   * deleteTimestamp and isExists 1, newest deletion first. Export and drive fields are not
   * checked.
   */
  public override fun fuzzyRecycleBinItems(currentParentDir: String): MutableList<FileMaskInfo> =
      performBlocking(__db, true, false, FuzzyRecycleBinItemsQuery(
      "SELECT * FROM calc_file WHERE currentParentDir = ? AND (downloadStatus = 1 or source == 1) AND isDelete = 0 AND deleteTimestamp != 0 AND isExists = 1 ORDER BY deleteTimestamp DESC",
      currentParentDir, this)).toMutableList()

  /**
   * The same filter over every directory.
   */
  public override fun getRecycleBinItems(): MutableList<FileMaskInfo> = performBlocking(__db, true,
      false, GetRecycleBinItemsBlock("SELECT * FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND isDelete = 0 AND deleteTimestamp != 0 AND isExists = 1  ORDER BY deleteTimestamp DESC",
      this)).toMutableList()

  /**
   * Gets no DAO reference. Across this class, only query objects that return rows or bind an
   * ImportType are handed this.
   */
  public override fun getRecycleBinItemCount(): Int = performBlocking(__db, true, false,
      FileDaoRecycleBinItemCountLambda("SELECT COUNT(*) FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND isDelete = 0 AND deleteTimestamp != 0 AND isExists = 1  ORDER BY deleteTimestamp DESC"))

  /**
   * Rows with downloadStatus 1 or source 1 and deleteTimestamp 0, whatever isDelete, isExists or
   * the drive fields hold.
   */
  public override fun getAllNormalData(): MutableList<FileMaskInfo> = performBlocking(__db, true,
      false, FileDaoGetAllNormalDataLambda("SELECT * FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND deleteTimestamp = 0",
      this)).toMutableList()

  /**
   * Rows with a nonzero deleteDriveTime, whatever deleteTimestamp holds.
   */
  public override fun getAllDriveTimeData(): MutableList<FileMaskInfo> = performBlocking(__db, true,
      false, FileDaoGetAllDriveTimeDataLambda("SELECT * FROM calc_file WHERE (downloadStatus = 1 or source == 1) AND deleteDriveTime != 0",
      this)).toMutableList()

  /**
   * Writes run with read-only false and inside a transaction.
   */
  public override fun deleteById(id: Long): Unit = performBlocking(__db, false, true,
      DeleteByIdStatement("DELETE FROM calc_file WHERE id = ?", id))

  /**
   * Removes every source-2 row whose downloadStatus is not 1.
   */
  public override fun deleteItemsIncomplete(): Unit = performBlocking(__db, false, true,
      DeleteItemsIncompleteStatement("DELETE FROM calc_file WHERE downloadStatus != 1  AND source == 2"))

  /**
   * Read-only, yet run inside a transaction; newest created first.
   */
  public override fun searchIncompleteQuantityList(): MutableList<FileMaskInfo> =
      performBlocking(__db, true, true, SearchIncompleteQuantityListQuery(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus != 1 ORDER BY createTimestamp DESC",
      this)).toMutableList()

  /**
   * The image and video variants run the same SQL; only the given type tells them apart.
   */
  public override fun searchIncompleteImgQuantity(type: ImportType): MutableList<FileMaskInfo> =
      performBlocking(__db, true, true, SearchIncompleteImgQuantityFunction(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus != 1 AND fileType == ? ORDER BY createTimestamp DESC",
      this, type)).toMutableList()

  public override fun searchIncompleteQuantity(): Int = performBlocking(__db, true, true,
      SearchIncompleteQuantityFunction("SELECT COUNT(*) FROM calc_file WHERE source == 2 AND downloadStatus != 1"))

  public override fun searchIncompleteVideoQuantity(type: ImportType): MutableList<FileMaskInfo> =
      performBlocking(__db, true, true, SearchIncompleteVideoQuantityLambda(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus != 1 AND fileType == ? ORDER BY createTimestamp DESC",
      this, type)).toMutableList()

  /**
   * Finished, shown source-2 rows of one type, newest completion first. The video variant runs the
   * same SQL.
   */
  public override fun searchCompleteImgQuantity(type: ImportType): MutableList<FileMaskInfo> =
      performBlocking(__db, true, true, SearchCompleteImgQuantity(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus == 1 AND fileType == ?  AND isNoShow == 0 ORDER BY completionTimestamp DESC",
      this, type)).toMutableList()

  /**
   * Source-2 rows whose downloadStatus is 3, 4, 5, 6 or 9. The count below uses the same
   * condition.
   */
  public override fun getFilesWithStatus3or4or5or6List(): MutableList<FileMaskInfo> =
      performBlocking(__db, true, false, FilesWithStatus3or4or5or6ListQuery(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus IN (3, 4, 5, 6, 9)",
      this)).toMutableList()

  public override fun getFilesWithStatus3or4or5or6(): Int = performBlocking(__db, true, false,
      FileDaoGetFilesWithStatus3or4or5or6Lambda("SELECT COUNT(*) FROM calc_file WHERE source == 2 AND downloadStatus IN (3, 4, 5, 6, 9)"))

  public override fun searchCompleteVideoQuantity(type: ImportType): MutableList<FileMaskInfo> =
      performBlocking(__db, true, true, SearchCompleteVideoQuantityQuery(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus == 1 AND fileType == ?  AND isNoShow == 0 ORDER BY completionTimestamp DESC",
      this, type)).toMutableList()

  /**
   * Finished and shown rows of every type, without the transaction that the typed variants use.
   */
  public override fun searchCompleteAndShowQuantity(): MutableList<FileMaskInfo> =
      performBlocking(__db, true, false, SearchCompleteAndShowQuantity(
      "SELECT * FROM calc_file WHERE source == 2 AND downloadStatus == 1 AND isNoShow == 0  ORDER BY completionTimestamp DESC",
      this)).toMutableList()

  /**
   * Every shown source-2 row, whatever its status.
   */
  public override fun getAllDownloaderQuantity(): MutableList<FileMaskInfo> = performBlocking(__db,
      true, false, GetAllDownloaderQuantityQuery("SELECT * FROM calc_file WHERE source == 2 AND isNoShow == 0",
      this)).toMutableList()

  /**
   * Constructor arguments follow the placeholder order, with the WHERE value last, as in the
   * updates below.
   */
  public override fun updateImageOneStatus(fileId: Long, downloadStatus: Int, newUpdateTime: Long):
      Unit = performBlocking(__db, false, true, UpdateImageOneStatusLambda(
      "UPDATE calc_file SET downloadStatus = ? ,updateTime = ? WHERE id = ?", downloadStatus,
      newUpdateTime, fileId))

  public override fun updateImageOneStatusAndComplete(fileId: Long, downloadStatus: Int,
      newUpdateTime: Long): Unit = performBlocking(__db, false, true,
      UpdateImageOneStatusAndCompleteLambda("UPDATE calc_file SET downloadStatus = ? ,updateTime = ? ,completionTimestamp = ? WHERE id = ?",
      downloadStatus, newUpdateTime, fileId))

  /**
   * The overload is picked by argument types. This one writes rotate and updateTime; the
   * four-argument one below writes the deletion fields.
   */
  public override fun updateRecycleBinRecovery(fileId: Long, mRotate: Float, newUpdateTime: Long):
      Unit = performBlocking(__db, false, true, UpdateRecycleBinRecoveryRotateLambda(
      "UPDATE calc_file SET rotate = ? ,updateTime = ? WHERE id = ? ", mRotate, newUpdateTime,
      fileId))

  /**
   * Passing 0 for newDeleteTimestamp and deleteDriveTime lets the row pass the media lists'
   * deleteTimestamp = 0 and deleteDriveTime = 0 filters again. It also drops the row out of the
   * deleteTimestamp != 0 queries.
   */
  public override fun updateRecycleBinRecovery(fileId: Long, newDeleteTimestamp: Long,
      newUpdateTime: Long, deleteDriveTime: Long): Unit = performBlocking(__db, false, true,
      UpdateRecycleBinRecoveryLambda("UPDATE calc_file SET deleteTimestamp = ?, updateTime = ?, deleteDriveTime =?  WHERE id = ?",
      newDeleteTimestamp, newUpdateTime, deleteDriveTime, fileId))

  public override fun updateOriginalPath(fileId: Long, originalPath: String): Unit =
      performBlocking(__db, false, true, UpdateOriginalPathLambda(
      "UPDATE calc_file SET originalPath = ? WHERE id = ?", originalPath, fileId))

  public override fun updateDownloadMove(fileId: Long, mDownloadStatus: Int, mSuffix: String,
      mFileName: String, mCurrentPath: String, mOriginalPath: String, newUpdateTime: Long,
      mMimeType: String, mFileMD5: String): Unit = performBlocking(__db, false, true,
      UpdateDownloadMoveQuery("UPDATE calc_file SET downloadStatus = ?,suffix = ?,fileName = ?,currentPath = ? ,originalPath = ?, updateTime = ?,mimeType =?,fileMD5 =? WHERE id = ?",
      mDownloadStatus, mSuffix, mFileName, mCurrentPath, mOriginalPath, newUpdateTime, mMimeType,
      mFileMD5, fileId))

  public override fun updateFileMD5(fileId: Long, md5: String): Unit = performBlocking(__db, false,
      true, UpdateFileMD5Query("UPDATE calc_file SET fileMD5 = ?  WHERE id = ?", md5, fileId))

  /**
   * The SQL sets cover before duration, while the parameters list duration first; the arguments
   * follow the SQL.
   */
  public override fun updateCoverTwo(fileId: Long, suffix: String, duration: Long,
      fileName: String, originalPath: String, cover: String, mimeType: String): Unit =
      performBlocking(__db, false, true, UpdateCoverTwoQuery(
      "UPDATE calc_file SET suffix = ?, cover = ? ,duration = ? ,fileName = ?,originalPath = ?,mimeType = ? WHERE id = ?",
      suffix, cover, duration, fileName, originalPath, mimeType, fileId))

  public override fun updateCover(fileId: Long, size: Long, cover: String, duration: Long): Unit =
      performBlocking(__db, false, true, UpdateCoverQuery(
      "UPDATE calc_file SET size = ?, cover = ? ,duration = ? WHERE id = ?", size, cover, duration,
      fileId))

  public override fun updateSize(fileId: Long, size: Long): Unit = performBlocking(__db, false,
      true, UpdateSizeLambda("UPDATE calc_file SET size = ? WHERE id = ?", size, fileId))

  public override fun updateDriveMD5(fileId: Long, md5: String, driveId: String): Unit =
      performBlocking(__db, false, true, UpdateDriveMD5Query(
      "UPDATE calc_file SET driveMD5 = ?, driveFileId = ?  WHERE id = ?", md5, driveId, fileId))

  public override fun updateFileTaskId(fileId: Long, taskId: Long, mLinkageTaskId: String): Unit =
      performBlocking(__db, false, true, UpdateFileTaskIdLambda(
      "UPDATE calc_file SET taskId = ? , linkageTaskId = ? WHERE id = ?", taskId, mLinkageTaskId,
      fileId))

  public override fun updateTaskId(fileId: Long, taskId: Long): Unit = performBlocking(__db, false,
      true, UpdateTaskIdLambda("UPDATE calc_file SET taskId = ? WHERE id = ?", taskId, fileId))

  public override fun updateImageStatus(fileId: Long, isCopy: Boolean, cacheUrl: String,
      downloadStatus: Int, newUpdateTime: Long): Unit = performBlocking(__db, false, true,
      UpdateImageStatusLambda("UPDATE calc_file SET isCopy = ?, cacheUrl = ?,downloadStatus = ?, updateTime = ? WHERE id = ?",
      isCopy, cacheUrl, downloadStatus, newUpdateTime, fileId))

  /**
   * isNoShow set to true hides the row from the isNoShow == 0 source-2 lists.
   */
  public override fun updateNoShow(fileId: Long, newIsNoShow: Boolean, newUpdateTime: Long): Unit =
      performBlocking(__db, false, true, UpdateNoShowLambda(
      "UPDATE calc_file SET isNoShow = ?, updateTime = ? WHERE id = ?", newIsNoShow, newUpdateTime,
      fileId))

  public override fun updateFileName(fileId: Long, mFileName: String, mOriginalPath: String,
      newUpdateTime: Long): Unit = performBlocking(__db, false, true, UpdateFileNameQuery(
      "UPDATE calc_file SET fileName = ? ,originalPath = ?, updateTime = ? WHERE id = ?", mFileName,
      mOriginalPath, newUpdateTime, fileId))

  /**
   * The row with the highest id, or none for an empty table.
   */
  public override fun getMaxIdRecord(): FileMaskInfo? = performBlocking(__db, true, false,
      GetMaxIdRecordQuery("SELECT * FROM calc_file ORDER BY id DESC LIMIT 1", this))

  /**
   * Finds rows whose size, read as text, contains a letter. A text value such as "12MB" matches,
   * while the integer 1024 does not. The character class lists both cases because GLOB is
   * case-sensitive.
   */
  public override fun getRecordsWithStringSize(): MutableList<FileMaskInfo> = performBlocking(__db,
      true, false, FileDaoRecordsWithStringSizeLambda("SELECT * FROM calc_file WHERE CAST(size AS TEXT) GLOB '*[A-Za-z]*'",
      this)).toMutableList()

  /**
   * The whole list is inserted in one transaction with INSERT OR REPLACE, so when keys repeat, the
   * last row with that key is kept.
   */
  public override fun insertFiles(files: List<FileMaskInfo>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfFileMaskInfo.insert(_connection, files)
  }

  /**
   * One UPDATE per entity inside one transaction. An OR ABORT failure throws out of the batch.
   */
  public override fun updateFiles(files: List<FileMaskInfo>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfFileMaskInfo.handleMultiple(_connection, files)
  }

  public override fun deleteFiles(files: List<FileMaskInfo>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfFileMaskInfo.handleMultiple(_connection, files)
  }

  /**
   * Returns the query result as it is, not a mutable copy.
   */
  public override fun selectByUrl(downloadLink: String): List<FileMaskInfo> = performBlocking(__db,
      true, false, SelectByUrlQuery("SELECT * FROM calc_file WHERE downloadLink = ? AND source == 2",
      downloadLink, this))

  /**
   * All rows of a directory with no status or deletion filter, newest update first.
   */
  public override fun getItemsByFolder(currentParentDir: String): MutableList<FileMaskInfo> =
      performBlocking(__db, true, false, ItemsByFolderQuery(
      "SELECT * FROM calc_file WHERE currentParentDir = ? ORDER BY updateTime DESC",
      currentParentDir, this)).toMutableList()

  /**
   * The same source-2 restriction as selectByUrl.
   */
  public override fun deleteByDownloadLink(downloadLink: String): Unit = performBlocking(__db,
      false, true, DeleteByDownloadLinkStatement(
      "DELETE FROM calc_file WHERE downloadLink = ? AND source == 2", downloadLink))

  /**
   * The vararg forms share the adapters of the list forms.
   */
  public override fun delete(vararg history: FileMaskInfo): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfFileMaskInfo.handleMultiple(_connection, history)
  }

  public override fun update(vararg history: FileMaskInfo): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfFileMaskInfo.handleMultiple(_connection, history)
  }

  /**
   * Notes are matched by the literal text 'NOTE' in fileType rather than by a bound ImportType.
   * Only rows with isDelete 0 and deleteTimestamp 0 are counted.
   */
  public override fun queryAllNotesCount(): Int = performBlocking(__db, true, false,
      QueryAllNotesCountFunction("select count(id) From calc_file where fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0"))

  public override fun queryAllNotes(): MutableList<FileMaskInfo> = performBlocking(__db, true,
      false, QueryAllNotesFunction("select * From calc_file where fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0",
      this)).toMutableList()

  /**
   * Includes notes with a deleteTimestamp or isDelete set.
   */
  public override fun queryAllNotesWithRecycle(): MutableList<FileMaskInfo> = performBlocking(__db,
      true, false, QueryAllNotesWithRecycle("select * From calc_file where fileType = 'NOTE'",
      this)).toMutableList()

  /**
   * Exact path match among notes with isDelete 0 and deleteTimestamp 0.
   */
  public override fun queryNoteByPath(path: String): FileMaskInfo? = performBlocking(__db, true,
      false, QueryNoteByPath("select * From calc_file where fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0 and currentPath = ?",
      path, this))

  /**
   * Moves every note of oldDir to newDir. The arguments put the new directory first because the
   * SET placeholder comes first.
   */
  public override fun updateNoteDir(oldDir: String, newDir: String): Unit = performBlocking(__db,
      false, true, UpdateNoteDirLambda("update calc_file set currentDir = ? where currentDir = ? and fileType = 'NOTE'",
      newDir, oldDir))

  /**
   * Builds its SQL at run time because the IN list needs one placeholder per id.
   */
  public override fun updateNoteDir(newDir: String, id: MutableList<Long>) {
    val _stringBuilder: StringBuilder = StringBuilderUtils.newStringBuilder(null, null,
        "update calc_file set currentDir = ? where id in (")
    // One placeholder per id, comma separated, so three ids give "where id in (?,?,?)". The ids
    // follow newDir as arguments.
    appendPlaceholders(_stringBuilder, id.size)
    _stringBuilder.append(")")
    performBlocking(__db, false, true, UpdateNoteDirListLambda(_stringBuilder.toString(), newDir,
        id))
  }

  /**
   * Not blocking: Room's LiveData runs the query while observed and again after any write to
   * calc_file. A pinnedTime above 0 marks a pinned note.
   */
  public override fun queryAllPinnedNotes(): LiveData<MutableList<FileMaskInfo>> =
      __db.invalidationTracker.createLiveData(arrayOf("calc_file"), false,
      FileDaoImplQueryAllPinnedNotes1("select * From calc_file where fileType = 'NOTE' and pinnedTime > 0 and isDelete = 0 and deleteTimestamp = 0",
      this)) as LiveData<MutableList<FileMaskInfo>>

  public override fun queryNotesByFolder(currentDir: String): MutableList<FileMaskInfo> =
      performBlocking(__db, true, false, FileDao_Impl_queryNotesByFolder1(
      "select * From calc_file where currentDir = ? and fileType = 'NOTE' and isDelete = 0 and deleteTimestamp = 0",
      currentDir, this)).toMutableList()

  /**
   * A null folderName makes the first test true, so all directories are searched. The keyword is
   * matched as a substring of fileName or plainText, newest update first.
   */
  public override fun searchNote(keyword: String, folderName: String?): MutableList<FileMaskInfo> =
      performBlocking(__db, true, false, SearchNoteLambda(
      "select * From calc_file where fileType = 'NOTE'  and (? IS NULL or currentDir = ?)and (fileName like '%' || ? || '%' or plainText like '%' || ? || '%')and isDelete = 0 and deleteTimestamp = 0 order by updateTime desc",
      folderName, keyword, this)).toMutableList()

  /**
   * Keyed by linkageTaskId with no source filter, so every row sharing that id gets the same ten
   * values.
   */
  public override fun updateFileAttributes(linkageTaskId: String, downloadRate: Long,
      convertSpeed: String, downloadStatus: Int, downloadProgress: Long, completionTimestamp: Long,
      percent: Int, size: Long, convertFileSize: String, currentSize: String, downloadCount: Int):
      Unit = performBlocking(__db, false, true, UpdateFileAttributesQuery(
      "UPDATE calc_file SET downloadRate = ?, convertSpeed = ?, downloadStatus = ?, downloadProgress = ?, completionTimestamp = ?, percent = ?, size = ?, convertFileSize = ?, currentSize = ?, downloadCount = ? WHERE linkageTaskId = ?",
      downloadRate, convertSpeed, downloadStatus, downloadProgress, completionTimestamp, percent,
      size, convertFileSize, currentSize, downloadCount, linkageTaskId))

  public companion object {
    // Must equal the number of names in COLUMNS and of binds in bindFileMaskInfo. It sizes the
    // insert placeholders and sets the update's key position.
    private const val COLUMN_COUNT: Int = 51

    /** The columns of calc_file in table order, as AppDatabase_Impl creates them. */
    private const val COLUMNS: String = "`id`,`source`,`fileName`,`originalPath`,`originalDir`,`currentPath`,`currentDir`,`currentParentDir`,`cover`,`fileType`,`mimeType`,`size`,`width`,`height`,`updateTime`,`suffix`,`rotate`,`duration`,`deleteTimestamp`,`exportTimestamp`,`taskId`,`linkageTaskId`,`isDelete`,`isNoShow`,`downloadLink`,`websiteLinks`,`downloadSize`,`downloadProgress`,`currentSize`,`downloadRate`,`percent`,`convertSpeed`,`createTimestamp`,`completionTimestamp`,`downloadStatus`,`downloadCount`,`definition`,`reqHeaders`,`isReDown`,`conversionProgress`,`cacheUrl`,`isCopy`,`isExists`,`convertFileSize`,`fileMD5`,`driveMD5`,`driveFileId`,`deleteDriveTime`,`content`,`plainText`,`pinnedTime`"

    // No converter has to be supplied from outside; this class creates its own Converters.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
