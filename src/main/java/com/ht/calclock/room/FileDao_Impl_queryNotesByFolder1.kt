/*
 * Runs one folder query on a SQLite connection and turns every returned row into a FileMaskInfo,
 * keeping the order the rows arrive in. The class works as a function object: the SQL text and the
 * directory value are given at construction, and a SQLiteConnection is given when it is invoked.
 * invoke binds currentDir to the first parameter and looks up each column's position by name once.
 * It then steps through the rows and copies each column into a fresh FileMaskInfo, turning
 * integers into booleans, doubles into floats, and the fileType text into an ImportType through
 * the converter held by fileDaoImpl. The statement is closed in a finally block whether the
 * mapping finishes or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType
import androidx.sqlite.SQLiteStatement

/**
 * Holds the query text, the directory to filter on and the DAO whose converters are needed for
 * fileType. None of these change after construction, and each invoke prepares its own statement,
 * so one instance can be invoked more than once.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "LocalVariableType")
internal class FileDao_Impl_queryNotesByFolder1(
  private val sql: String,
  private val currentDir: String,
  private val fileDaoImpl: FileDao_Impl,
) : Function1<SQLiteConnection, List<FileMaskInfo>> {
  /**
   * Returns an empty list when the query yields no rows. Any exception thrown after prepare, from
   * binding, column lookup or conversion, reaches the caller only after the statement has been
   * closed.
   */
  override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
    // Prepared outside the try: if prepare itself fails there is no statement to close, so the
    // finally block only runs once a statement exists.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // SQLite parameter positions start at 1, so currentDir fills the first placeholder in sql.
      // The var is never advanced because only one value is bound.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, currentDir)
      // Each position is looked up by column name once, before any row is read, and the loop below
      // reads by index. A missing column throws here, before any row is mapped. Only the column
      // names in sql matter, not their order.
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
      val _columnIndexOfCompletionTimestamp: Int =
          getColumnIndexOrThrow(_stmt, "completionTimestamp")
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
      // Rows are appended in the order the statement returns them, so any sorting comes from sql
      // itself.
      val _result: MutableList<FileMaskInfo> = mutableListOf()
      // step moves to the next row and returns false once no rows remain. With zero matching rows
      // the body never runs and the empty list is returned.
      while (_stmt.step()) {
        val _item: FileMaskInfo
        // A new FileMaskInfo is made for each row and filled field by field through its setters,
        // so no two list entries share an instance.
        _item = FileMaskInfo()
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        _item.id = _tmpId
        val _tmpSource: Int
        // Integer columns are read as Long and narrowed with toInt, which keeps the low 32 bits,
        // so a stored 4294967297 would come out as 1. The same narrowing applies to width, height,
        // percent, downloadStatus and downloadCount.
        _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
        _item.source = _tmpSource
        val _tmpFileName: String
        // Text columns are read straight into String fields with no NULL check, unlike id.
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        _item.fileName = _tmpFileName
        val _tmpOriginalPath: String
        _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
        _item.originalPath = _tmpOriginalPath
        val _tmpOriginalDir: String
        _tmpOriginalDir = _stmt.getText(_columnIndexOfOriginalDir)
        _item.originalDir = _tmpOriginalDir
        val _tmpCurrentPath: String
        _tmpCurrentPath = _stmt.getText(_columnIndexOfCurrentPath)
        _item.currentPath = _tmpCurrentPath
        val _tmpCurrentDir: String
        _tmpCurrentDir = _stmt.getText(_columnIndexOfCurrentDir)
        _item.currentDir = _tmpCurrentDir
        val _tmpCurrentParentDir: String
        _tmpCurrentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
        _item.currentParentDir = _tmpCurrentParentDir
        val _tmpCover: String
        _tmpCover = _stmt.getText(_columnIndexOfCover)
        _item.cover = _tmpCover
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfFileType)
        val _tmpFileType: ImportType
        // fileType is stored as text and turned into an ImportType by the converter object held by
        // fileDaoImpl. How that converter handles text it does not recognise decides what this row
        // gets.
        _tmpFileType = fileDaoImpl.__converters.toImportType(_tmp)
        _item.fileType = _tmpFileType
        val _tmpMimeType: String
        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        _item.mimeType = _tmpMimeType
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        _item.size = _tmpSize
        val _tmpWidth: Int
        _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
        _item.width = _tmpWidth
        val _tmpHeight: Int
        _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
        _item.height = _tmpHeight
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item.updateTime = _tmpUpdateTime
        val _tmpSuffix: String
        _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
        _item.suffix = _tmpSuffix
        val _tmpRotate: Float
        // Real columns come back as Double and are narrowed to Float, so only single precision
        // survives; 0.1, for example, becomes about 0.100000001. conversionProgress is read the
        // same way.
        _tmpRotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
        _item.rotate = _tmpRotate
        val _tmpDuration: Long
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
        _item.duration = _tmpDuration
        val _tmpDeleteTimestamp: Long
        _tmpDeleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
        _item.deleteTimestamp = _tmpDeleteTimestamp
        val _tmpExportTimestamp: Long
        _tmpExportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
        _item.exportTimestamp = _tmpExportTimestamp
        val _tmpTaskId: Long
        _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
        _item.taskId = _tmpTaskId
        val _tmpLinkageTaskId: String
        // taskId is numeric while linkageTaskId is text. Each is read with its own getter, and
        // this code does not relate the two.
        _tmpLinkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
        _item.linkageTaskId = _tmpLinkageTaskId
        val _tmpIsDelete: Boolean
        val _tmp_1: Int
        // Booleans are stored as integers: after narrowing, any nonzero value such as 1 or -1 maps
        // to true and only 0 maps to false. The same rule covers isNoShow, isReDown, isCopy and
        // isExists.
        _tmp_1 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _tmpIsDelete = _tmp_1 != 0
        _item.isDelete = _tmpIsDelete
        val _tmpIsNoShow: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsNoShow).toInt()
        _tmpIsNoShow = _tmp_2 != 0
        _item.isNoShow = _tmpIsNoShow
        val _tmpDownloadLink: String
        _tmpDownloadLink = _stmt.getText(_columnIndexOfDownloadLink)
        _item.downloadLink = _tmpDownloadLink
        val _tmpWebsiteLinks: String
        _tmpWebsiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
        _item.websiteLinks = _tmpWebsiteLinks
        val _tmpDownloadSize: Long
        _tmpDownloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
        _item.downloadSize = _tmpDownloadSize
        val _tmpDownloadProgress: Long
        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
        _item.downloadProgress = _tmpDownloadProgress
        val _tmpCurrentSize: String
        _tmpCurrentSize = _stmt.getText(_columnIndexOfCurrentSize)
        _item.currentSize = _tmpCurrentSize
        val _tmpDownloadRate: Long
        _tmpDownloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
        _item.downloadRate = _tmpDownloadRate
        val _tmpPercent: Int
        _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
        _item.percent = _tmpPercent
        val _tmpConvertSpeed: String
        _tmpConvertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
        _item.convertSpeed = _tmpConvertSpeed
        val _tmpCreateTimestamp: Long
        _tmpCreateTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
        _item.createTimestamp = _tmpCreateTimestamp
        val _tmpCompletionTimestamp: Long
        _tmpCompletionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
        _item.completionTimestamp = _tmpCompletionTimestamp
        val _tmpDownloadStatus: Int
        _tmpDownloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
        _item.downloadStatus = _tmpDownloadStatus
        val _tmpDownloadCount: Int
        _tmpDownloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
        _item.downloadCount = _tmpDownloadCount
        val _tmpDefinition: String
        _tmpDefinition = _stmt.getText(_columnIndexOfDefinition)
        _item.definition = _tmpDefinition
        val _tmpReqHeaders: String
        _tmpReqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
        _item.reqHeaders = _tmpReqHeaders
        val _tmpIsReDown: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsReDown).toInt()
        _tmpIsReDown = _tmp_3 != 0
        _item.isReDown = _tmpIsReDown
        val _tmpConversionProgress: Float
        _tmpConversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
        _item.conversionProgress = _tmpConversionProgress
        val _tmpCacheUrl: String
        _tmpCacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
        _item.cacheUrl = _tmpCacheUrl
        val _tmpIsCopy: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsCopy).toInt()
        _tmpIsCopy = _tmp_4 != 0
        _item.isCopy = _tmpIsCopy
        val _tmpIsExists: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsExists).toInt()
        _tmpIsExists = _tmp_5 != 0
        _item.isExists = _tmpIsExists
        val _tmpConvertFileSize: String
        _tmpConvertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
        _item.convertFileSize = _tmpConvertFileSize
        val _tmpFileMD5: String
        _tmpFileMD5 = _stmt.getText(_columnIndexOfFileMD5)
        _item.fileMD5 = _tmpFileMD5
        val _tmpDriveMD5: String
        _tmpDriveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
        _item.driveMD5 = _tmpDriveMD5
        val _tmpDriveFileId: String
        _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId)
        _item.driveFileId = _tmpDriveFileId
        val _tmpDeleteDriveTime: Long
        _tmpDeleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
        _item.deleteDriveTime = _tmpDeleteDriveTime
        val _tmpContent: String
        // content and plainText are separate columns copied independently, and nothing here
        // derives one from the other.
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        _item.content = _tmpContent
        val _tmpPlainText: String
        _tmpPlainText = _stmt.getText(_columnIndexOfPlainText)
        _item.plainText = _tmpPlainText
        val _tmpPinnedTime: Long
        // pinnedTime is read as a plain Long like the other time columns, with no NULL or range
        // handling.
        _tmpPinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
        _item.pinnedTime = _tmpPinnedTime
        // The item is added only after every column has been copied. A failure partway through a
        // row leaves that row out and ends the whole call, so the caller gets no partial list.
        _result.add(_item)
      }
      // Returned from inside try; the finally block still closes the statement before the caller
      // receives the list.
      return _result
    } finally {
      // Closing releases the prepared statement on every exit path after prepare, whether the rows
      // were mapped or an exception was thrown.
      _stmt.close()
    }
  }
}
