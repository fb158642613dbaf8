/*
 * Runs the given SQL on a SQLite connection and turns each returned row into a FileMaskInfo,
 * collecting them in the order the rows arrive. Every column position is looked up by name once,
 * before the row loop, so the query must select all listed columns or the lookup throws before any
 * row is read. Each row then gets a fresh FileMaskInfo, and values are copied column by column:
 * integer flags become booleans, doubles become floats, and the fileType text goes through the
 * converters held by the supplied FileDao_Impl. The prepared statement is closed in a finally
 * block whether mapping finishes or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Holds the query text and the DAO whose converters object turns stored fileType text into a
 * value. Because the class is itself a function from connection to list, an instance can be passed
 * wherever such a function is expected.
 */
internal class QueryAllNotesFunction(
    private val sql: String,
    private val dao: FileDao_Impl
) : (SQLiteConnection) -> List<FileMaskInfo> {

    override fun invoke(connection: SQLiteConnection): List<FileMaskInfo> {
        val statement = connection.prepare(sql)
        try {
            // getColumnIndexOrThrow resolves each name to its position in the result set. If a
            // name is absent from the SQL projection it throws, and the finally block below still
            // closes the statement.
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfSource = getColumnIndexOrThrow(statement, "source")
            val _columnIndexOfFileName = getColumnIndexOrThrow(statement, "fileName")
            val _columnIndexOfOriginalPath = getColumnIndexOrThrow(statement, "originalPath")
            val _columnIndexOfOriginalDir = getColumnIndexOrThrow(statement, "originalDir")
            val _columnIndexOfCurrentPath = getColumnIndexOrThrow(statement, "currentPath")
            val _columnIndexOfCurrentDir = getColumnIndexOrThrow(statement, "currentDir")
            val _columnIndexOfCurrentParentDir = getColumnIndexOrThrow(statement, "currentParentDir")
            val _columnIndexOfCover = getColumnIndexOrThrow(statement, "cover")
            val _columnIndexOfFileType = getColumnIndexOrThrow(statement, "fileType")
            val _columnIndexOfMimeType = getColumnIndexOrThrow(statement, "mimeType")
            val _columnIndexOfSize = getColumnIndexOrThrow(statement, "size")
            val _columnIndexOfWidth = getColumnIndexOrThrow(statement, "width")
            val _columnIndexOfHeight = getColumnIndexOrThrow(statement, "height")
            val _columnIndexOfUpdateTime = getColumnIndexOrThrow(statement, "updateTime")
            val _columnIndexOfSuffix = getColumnIndexOrThrow(statement, "suffix")
            val _columnIndexOfRotate = getColumnIndexOrThrow(statement, "rotate")
            val _columnIndexOfDuration = getColumnIndexOrThrow(statement, "duration")
            val _columnIndexOfDeleteTimestamp = getColumnIndexOrThrow(statement, "deleteTimestamp")
            val _columnIndexOfExportTimestamp = getColumnIndexOrThrow(statement, "exportTimestamp")
            val _columnIndexOfTaskId = getColumnIndexOrThrow(statement, "taskId")
            val _columnIndexOfLinkageTaskId = getColumnIndexOrThrow(statement, "linkageTaskId")
            val _columnIndexOfIsDelete = getColumnIndexOrThrow(statement, "isDelete")
            val _columnIndexOfIsNoShow = getColumnIndexOrThrow(statement, "isNoShow")
            val _columnIndexOfDownloadLink = getColumnIndexOrThrow(statement, "downloadLink")
            val _columnIndexOfWebsiteLinks = getColumnIndexOrThrow(statement, "websiteLinks")
            val _columnIndexOfDownloadSize = getColumnIndexOrThrow(statement, "downloadSize")
            val _columnIndexOfDownloadProgress =
                getColumnIndexOrThrow(statement, "downloadProgress")
            val _columnIndexOfCurrentSize = getColumnIndexOrThrow(statement, "currentSize")
            val _columnIndexOfDownloadRate = getColumnIndexOrThrow(statement, "downloadRate")
            val _columnIndexOfPercent = getColumnIndexOrThrow(statement, "percent")
            val _columnIndexOfConvertSpeed = getColumnIndexOrThrow(statement, "convertSpeed")
            val _columnIndexOfCreateTimestamp = getColumnIndexOrThrow(statement, "createTimestamp")
            val _columnIndexOfCompletionTimestamp =
                getColumnIndexOrThrow(statement, "completionTimestamp")
            val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(statement, "downloadStatus")
            val _columnIndexOfDownloadCount = getColumnIndexOrThrow(statement, "downloadCount")
            val _columnIndexOfDefinition = getColumnIndexOrThrow(statement, "definition")
            val _columnIndexOfReqHeaders = getColumnIndexOrThrow(statement, "reqHeaders")
            // For isReDown, isCopy and isExists the local variable drops the "is" prefix, but the
            // lookup uses the column name as written, so renaming the variable is harmless while
            // changing the string is not.
            val _columnIndexOfReDown = getColumnIndexOrThrow(statement, "isReDown")
            val _columnIndexOfConversionProgress =
                getColumnIndexOrThrow(statement, "conversionProgress")
            val _columnIndexOfCacheUrl = getColumnIndexOrThrow(statement, "cacheUrl")
            val _columnIndexOfCopy = getColumnIndexOrThrow(statement, "isCopy")
            val _columnIndexOfExists = getColumnIndexOrThrow(statement, "isExists")
            val _columnIndexOfConvertFileSize = getColumnIndexOrThrow(statement, "convertFileSize")
            val _columnIndexOfFileMD5 = getColumnIndexOrThrow(statement, "fileMD5")
            val _columnIndexOfDriveMD5 = getColumnIndexOrThrow(statement, "driveMD5")
            val _columnIndexOfDriveFileId = getColumnIndexOrThrow(statement, "driveFileId")
            val _columnIndexOfDeleteDriveTime = getColumnIndexOrThrow(statement, "deleteDriveTime")
            val _columnIndexOfContent = getColumnIndexOrThrow(statement, "content")
            val _columnIndexOfPlainText = getColumnIndexOrThrow(statement, "plainText")
            val _columnIndexOfPinnedTime = getColumnIndexOrThrow(statement, "pinnedTime")
            // The list starts empty, so a query that matches no rows returns an empty list, not
            // null.
            val _result = mutableListOf<FileMaskInfo>()
            // Each call to step advances one row and returns false once the rows run out, which
            // ends the loop.
            while (statement.step()) {
                val _item: FileMaskInfo
                _item = FileMaskInfo()
                // id is the only column checked with isNull, so a NULL id stays null on the
                // object; every other numeric column is read directly, and in SQLite an integer
                // read of NULL yields 0.
                val _tmpId: Long?
                if (statement.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = statement.getLong(_columnIndexOfId)
                }
                _item.id = _tmpId
                // Integer columns come back as 64-bit values, and toInt keeps only the low 32
                // bits; for example, 4294967297 (2^32 + 1) becomes 1.
                _item.source = statement.getLong(_columnIndexOfSource).toInt()
                _item.fileName = statement.getText(_columnIndexOfFileName)
                _item.originalPath = statement.getText(_columnIndexOfOriginalPath)
                _item.originalDir = statement.getText(_columnIndexOfOriginalDir)
                _item.currentPath = statement.getText(_columnIndexOfCurrentPath)
                _item.currentDir = statement.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = statement.getText(_columnIndexOfCurrentParentDir)
                _item.cover = statement.getText(_columnIndexOfCover)
                // The raw fileType text is read into a local first, then handed to toImportType on
                // the DAO's converters, which decides how stored text maps to the field's value.
                val _tmp: String
                _tmp = statement.getText(_columnIndexOfFileType)
                _item.fileType = dao.__converters.toImportType(_tmp)
                _item.mimeType = statement.getText(_columnIndexOfMimeType)
                _item.size = statement.getLong(_columnIndexOfSize)
                _item.width = statement.getLong(_columnIndexOfWidth).toInt()
                _item.height = statement.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = statement.getLong(_columnIndexOfUpdateTime)
                _item.suffix = statement.getText(_columnIndexOfSuffix)
                // REAL columns are read as Double and narrowed to Float, so rotate and, further
                // down, conversionProgress keep only about seven significant digits.
                _item.rotate = statement.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = statement.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = statement.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = statement.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = statement.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = statement.getText(_columnIndexOfLinkageTaskId)
                // Flags are stored as integers and read as true for any nonzero value; for
                // example, 1 or 2 gives true and 0 gives false.
                _item.isDelete = statement.getLong(_columnIndexOfIsDelete).toInt() != 0
                _item.isNoShow = statement.getLong(_columnIndexOfIsNoShow).toInt() != 0
                _item.downloadLink = statement.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = statement.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = statement.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = statement.getLong(_columnIndexOfDownloadProgress)
                _item.currentSize = statement.getText(_columnIndexOfCurrentSize)
                _item.downloadRate = statement.getLong(_columnIndexOfDownloadRate)
                _item.percent = statement.getLong(_columnIndexOfPercent).toInt()
                _item.convertSpeed = statement.getText(_columnIndexOfConvertSpeed)
                _item.createTimestamp = statement.getLong(_columnIndexOfCreateTimestamp)
                _item.completionTimestamp = statement.getLong(_columnIndexOfCompletionTimestamp)
                _item.downloadStatus = statement.getLong(_columnIndexOfDownloadStatus).toInt()
                _item.downloadCount = statement.getLong(_columnIndexOfDownloadCount).toInt()
                _item.definition = statement.getText(_columnIndexOfDefinition)
                _item.reqHeaders = statement.getText(_columnIndexOfReqHeaders)
                _item.isReDown = statement.getLong(_columnIndexOfReDown).toInt() != 0
                _item.conversionProgress = statement.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = statement.getText(_columnIndexOfCacheUrl)
                _item.isCopy = statement.getLong(_columnIndexOfCopy).toInt() != 0
                _item.isExists = statement.getLong(_columnIndexOfExists).toInt() != 0
                _item.convertFileSize = statement.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = statement.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = statement.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = statement.getText(_columnIndexOfDriveFileId)
                _item.deleteDriveTime = statement.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = statement.getText(_columnIndexOfContent)
                _item.plainText = statement.getText(_columnIndexOfPlainText)
                _item.pinnedTime = statement.getLong(_columnIndexOfPinnedTime)
                // Each row becomes its own object, appended in the order the query returns rows.
                // No sorting or de-duplication happens here, so duplicate rows give duplicate
                // entries.
                _result.add(_item)
            }
            // The mutable list built above is returned as a plain List.
            return _result
        } finally {
            // This runs on success, on a failed column lookup and on any exception while mapping,
            // releasing the statement before the result or exception leaves the method.
            statement.close()
        }
    }
}
