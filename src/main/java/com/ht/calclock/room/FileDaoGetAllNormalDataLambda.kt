/*
 * Maps every row of a query result into a list of FileMaskInfo for the owning DAO, as a function
 * applied to an open SQLiteConnection. The caller supplies the SQL text, so the caller decides
 * which rows count as normal data. invoke prepares the statement and resolves each column's index
 * once by name. It then steps through the rows, copying each column into a fresh FileMaskInfo,
 * narrowing numbers, turning integer flags into booleans and decoding fileType through the owner's
 * converters. The statement is closed on every exit path, and the returned list is mutable and
 * empty when nothing matches.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

/**
 * Holds the query text and the DAO whose converters decode fileType. Each invoke call prepares its
 * own statement, so one instance can be run more than once.
 */
internal class FileDaoGetAllNormalDataLambda(
  private val sql: String,
  private val owner: FileDao_Impl,
) : Lambda<List<FileMaskInfo>>(1), Function1<SQLiteConnection, List<FileMaskInfo>> {
  /**
   * The caller passes in a connection it already holds. Rows are added in the order the SQL yields
   * them, so any ordering must come from the query itself.
   */
  override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // Indices are resolved by name once, before stepping, so the loop reads every row by
      // position. A result set that lacks any of these names throws here, before any row is read.
      // Because this is inside the try, the statement is still closed.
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
      val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(_stmt, "completionTimestamp")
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
      val _result: MutableList<FileMaskInfo> = mutableListOf()
      // step returns false once the rows run out. With no matching rows the loop never runs and an
      // empty list is returned.
      while (_stmt.step()) {
        // Start from the default instance and fill every column in
        val _item: FileMaskInfo = FileMaskInfo()
        // id is the only column checked for NULL here, so a row without an id yields id = null
        // rather than 0.
        if (_stmt.isNull(_columnIndexOfId)) {
          _item.id = null
        } else {
          _item.id = _stmt.getLong(_columnIndexOfId)
        }
        // Integer columns are read as 64-bit values and narrowed with toInt, which keeps only the
        // low 32 bits. For example, a stored 4294967297 becomes 1. The same applies to width,
        // height, percent, downloadStatus and downloadCount.
        _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
        _item.fileName = _stmt.getText(_columnIndexOfFileName)
        _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
        _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
        _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
        _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
        _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
        _item.cover = _stmt.getText(_columnIndexOfCover)
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfFileType)
        // fileType is stored as text and turned back into its type by the owner's converter. What
        // happens to an unrecognised string is up to that converter.
        _item.fileType = owner.__converters.toImportType(_tmp)
        _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
        _item.size = _stmt.getLong(_columnIndexOfSize)
        _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
        _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
        _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item.suffix = _stmt.getText(_columnIndexOfSuffix)
        // Real columns come back as Double and are narrowed to Float, so 90.0 stays exact but
        // digits beyond float precision are dropped. conversionProgress is read the same way.
        _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
        _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
        _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
        _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
        // Flags are stored as integers and are narrowed before the comparison, so any non-zero low
        // 32 bits read as true. For example, 2 gives true, while 4294967296 narrows to 0 and reads
        // as false. isNoShow, isReDown, isCopy and isExists follow the same rule.
        _item.isDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
        _item.isNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
        _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
        _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
        _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
        _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
        // currentSize is read as text, unlike the numeric size and downloadSize columns.
        // convertSpeed and convertFileSize are text as well, so callers must parse them.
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
        _item.isReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
        _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
        _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
        _item.isCopy = _stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
        _item.isExists = _stmt.getLong(_columnIndexOfIsExists).toInt() != 0
        _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
        _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
        _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
        _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
        _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
        _item.content = _stmt.getText(_columnIndexOfContent)
        _item.plainText = _stmt.getText(_columnIndexOfPlainText)
        _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
        _result.add(_item)
      }
      // The list is returned only after every row has been mapped. An exception in any row
      // discards the rows mapped so far.
      return _result
    } finally {
      // Closing here releases the prepared statement whether the mapping finished or threw.
      _stmt.close()
    }
  }
}
