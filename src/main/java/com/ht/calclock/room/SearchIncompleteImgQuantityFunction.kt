/*
 * Runs one parameterized query on a Room SQLite connection and turns each result row into a new
 * FileMaskInfo. The caller supplies the SQL text, the FileDao_Impl whose __converters both encode
 * the ImportType argument and decode the fileType column, and the ImportType itself. Calling the
 * object prepares the statement and binds the type to the first placeholder. It then resolves
 * every column position by name and steps through the rows, copying each column into the matching
 * property. The statement is closed in a finally block, so it is released whether every row maps
 * or an exception escapes.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType

/**
 * Implements Function1, so an instance can be passed wherever a (SQLiteConnection) ->
 * MutableList<FileMaskInfo> function is accepted. All three constructor values are fixed, so each
 * call reruns the same query with the same argument.
 */
class SearchIncompleteImgQuantityFunction(
    private val sql: String,
    private val owner: FileDao_Impl,
    private val type: ImportType
) : Function1<SQLiteConnection, MutableList<FileMaskInfo>>
{
    /**
     * Returns a new list holding the rows in the order the query produces them. If the query
     * yields no rows, the loop never runs and the list is empty.
     */
    override fun invoke(_connection: SQLiteConnection): MutableList<FileMaskInfo> {
        val _stmt = _connection.prepare(sql)
        try {
            // SQLite numbers its placeholders from 1, so the single ImportType argument fills the
            // first one.
            var _argIndex = 1
            _stmt.bindText(_argIndex, owner.__converters.fromImportType(type))
            // Each column position is looked up by name once, before any row is read, and each
            // lookup throws if the result has no column of that name. The query therefore has to
            // select all of these names, and the row loop reuses the stored indices instead of
            // searching by name for every row.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFileName = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfOriginalPath = getColumnIndexOrThrow(_stmt, "originalPath")
            val _columnIndexOfOriginalDir = getColumnIndexOrThrow(_stmt, "originalDir")
            val _columnIndexOfCurrentPath = getColumnIndexOrThrow(_stmt, "currentPath")
            val _columnIndexOfCurrentDir = getColumnIndexOrThrow(_stmt, "currentDir")
            val _columnIndexOfCurrentParentDir = getColumnIndexOrThrow(_stmt, "currentParentDir")
            val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
            val _columnIndexOfFileType = getColumnIndexOrThrow(_stmt, "fileType")
            val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmt, "mimeType")
            val _columnIndexOfSize = getColumnIndexOrThrow(_stmt, "size")
            val _columnIndexOfWidth = getColumnIndexOrThrow(_stmt, "width")
            val _columnIndexOfHeight = getColumnIndexOrThrow(_stmt, "height")
            val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfSuffix = getColumnIndexOrThrow(_stmt, "suffix")
            val _columnIndexOfRotate = getColumnIndexOrThrow(_stmt, "rotate")
            val _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfDeleteTimestamp = getColumnIndexOrThrow(_stmt, "deleteTimestamp")
            val _columnIndexOfExportTimestamp = getColumnIndexOrThrow(_stmt, "exportTimestamp")
            val _columnIndexOfTaskId = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfLinkageTaskId = getColumnIndexOrThrow(_stmt, "linkageTaskId")
            val _columnIndexOfIsDelete = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfIsNoShow = getColumnIndexOrThrow(_stmt, "isNoShow")
            val _columnIndexOfDownloadLink = getColumnIndexOrThrow(_stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks = getColumnIndexOrThrow(_stmt, "websiteLinks")
            val _columnIndexOfDownloadSize = getColumnIndexOrThrow(_stmt, "downloadSize")
            val _columnIndexOfDownloadProgress = getColumnIndexOrThrow(_stmt, "downloadProgress")
            val _columnIndexOfCurrentSize = getColumnIndexOrThrow(_stmt, "currentSize")
            val _columnIndexOfDownloadRate = getColumnIndexOrThrow(_stmt, "downloadRate")
            val _columnIndexOfPercent = getColumnIndexOrThrow(_stmt, "percent")
            val _columnIndexOfConvertSpeed = getColumnIndexOrThrow(_stmt, "convertSpeed")
            val _columnIndexOfCreateTimestamp = getColumnIndexOrThrow(_stmt, "createTimestamp")
            val _columnIndexOfCompletionTimestamp =
                getColumnIndexOrThrow(_stmt, "completionTimestamp")
            val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
            val _columnIndexOfDownloadCount = getColumnIndexOrThrow(_stmt, "downloadCount")
            val _columnIndexOfDefinition = getColumnIndexOrThrow(_stmt, "definition")
            val _columnIndexOfReqHeaders = getColumnIndexOrThrow(_stmt, "reqHeaders")
            val _columnIndexOfIsReDown = getColumnIndexOrThrow(_stmt, "isReDown")
            val _columnIndexOfConversionProgress =
                getColumnIndexOrThrow(_stmt, "conversionProgress")
            val _columnIndexOfCacheUrl = getColumnIndexOrThrow(_stmt, "cacheUrl")
            val _columnIndexOfIsCopy = getColumnIndexOrThrow(_stmt, "isCopy")
            val _columnIndexOfIsExists = getColumnIndexOrThrow(_stmt, "isExists")
            val _columnIndexOfConvertFileSize = getColumnIndexOrThrow(_stmt, "convertFileSize")
            val _columnIndexOfFileMD5 = getColumnIndexOrThrow(_stmt, "fileMD5")
            val _columnIndexOfDriveMD5 = getColumnIndexOrThrow(_stmt, "driveMD5")
            val _columnIndexOfDriveFileId = getColumnIndexOrThrow(_stmt, "driveFileId")
            val _columnIndexOfDeleteDriveTime = getColumnIndexOrThrow(_stmt, "deleteDriveTime")
            val _columnIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfPlainText = getColumnIndexOrThrow(_stmt, "plainText")
            val _columnIndexOfPinnedTime = getColumnIndexOrThrow(_stmt, "pinnedTime")
            val _result = mutableListOf<FileMaskInfo>()
            // Each call to step() moves to the next row and returns false after the last one,
            // which ends the loop.
            while (_stmt.step()) {
                val _item: FileMaskInfo = FileMaskInfo()
                // Only id is checked for SQL NULL, and a NULL leaves id as null on the item
                // instead of a number. Every other column is read directly through its getter.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                // toInt keeps the low 32 bits of the stored integer, so small values pass
                // unchanged while 4294967297, for example, becomes 1. The same conversion applies
                // to width, height, percent, downloadStatus and downloadCount.
                _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
                _item.fileName = _stmt.getText(_columnIndexOfFileName)
                _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                _item.cover = _stmt.getText(_columnIndexOfCover)
                val _tmp: String
                // The stored text is turned back into an ImportType by the same converter object
                // that encoded the bound argument, so the filter and the decoded column use one
                // mapping.
                _tmp = _stmt.getText(_columnIndexOfFileType)
                _item.fileType = owner.__converters.toImportType(_tmp)
                _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
                _item.size = _stmt.getLong(_columnIndexOfSize)
                _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
                _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                _item.suffix = _stmt.getText(_columnIndexOfSuffix)
                // Floating-point columns are read as Double and narrowed to Float, as is
                // conversionProgress further down. A value such as 90.0 stays exact, while longer
                // fractions lose precision.
                _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = _stmt.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                val _tmp_1: Int
                // Booleans are stored as integers, and 0 maps to false while any other value, such
                // as 1 or 2, maps to true. isNoShow, isReDown, isCopy and isExists follow the same
                // rule.
                _tmp_1 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
                _item.isDelete = _tmp_1 != 0
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsNoShow).toInt()
                _item.isNoShow = _tmp_2 != 0
                _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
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
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsReDown).toInt()
                _item.isReDown = _tmp_3 != 0
                _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                val _tmp_4: Int
                _tmp_4 = _stmt.getLong(_columnIndexOfIsCopy).toInt()
                _item.isCopy = _tmp_4 != 0
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_columnIndexOfIsExists).toInt()
                _item.isExists = _tmp_5 != 0
                _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = _stmt.getText(_columnIndexOfContent)
                _item.plainText = _stmt.getText(_columnIndexOfPlainText)
                _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                // Each row gets its own FileMaskInfo, created at the top of the loop, so no two
                // list entries share an object.
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs after the result is returned or after any exception from binding, a column
            // lookup, a getter or the converter, so the prepared statement is closed on every
            // path.
            _stmt.close()
        }
    }
}
