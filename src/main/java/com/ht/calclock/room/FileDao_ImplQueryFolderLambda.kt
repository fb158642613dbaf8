/*
 * Runs one folder-listing query on a given SQLite connection and turns every result row into a
 * FileMaskInfo. The constructor captures the SQL text, directory path, import type and sort value,
 * together with the owning DAO, whose converters translate ImportType to and from text. invoke
 * first binds all six parameters and then resolves column positions by name. It then steps through
 * the rows, filling one entity per row, and returns them in the order the query produced. The
 * prepared statement lives only inside invoke and is closed on every exit path, while the
 * connection is left open for its caller.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ht.calclock.importfile.ImportType
import kotlin.jvm.internal.Lambda

/**
 * # FileDao_ImplQueryFolderLambda
 * 
 * **Purpose:** Lambda implementation for fetching and mapping folder–contents query results to domain entities.
 * 
 * **Key Logic:**
 * - Executes a parameterized query with dir path, import type, and sort order
 * - Iterates through SQLiteStatement rows and maps each column to FileMaskInfo properties
 * - Handles null values, type conversions (converters), and numeric type casting
 * 
 * **Notable Methods:**
 * - `invoke()`: Performs the actual query execution and row-by-row deserialization to List<FileMaskInfo>
 */
internal class FileDao_ImplQueryFolderLambda(
  private val `$sql`: String,
  private val `$dirPath`: String,
  private val dao: FileDao_Impl,
  private val `$type`: ImportType,
  private val `$sortType`: Int,
) : Lambda<List<FileMaskInfo>>(1), Function1<SQLiteConnection, List<FileMaskInfo>> {
  /**
   * Returns a new mutable list with one entry per row, kept in the statement's row order, and
   * returns an empty list when the query matches nothing. Any exception from binding, column
   * lookup or conversion propagates to the caller after the statement is closed.
   */
  public override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
    val _stmt: SQLiteStatement = _connection.prepare(`$sql`)
    try {
      // Placeholder positions start at 1, so the bound layout is 1 for dirPath, 2 for the
      // converted type and 3 through 6 for sortType. The SQL text must contain exactly these six
      // placeholders in this order.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, `$dirPath`)
      _argIndex++
      _stmt.bindText(_argIndex, dao.__converters.fromImportType(`$type`))
      _argIndex++
      _stmt.bindLong(_argIndex, `$sortType`.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, `$sortType`.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, `$sortType`.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, `$sortType`.toLong())
      // Columns are resolved by name once, before any row is read, so their order in the SELECT
      // does not matter. getColumnIndexOrThrow throws if a named column is absent from the result,
      // so the query must return all of these columns.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
      val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(_stmt, "originalDir")
      val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(_stmt, "currentPath")
      val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(_stmt, "currentDir")
      val _columnIndexOfCurrentParentDir: Int = getColumnIndexOrThrow(_stmt, "currentParentDir")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
      val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
      val _columnIndexOfRotate: Int = getColumnIndexOrThrow(_stmt, "rotate")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfDeleteTimestamp: Int = getColumnIndexOrThrow(_stmt, "deleteTimestamp")
      val _columnIndexOfExportTimestamp: Int = getColumnIndexOrThrow(_stmt, "exportTimestamp")
      val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
      val _columnIndexOfLinkageTaskId: Int = getColumnIndexOrThrow(_stmt, "linkageTaskId")
      val _columnIndexOfDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
      val _columnIndexOfNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
      val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(_stmt, "downloadLink")
      val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(_stmt, "websiteLinks")
      val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(_stmt, "downloadSize")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(_stmt, "currentSize")
      val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(_stmt, "downloadRate")
      val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
      val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(_stmt, "convertSpeed")
      val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(_stmt, "createTimestamp")
      val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(_stmt, "completionTimestamp")
      val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
      val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(_stmt, "downloadCount")
      val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
      val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(_stmt, "reqHeaders")
      val _columnIndexOfReDown: Int = getColumnIndexOrThrow(_stmt, "isReDown")
      val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(_stmt, "conversionProgress")
      val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(_stmt, "cacheUrl")
      val _columnIndexOfCopy: Int = getColumnIndexOrThrow(_stmt, "isCopy")
      val _columnIndexOfExists: Int = getColumnIndexOrThrow(_stmt, "isExists")
      val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(_stmt, "convertFileSize")
      val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(_stmt, "fileMD5")
      val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(_stmt, "driveMD5")
      val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(_stmt, "driveFileId")
      val _columnIndexOfDeleteDriveTime: Int = getColumnIndexOrThrow(_stmt, "deleteDriveTime")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plainText")
      val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(_stmt, "pinnedTime")
      val _result: MutableList<FileMaskInfo> = mutableListOf<FileMaskInfo>()
      // step advances to the next row and returns false once the rows are exhausted, which ends
      // the loop.
      while (_stmt.step()) {
        // Start from an all-defaults entity and fill in every mapped column
        val _item: FileMaskInfo = FileMaskInfo()
        // Only id is checked for SQL NULL here, and it becomes a null Long when the column holds
        // NULL. Every other column is read directly with its typed getter.
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        _item.id = _tmpId
        // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
        // bits, so a stored 4294967297 would become 1.
        _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
        _item.fileName = _stmt.getText(_columnIndexOfFileName)
        _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
        _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
        _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
        _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
        _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
        _item.cover = _stmt.getText(_columnIndexOfCover)
        val _tmp: String
        // fileType is stored as text and mapped back to an ImportType by the same converter used
        // for the bound type parameter.
        _tmp = _stmt.getText(_columnIndexOfFileType)
        _item.fileType = dao.__converters.toImportType(_tmp)
        _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
        _item.size = _stmt.getLong(_columnIndexOfSize)
        _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
        _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
        _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item.suffix = _stmt.getText(_columnIndexOfSuffix)
        // Real columns come back as Double and are narrowed to Float, so values such as 0.1 lose
        // precision beyond about seven significant digits.
        _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
        _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
        _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
        _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
        // Flags are stored as integers, and any non-zero value counts as true, so 2 yields true
        // and 0 yields false. The same rule applies to isNoShow, isReDown, isCopy and isExists.
        _item.isDelete = _stmt.getLong(_columnIndexOfDelete).toInt() != 0
        _item.isNoShow = _stmt.getLong(_columnIndexOfNoShow).toInt() != 0
        _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
        _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
        _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
        _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
        // currentSize, convertSpeed and convertFileSize are mapped as text, not as numbers, so no
        // numeric conversion happens for them here.
        _item.currentSize = _stmt.getText(_columnIndexOfCurrentSize)
        _item.downloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
        _item.percent = _stmt.getLong(_columnIndexOfPercent).toInt()
        _item.convertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
        _item.createTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
        _item.completionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
        _item.downloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
        _item.downloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
        _item.definition = _stmt.getText(_columnIndexOfDefinition)
        _item.reqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
        _item.isReDown = _stmt.getLong(_columnIndexOfReDown).toInt() != 0
        // conversionProgress uses the same Double-to-Float narrowing as rotate.
        _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
        _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
        _item.isCopy = _stmt.getLong(_columnIndexOfCopy).toInt() != 0
        _item.isExists = _stmt.getLong(_columnIndexOfExists).toInt() != 0
        _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
        _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
        _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
        _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
        _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
        _item.content = _stmt.getText(_columnIndexOfContent)
        _item.plainText = _stmt.getText(_columnIndexOfPlainText)
        _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
        // Each entity is appended only after all of its columns are mapped, so a conversion
        // failure partway through a row leaves that row out and aborts the whole call.
        _result.add(_item)
      }
      return _result
    } finally {
      // Closing the statement in finally releases it even when a column lookup or conversion
      // throws. The connection itself is left open and remains the caller's responsibility.
      _stmt.close()
    }
  }
}
