/*
 * Runs one SQL query on a Room SQLite connection and turns every row it returns into a
 * FileMaskInfo, in the order the rows come back. The caller gives the SQL text, the dao whose
 * __converters change an ImportType to text and back, and the type that fills the single
 * placeholder. When a connection is handed in, the statement is prepared and bound, each column
 * index is looked up once by name, the rows are stepped and copied field by field, and the
 * statement is closed in a finally block whether mapping finishes or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ht.calclock.importfile.ImportType
import kotlin.jvm.internal.Lambda

/**
 * Holds the three values from construction so the query can run later, when a connection is passed
 * to invoke. The arity of 1 given to the Lambda base matches the one SQLiteConnection parameter of
 * the function type.
 */
internal class SearchIncompleteVideoQuantityLambda(
    private val sql: String,
    private val dao: FileDao_Impl,
    private val type: ImportType
) : Lambda<List<FileMaskInfo>>(1), (SQLiteConnection) -> List<FileMaskInfo> {
  /**
   * Returns an empty list when the query yields no rows. Any exception from prepare, bind, the
   * column lookups or a read leaves this method, after the statement has been closed.
   */
  override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
    // The prepared statement owns native resources until close, which is why everything after this
    // sits inside try.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      var _argIndex: Int = 1
      // SQLite placeholders are numbered from 1, so the type goes into the first one. It is bound
      // as the text made by fromImportType, the same converter whose toImportType reads fileType
      // back below.
      _stmt.bindText(_argIndex, dao.__converters.fromImportType(type))
      // Each index is resolved by column name once, before any row is read, so the order of
      // columns in the query does not matter. getColumnIndexOrThrow throws if a name is missing
      // from the result, which aborts the query before the first step.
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
      // Filled by the loop below; it stays empty if step is false on the first call.
      val _result: MutableList<FileMaskInfo> = mutableListOf()
      // step moves to the next row and returns false once the rows run out, which ends the loop.
      while (_stmt.step()) {
        val _item: FileMaskInfo
        // id is the only column checked for NULL here, so a NULL id is kept as null in the
        // nullable Long and is not read as a number.
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        _item = FileMaskInfo()
        _item.id = _tmpId
        // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
        // bits. A stored 4294967297 becomes 1 in source, and the same applies to width, height,
        // percent, downloadStatus and downloadCount.
        _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
        _item.fileName = _stmt.getText(_columnIndexOfFileName)
        _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
        _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
        _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
        _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
        _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
        _item.cover = _stmt.getText(_columnIndexOfCover)
        val _tmpFileType: String
        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
        // The stored text is turned back into an ImportType by the dao's converter, the reverse of
        // the binding made before the loop.
        _item.fileType = dao.__converters.toImportType(_tmpFileType)
        _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
        _item.size = _stmt.getLong(_columnIndexOfSize)
        _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
        _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
        _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item.suffix = _stmt.getText(_columnIndexOfSuffix)
        // The REAL value is read as a Double and narrowed to Float, which can drop precision;
        // conversionProgress is read the same way further down.
        _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
        _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
        _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
        _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
        val _tmp: Int
        // Flags are stored as integers and read as Booleans by comparing with zero. A stored 0
        // gives false and any other value, such as 2, gives true. isNoShow, isReDown, isCopy and
        // isExists follow the same rule.
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _item.isDelete = _tmp != 0
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsNoShow).toInt()
        _item.isNoShow = _tmp_1 != 0
        _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
        _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
        _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
        _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
        // currentSize is read as text here, even though downloadSize just above is read as a
        // number.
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
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsReDown).toInt()
        _item.isReDown = _tmp_2 != 0
        _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
        _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsCopy).toInt()
        _item.isCopy = _tmp_3 != 0
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsExists).toInt()
        _item.isExists = _tmp_4 != 0
        _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
        _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
        _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
        _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
        _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
        _item.content = _stmt.getText(_columnIndexOfContent)
        _item.plainText = _stmt.getText(_columnIndexOfPlainText)
        // Every field is set before the item is added, so each list entry is a complete copy of
        // its row.
        _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
        _result.add(_item)
      }
      // The list is returned from inside try, so the finally block still closes the statement
      // before the caller gets the result.
      return _result
    } finally {
      // Runs on a normal return and on any exception, so the statement is released in both cases
      // and is never reused after this call.
      _stmt.close()
    }
  }
}
