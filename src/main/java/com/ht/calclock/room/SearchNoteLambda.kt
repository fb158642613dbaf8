/*
 * Runs one SQL query on a SQLite connection and turns each result row into a FileMaskInfo object.
 * The class is a function object: a caller gives it the SQL text, an optional folder name, a
 * keyword and the owning DAO, then passes it wherever a (SQLiteConnection) -> List<FileMaskInfo>
 * is expected. invoke prepares the statement, binds four positional parameters, looks up every
 * column index by name once, and then steps through the rows to build objects. The owner is used
 * only for its converter that turns the stored fileType text into a typed value, and the statement
 * is closed in a finally block.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Holds only the query inputs, so the same instance can run again on any connection and builds a
 * fresh list on each call; owner supplies the __converters object used while mapping fileType.
 */
internal class SearchNoteLambda(
    private val sql: String,
    private val folderName: String?,
    private val keyword: String,
    private val owner: FileDao_Impl
) : (SQLiteConnection) -> List<FileMaskInfo> {
    /**
     * Builds the result in three phases: bind parameters, resolve column positions by name, then
     * read rows until step reports no more, adding one fully populated FileMaskInfo per row.
     */
    override fun invoke(connection: SQLiteConnection): List<FileMaskInfo> {
        // The prepared statement holds native resources until close, which is why all work below
        // sits inside try/finally.
        val _stmt: SQLiteStatement = connection.prepare(sql)
        try {
            // folderName fills placeholders 1 and 2 with the same value, so the SQL must take at
            // least four positional parameters in this order; when folderName is null, both become
            // SQL NULL rather than text.
            if (folderName == null) {
                _stmt.bindNull(1)
            } else {
                _stmt.bindText(1, folderName)
            }
            if (folderName == null) {
                _stmt.bindNull(2)
            } else {
                _stmt.bindText(2, folderName)
            }
            // keyword is a non-null String, so placeholders 3 and 4 always receive text, even when
            // keyword is empty.
            _stmt.bindText(3, keyword)
            _stmt.bindText(4, keyword)
            // Every index is resolved before the first row is read, so a result set that lacks any
            // of these columns throws here and returns nothing; resolving once also avoids a name
            // lookup for each row.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
            val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(_stmt, "originalDir")
            val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(_stmt, "currentPath")
            val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(_stmt, "currentDir")
            val _columnIndexOfCurrentParentDir: Int =
                getColumnIndexOrThrow(_stmt, "currentParentDir")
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
            val _columnIndexOfDeleteTimestamp: Int =
                getColumnIndexOrThrow(_stmt, "deleteTimestamp")
            val _columnIndexOfExportTimestamp: Int =
                getColumnIndexOrThrow(_stmt, "exportTimestamp")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfLinkageTaskId: Int = getColumnIndexOrThrow(_stmt, "linkageTaskId")
            val _columnIndexOfDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
            val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(_stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(_stmt, "websiteLinks")
            val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(_stmt, "downloadSize")
            val _columnIndexOfDownloadProgress: Int =
                getColumnIndexOrThrow(_stmt, "downloadProgress")
            val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(_stmt, "currentSize")
            val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(_stmt, "downloadRate")
            val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
            val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(_stmt, "convertSpeed")
            val _columnIndexOfCreateTimestamp: Int =
                getColumnIndexOrThrow(_stmt, "createTimestamp")
            val _columnIndexOfCompletionTimestamp: Int =
                getColumnIndexOrThrow(_stmt, "completionTimestamp")
            val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
            val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(_stmt, "downloadCount")
            val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
            val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(_stmt, "reqHeaders")
            val _columnIndexOfReDown: Int = getColumnIndexOrThrow(_stmt, "isReDown")
            val _columnIndexOfConversionProgress: Int =
                getColumnIndexOrThrow(_stmt, "conversionProgress")
            val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(_stmt, "cacheUrl")
            val _columnIndexOfCopy: Int = getColumnIndexOrThrow(_stmt, "isCopy")
            val _columnIndexOfExists: Int = getColumnIndexOrThrow(_stmt, "isExists")
            val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(_stmt, "convertFileSize")
            val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(_stmt, "fileMD5")
            val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(_stmt, "driveMD5")
            val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(_stmt, "driveFileId")
            val _columnIndexOfDeleteDriveTime: Int =
                getColumnIndexOrThrow(_stmt, "deleteDriveTime")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plainText")
            val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(_stmt, "pinnedTime")
            // A query that matches no rows leaves this list empty, and the empty list is returned
            // rather than null.
            val _result: MutableList<FileMaskInfo> = mutableListOf()
            // step moves to the next row and returns false once the rows are exhausted, which ends
            // the loop.
            while (_stmt.step()) {
                // Built with all defaults, then filled from the row
                val _item: FileMaskInfo = FileMaskInfo()
                // id is the only column checked for NULL here, since FileMaskInfo.id takes null
                // while the other numeric fields are read directly.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                // The stored integer is read as a Long and narrowed with toInt, which keeps only
                // the low 32 bits; for example, 4294967297 becomes 1.
                _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
                _item.fileName = _stmt.getText(_columnIndexOfFileName)
                _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                _item.cover = _stmt.getText(_columnIndexOfCover)
                // fileType is stored as text and is not used directly; the owner's converter maps
                // the string to the type FileMaskInfo expects.
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfFileType)
                _item.fileType = owner.__converters.toImportType(_tmp)
                _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
                _item.size = _stmt.getLong(_columnIndexOfSize)
                // width and height are narrowed from Long to Int in the same way as source.
                _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
                _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                _item.suffix = _stmt.getText(_columnIndexOfSuffix)
                // rotate is stored as a floating value and read as a Double, then narrowed to
                // Float, which can lose precision beyond about seven significant digits.
                _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = _stmt.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                // Boolean flags are stored as integers: after narrowing to Int, 0 gives false and
                // any other value, such as 1, gives true.
                _item.isDelete = _stmt.getLong(_columnIndexOfDelete).toInt() != 0
                _item.isNoShow = _stmt.getLong(_columnIndexOfNoShow).toInt() != 0
                _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                // currentSize is read as text, unlike size and downloadSize, which are read as
                // Long.
                _item.currentSize = _stmt.getText(_columnIndexOfCurrentSize)
                _item.downloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
                // percent, downloadStatus and downloadCount are all narrowed from Long to Int.
                _item.percent = _stmt.getLong(_columnIndexOfPercent).toInt()
                _item.convertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
                _item.createTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
                _item.completionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
                _item.downloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                _item.downloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
                _item.definition = _stmt.getText(_columnIndexOfDefinition)
                _item.reqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
                _item.isReDown = _stmt.getLong(_columnIndexOfReDown).toInt() != 0
                // conversionProgress follows the same Double to Float narrowing as rotate.
                _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                _item.isCopy = _stmt.getLong(_columnIndexOfCopy).toInt() != 0
                _item.isExists = _stmt.getLong(_columnIndexOfExists).toInt() != 0
                // convertFileSize, like currentSize, is read as text rather than as a number.
                _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                // content and plainText are separate text columns and are both copied as stored.
                _item.content = _stmt.getText(_columnIndexOfContent)
                _item.plainText = _stmt.getText(_columnIndexOfPlainText)
                _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                // Items are added in the order the query returns its rows, so any ordering comes
                // only from the SQL text.
                _result.add(_item)
            }
            // The finally block still runs after this return, so the statement is closed before
            // the caller gets the list.
            return _result
        } finally {
            // This runs on every exit, both normal return and any exception from binding, column
            // lookup or row mapping, so the native statement is released in every case.
            _stmt.close()
        }
    }
}
