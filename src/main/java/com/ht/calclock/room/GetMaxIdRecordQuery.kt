/*
 * Runs a given SQL query and maps its first result row into a FileMaskInfo, or returns null when
 * no row comes back. The class is a function from SQLiteConnection to FileMaskInfo?, so the DAO
 * supplies the connection. Each call prepares the statement and looks up every column index by
 * name. It then steps once, copies each column into the entity, and closes the statement whether
 * mapping succeeds or throws. Only fileType goes through the DAO's converters, turning stored text
 * into an ImportType. No arguments are bound here, so the SQL is expected to be complete as given.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Keeps only the SQL text and the DAO whose converters it uses; every invoke prepares its own
 * statement, so one instance can be run any number of times.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class GetMaxIdRecordQuery(
  private val sql: String,
  private val dao: FileDao_Impl,
) : Function1<SQLiteConnection, FileMaskInfo?> {
  /**
   * Any exception from column lookup or reading still passes through the finally block, so the
   * statement is closed before the error propagates.
   */
  override fun invoke(_connection: SQLiteConnection): FileMaskInfo? {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // getColumnIndexOrThrow throws if the result set has no column with this exact name, so the
      // query must select every column listed below; a renamed or missing column fails at runtime,
      // not at compile time.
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
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
      val _columnIndexOfIsNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
      val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(_stmt, "downloadLink")
      val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(_stmt, "websiteLinks")
      val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(_stmt, "downloadSize")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(_stmt, "currentSize")
      val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(_stmt, "downloadRate")
      val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
      val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(_stmt, "convertSpeed")
      val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(_stmt, "createTimestamp")
      val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(_stmt,
          "completionTimestamp")
      val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
      val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(_stmt, "downloadCount")
      val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
      val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(_stmt, "reqHeaders")
      val _columnIndexOfIsReDown: Int = getColumnIndexOrThrow(_stmt, "isReDown")
      val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(_stmt, "conversionProgress")
      val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(_stmt, "cacheUrl")
      val _columnIndexOfIsCopy: Int = getColumnIndexOrThrow(_stmt, "isCopy")
      val _columnIndexOfIsExists: Int = getColumnIndexOrThrow(_stmt, "isExists")
      val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(_stmt, "convertFileSize")
      val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(_stmt, "fileMD5")
      val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(_stmt, "driveMD5")
      val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(_stmt, "driveFileId")
      val _columnIndexOfDeleteDriveTime: Int = getColumnIndexOrThrow(_stmt, "deleteDriveTime")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plainText")
      val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(_stmt, "pinnedTime")
      // _result is a val assigned exactly once on each branch, so the compiler checks that both
      // the row and no-row paths set it.
      val _result: FileMaskInfo?
      if (_stmt.step()) {
        // Only the first row is read; if the query yields several rows, the rest are ignored, so
        // which record is returned depends entirely on the ordering and limits in the SQL.
        _result = FileMaskInfo()
        // id is the only column checked for NULL here, so a NULL id becomes null rather than the 0
        // that SQLite returns when a NULL is read as an integer.
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        _result.id = _tmpId
        // SQLite integers arrive as Long; toInt keeps only the low 32 bits, so a stored value
        // outside Int range wraps silently instead of failing.
        _result.source = _stmt.getLong(_columnIndexOfSource).toInt()
        _result.fileName = _stmt.getText(_columnIndexOfFileName)
        _result.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
        _result.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
        _result.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
        _result.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
        _result.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
        _result.cover = _stmt.getText(_columnIndexOfCover)
        // fileType is stored as text and turned into an ImportType by the DAO's converter, the
        // reverse of fromImportType used when binding in the count query.
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfFileType)
        _result.fileType = dao.__converters.toImportType(_tmp)
        _result.mimeType = _stmt.getText(_columnIndexOfMimeType)
        _result.size = _stmt.getLong(_columnIndexOfSize)
        _result.width = _stmt.getLong(_columnIndexOfWidth).toInt()
        _result.height = _stmt.getLong(_columnIndexOfHeight).toInt()
        _result.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _result.suffix = _stmt.getText(_columnIndexOfSuffix)
        // REAL columns are read as Double and narrowed to Float, so very precise stored values can
        // lose digits.
        _result.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
        _result.duration = _stmt.getLong(_columnIndexOfDuration)
        _result.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
        _result.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
        _result.taskId = _stmt.getLong(_columnIndexOfTaskId)
        _result.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
        // Booleans are stored as integers: 0 reads as false and any other value as true, e.g. 1 or
        // -1 gives true; the value is narrowed to Int first, so only its low 32 bits are compared.
        _result.isDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
        _result.isNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
        _result.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
        _result.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
        _result.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
        _result.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
        _result.currentSize = _stmt.getText(_columnIndexOfCurrentSize)
        _result.downloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
        _result.percent = _stmt.getLong(_columnIndexOfPercent).toInt()
        _result.convertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
        _result.createTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
        _result.completionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
        _result.downloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
        _result.downloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
        _result.definition = _stmt.getText(_columnIndexOfDefinition)
        _result.reqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
        _result.isReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
        _result.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
        _result.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
        _result.isCopy = _stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
        _result.isExists = _stmt.getLong(_columnIndexOfIsExists).toInt() != 0
        _result.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
        _result.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
        _result.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
        _result.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
        _result.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
        _result.content = _stmt.getText(_columnIndexOfContent)
        _result.plainText = _stmt.getText(_columnIndexOfPlainText)
        _result.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
      } else {
        // An empty result means no matching record, and callers get null rather than an entity
        // with default values.
        _result = null
      }
      return _result
    } finally {
      // Only the statement is closed; the connection belongs to the caller and stays open for
      // further use.
      _stmt.close()
    }
  }
}
