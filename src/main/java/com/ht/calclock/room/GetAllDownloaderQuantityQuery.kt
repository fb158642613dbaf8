/*
 * Runs a given SQL query on a SQLite connection and turns each result row into a FileMaskInfo,
 * returning the objects as a list in row order. The query object holds the SQL text and a
 * FileDao_Impl, whose __converters turn the stored fileType text into the property's type. When
 * invoked, it prepares the statement and resolves every expected column name to an index once. It
 * then steps through the rows, copying each column into a new object with the needed type
 * conversion. The statement is closed whether the loop finishes or something throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Shaped as a function from an SQLiteConnection to a list, so it can be handed to any caller that
 * supplies the connection and runs the query. The SELECT in sql must return every column named
 * below, under exactly those names, or invoke throws before reading a row.
 */
internal class GetAllDownloaderQuantityQuery(
    private val sql: String,
    private val dao: FileDao_Impl
) : Function1<SQLiteConnection, List<FileMaskInfo>> {
    /**
     * Each call prepares its own statement from sql, so a call shares no cursor state with earlier
     * calls; only dao's converters are shared.
     */
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
        // Preparing sits outside the try because there is nothing to close if it fails; once
        // prepared, the finally block owns the statement.
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            // Indexes are looked up by name rather than by position, so the SELECT may list
            // columns in any order or add extra ones. A column that is absent makes
            // getColumnIndexOrThrow throw here, and the finally block still closes the statement.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
            val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(_stmt, "originalDir")
            val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(_stmt, "currentPath")
            val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(_stmt, "currentDir")
            val _columnIndexOfCurrentParentDir: Int = getColumnIndexOrThrow(_stmt,
                "currentParentDir")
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
            val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt,
                "downloadProgress")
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
            val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(_stmt,
                "conversionProgress")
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
            // When the query returns no rows, the loop body never runs and this empty list is what
            // the caller gets.
            val _result: MutableList<FileMaskInfo> = mutableListOf()
            // step() moves to the next row and returns false after the last one, so each iteration
            // fills exactly one FileMaskInfo from the current row.
            while (_stmt.step()) {
                val _item: FileMaskInfo
                _item = FileMaskInfo()
                // id is the only column checked for NULL, so a missing id stays null on the object
                // instead of being read as a number.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpSource: Int
                // Integer columns are read as Long and narrowed with toInt(), which keeps only the
                // low 32 bits; for example 4294967297 becomes 1. The same narrowing applies to
                // width, height, percent, downloadStatus and downloadCount.
                _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
                _item.source = _tmpSource
                _item.fileName = _stmt.getText(_columnIndexOfFileName)
                _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                _item.cover = _stmt.getText(_columnIndexOfCover)
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfFileType)
                // The raw fileType text goes through dao's converter instead of being stored as
                // is; whatever that converter throws on an unknown value ends this call, with the
                // statement still closed by the finally block.
                _item.fileType = dao.__converters.toImportType(_tmp)
                _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
                _item.size = _stmt.getLong(_columnIndexOfSize)
                val _tmpWidth: Int
                _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                _item.width = _tmpWidth
                val _tmpHeight: Int
                _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                _item.height = _tmpHeight
                _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                _item.suffix = _stmt.getText(_columnIndexOfSuffix)
                val _tmpRotate: Float
                // Real columns are read as Double and narrowed to Float, so values may lose
                // precision beyond about seven significant digits; conversionProgress is handled
                // the same way.
                _tmpRotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.rotate = _tmpRotate
                _item.duration = _stmt.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                val _tmpIsDelete: Boolean
                // Flags are stored as integers and any nonzero value counts as true: 1 and 2 both
                // give true, only 0 gives false. isNoShow, isReDown, isCopy and isExists follow
                // the same rule.
                _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
                _item.isDelete = _tmpIsDelete
                val _tmpIsNoShow: Boolean
                _tmpIsNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
                _item.isNoShow = _tmpIsNoShow
                _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                // currentSize is read as text even though downloadSize and downloadProgress are
                // read as numbers, so the column must hold a string form of the size.
                _item.currentSize = _stmt.getText(_columnIndexOfCurrentSize)
                _item.downloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
                val _tmpPercent: Int
                _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
                _item.percent = _tmpPercent
                // convertSpeed, like currentSize and convertFileSize, is read as text, so its
                // value is kept in whatever form the stored string has.
                _item.convertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
                _item.createTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
                _item.completionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
                val _tmpDownloadStatus: Int
                _tmpDownloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                _item.downloadStatus = _tmpDownloadStatus
                val _tmpDownloadCount: Int
                _tmpDownloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
                _item.downloadCount = _tmpDownloadCount
                _item.definition = _stmt.getText(_columnIndexOfDefinition)
                _item.reqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
                val _tmpIsReDown: Boolean
                _tmpIsReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
                _item.isReDown = _tmpIsReDown
                val _tmpConversionProgress: Float
                _tmpConversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.conversionProgress = _tmpConversionProgress
                _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                val _tmpIsCopy: Boolean
                _tmpIsCopy = _stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
                _item.isCopy = _tmpIsCopy
                val _tmpIsExists: Boolean
                _tmpIsExists = _stmt.getLong(_columnIndexOfIsExists).toInt() != 0
                _item.isExists = _tmpIsExists
                _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                // deleteDriveTime and pinnedTime are read as Long with no NULL check, unlike id,
                // so they are stored as whatever number getLong yields for the row.
                _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = _stmt.getText(_columnIndexOfContent)
                _item.plainText = _stmt.getText(_columnIndexOfPlainText)
                _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                // Rows are appended in the order the statement returns them, so any ORDER BY in
                // sql decides the list order.
                _result.add(_item)
            }
            // The list is returned from inside the try, so the finally block closes the statement
            // after the result is built and before the caller receives it.
            return _result
        } finally {
            // Closing here releases the prepared statement on every exit path, whether a row was
            // read, no rows matched, or a lookup or conversion threw.
            _stmt.close()
        }
    }
}
