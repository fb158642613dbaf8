/*
 * Runs one SQL query on a SQLite connection and turns each result row into a FileMaskInfo,
 * returning the rows in the order the query yields them. The caller supplies the query text and
 * the FileDao_Impl, and that DAO is used only for its __converters, which turn the fileType text
 * into an ImportType. Each call to invoke prepares the statement, resolves every column index by
 * name once, steps through the rows, reads each column with a typed getter, copies the values into
 * a new FileMaskInfo and closes the statement in a finally block.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType
import androidx.sqlite.SQLiteStatement

@Suppress("LocalVariableName")
internal class FileDaoGetAllDriveTimeDataLambda(private val sql: String, private val dao: FileDao_Impl
) : Function1<SQLiteConnection, List<FileMaskInfo>> {
  /**
   * The connection belongs to the caller: invoke neither opens nor closes it and runs on whichever
   * thread calls it. A query that matches no rows yields an empty list.
   */
  override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
    // Preparing happens before the try, so if the SQL fails to compile there is no statement to
    // close yet.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // Each lookup throws when its name is missing from the result set. Indexes are found once,
      // before the loop, so the SELECT may list columns in any order.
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
      // The column is named isReDown, while the index variable drops the "is"; isCopy and isExists
      // below follow the same pattern.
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
      // Rows are appended in step order, so any ORDER BY in the query carries through to the list.
      val _result: MutableList<FileMaskInfo> = mutableListOf()
      // step moves to the next row and returns false once the rows run out, which ends the loop.
      while (_stmt.step()) {
        val _item: FileMaskInfo
        // id is the only column checked with isNull first, because SQLite reads NULL as 0 and a
        // row with no id would otherwise look like id 0.
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpSource: Int
        // Integer columns come back as Long. toInt keeps the low 32 bits, so a stored 4294967297
        // becomes 1.
        _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
        val _tmpFileName: String
        // This and the other String columns are read without an isNull check, unlike id.
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpOriginalPath: String
        _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
        val _tmpOriginalDir: String
        _tmpOriginalDir = _stmt.getText(_columnIndexOfOriginalDir)
        val _tmpCurrentPath: String
        _tmpCurrentPath = _stmt.getText(_columnIndexOfCurrentPath)
        val _tmpCurrentDir: String
        _tmpCurrentDir = _stmt.getText(_columnIndexOfCurrentDir)
        val _tmpCurrentParentDir: String
        _tmpCurrentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
        val _tmpCover: String
        _tmpCover = _stmt.getText(_columnIndexOfCover)
        val _tmpFileType: ImportType
        val _tmp: String
        // fileType is stored as text and only becomes an ImportType through the DAO's converter.
        // Whatever that converter does with unknown text decides the outcome for the row.
        _tmp = _stmt.getText(_columnIndexOfFileType)
        _tmpFileType = dao.__converters.toImportType(_tmp)
        val _tmpMimeType: String
        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpWidth: Int
        _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
        val _tmpHeight: Int
        _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        val _tmpSuffix: String
        _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
        val _tmpRotate: Float
        // SQLite REAL values come back as Double and are narrowed to Float. For example, 90.0
        // stays 90.0f, but values with more digits than a Float holds lose precision.
        _tmpRotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
        val _tmpDuration: Long
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
        val _tmpDeleteTimestamp: Long
        _tmpDeleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
        val _tmpExportTimestamp: Long
        _tmpExportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
        val _tmpTaskId: Long
        _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
        val _tmpLinkageTaskId: String
        _tmpLinkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
        val _tmpDelete: Boolean
        // Flags are stored as integers, and any non-zero value counts as true, so 2 reads as true
        // and 0 as false. The toInt happens before the comparison, so a stored 4294967296
        // truncates to 0 and reads as false.
        _tmpDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
        val _tmpNoShow: Boolean
        _tmpNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
        val _tmpDownloadLink: String
        _tmpDownloadLink = _stmt.getText(_columnIndexOfDownloadLink)
        val _tmpWebsiteLinks: String
        _tmpWebsiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
        val _tmpDownloadSize: Long
        _tmpDownloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
        val _tmpDownloadProgress: Long
        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
        val _tmpCurrentSize: String
        // currentSize is read as text, unlike the numeric size and downloadSize columns.
        _tmpCurrentSize = _stmt.getText(_columnIndexOfCurrentSize)
        val _tmpDownloadRate: Long
        _tmpDownloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
        val _tmpPercent: Int
        _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
        val _tmpConvertSpeed: String
        _tmpConvertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
        val _tmpCreateTimestamp: Long
        _tmpCreateTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
        val _tmpCompletionTimestamp: Long
        _tmpCompletionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
        val _tmpDownloadStatus: Int
        _tmpDownloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
        val _tmpDownloadCount: Int
        _tmpDownloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
        val _tmpDefinition: String
        _tmpDefinition = _stmt.getText(_columnIndexOfDefinition)
        val _tmpReqHeaders: String
        _tmpReqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
        val _tmpReDown: Boolean
        _tmpReDown = _stmt.getLong(_columnIndexOfReDown).toInt() != 0
        val _tmpConversionProgress: Float
        // Same Double-to-Float narrowing as rotate.
        _tmpConversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
        val _tmpCacheUrl: String
        _tmpCacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
        val _tmpCopy: Boolean
        _tmpCopy = _stmt.getLong(_columnIndexOfCopy).toInt() != 0
        val _tmpExists: Boolean
        _tmpExists = _stmt.getLong(_columnIndexOfExists).toInt() != 0
        val _tmpConvertFileSize: String
        _tmpConvertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
        val _tmpFileMD5: String
        _tmpFileMD5 = _stmt.getText(_columnIndexOfFileMD5)
        val _tmpDriveMD5: String
        _tmpDriveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
        val _tmpDriveFileId: String
        _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId)
        val _tmpDeleteDriveTime: Long
        // deleteDriveTime is read with getLong like the other numeric columns, with no null check.
        _tmpDeleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpPlainText: String
        _tmpPlainText = _stmt.getText(_columnIndexOfPlainText)
        val _tmpPinnedTime: Long
        _tmpPinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
        // Built with all default values, then filled through its setters
        _item = FileMaskInfo()
        // Each value read above is assigned here, so these properties never keep the defaults
        // FileMaskInfo() starts with. Any property of FileMaskInfo not set in this list keeps its
        // constructor default.
        _item.id = _tmpId
        _item.source = _tmpSource
        _item.fileName = _tmpFileName
        _item.originalPath = _tmpOriginalPath
        _item.originalDir = _tmpOriginalDir
        _item.currentPath = _tmpCurrentPath
        _item.currentDir = _tmpCurrentDir
        _item.currentParentDir = _tmpCurrentParentDir
        _item.cover = _tmpCover
        // The converted ImportType is stored, not the raw text read from the column.
        _item.fileType = _tmpFileType
        _item.mimeType = _tmpMimeType
        _item.size = _tmpSize
        _item.width = _tmpWidth
        _item.height = _tmpHeight
        _item.updateTime = _tmpUpdateTime
        _item.suffix = _tmpSuffix
        _item.rotate = _tmpRotate
        _item.duration = _tmpDuration
        _item.deleteTimestamp = _tmpDeleteTimestamp
        _item.exportTimestamp = _tmpExportTimestamp
        _item.taskId = _tmpTaskId
        _item.linkageTaskId = _tmpLinkageTaskId
        _item.isDelete = _tmpDelete
        _item.isNoShow = _tmpNoShow
        _item.downloadLink = _tmpDownloadLink
        _item.websiteLinks = _tmpWebsiteLinks
        _item.downloadSize = _tmpDownloadSize
        _item.downloadProgress = _tmpDownloadProgress
        _item.currentSize = _tmpCurrentSize
        _item.downloadRate = _tmpDownloadRate
        _item.percent = _tmpPercent
        _item.convertSpeed = _tmpConvertSpeed
        _item.createTimestamp = _tmpCreateTimestamp
        _item.completionTimestamp = _tmpCompletionTimestamp
        _item.downloadStatus = _tmpDownloadStatus
        _item.downloadCount = _tmpDownloadCount
        _item.definition = _tmpDefinition
        _item.reqHeaders = _tmpReqHeaders
        _item.isReDown = _tmpReDown
        _item.conversionProgress = _tmpConversionProgress
        _item.cacheUrl = _tmpCacheUrl
        _item.isCopy = _tmpCopy
        _item.isExists = _tmpExists
        _item.convertFileSize = _tmpConvertFileSize
        _item.fileMD5 = _tmpFileMD5
        _item.driveMD5 = _tmpDriveMD5
        _item.driveFileId = _tmpDriveFileId
        _item.deleteDriveTime = _tmpDeleteDriveTime
        _item.content = _tmpContent
        _item.plainText = _tmpPlainText
        _item.pinnedTime = _tmpPinnedTime
        // A new FileMaskInfo is created for each row, so no two list entries share an instance.
        _result.add(_item)
      }
      // The finally block runs before the list reaches the caller, so the statement is already
      // closed once the result is in hand.
      return _result
    } finally {
      // Closing happens whether the loop finishes or a lookup, getter or converter throws. That
      // releases the prepared statement, while the connection itself stays open for the caller.
      _stmt.close()
    }
  }
}
