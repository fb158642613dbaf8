/*
 * Runs one fixed SQL query on a given SQLite connection and turns each result row into a new
 * FileMaskInfo, returning them in the order the database yields them. The class is a function
 * object: the caller supplies the connection, and the SQL text and the DAO come from the
 * constructor. The query must expose every column looked up below under those exact names, or the
 * read fails before any row is touched. Column positions are resolved once, then each row is
 * copied field by field. The file type is the one field that goes through the DAO's converters.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Reads every row of the given recycle bin query into [FileMaskInfo] items.
 */
internal class GetRecycleBinItemsBlock(
    private val sql: String,
    private val dao: FileDao_Impl
) : (SQLiteConnection) -> List<FileMaskInfo> {
    /**
     * Builds the whole result in one pass. It prepares the statement, resolves all column indices,
     * steps through every row into a fresh FileMaskInfo, and closes the statement in the finally
     * block. The list is fully materialised before returning, so callers never see a partly read
     * cursor.
     */
    override fun invoke(connection: SQLiteConnection): List<FileMaskInfo> {
        // Preparing happens outside the try, so a prepare failure propagates with nothing yet open
        // to close.
        val statement = connection.prepare(sql)
        try {
            // getColumnIndexOrThrow throws when the named column is absent from the result set.
            // Resolving every index up front means a query missing any one column fails before the
            // first row is read, rather than partway through building the list.
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfSource =
                getColumnIndexOrThrow(statement, "source")
            val _columnIndexOfFileName = getColumnIndexOrThrow(
                statement,
                "fileName"
            )
            val _columnIndexOfOriginalPath = getColumnIndexOrThrow(
                statement,
                "originalPath"
            )
            val _columnIndexOfOriginalDir = getColumnIndexOrThrow(
                statement,
                "originalDir"
            )
            val _columnIndexOfCurrentPath = getColumnIndexOrThrow(
                statement,
                "currentPath"
            )
            val _columnIndexOfCurrentDir = getColumnIndexOrThrow(
                statement,
                "currentDir"
            )
            val _columnIndexOfCurrentParentDir = getColumnIndexOrThrow(
                statement,
                "currentParentDir"
            )
            val _columnIndexOfCover =
                getColumnIndexOrThrow(statement, "cover")
            val _columnIndexOfFileType = getColumnIndexOrThrow(
                statement,
                "fileType"
            )
            val _columnIndexOfMimeType = getColumnIndexOrThrow(
                statement,
                "mimeType"
            )
            val _columnIndexOfSize =
                getColumnIndexOrThrow(statement, "size")
            val _columnIndexOfWidth =
                getColumnIndexOrThrow(statement, "width")
            val _columnIndexOfHeight =
                getColumnIndexOrThrow(statement, "height")
            val _columnIndexOfUpdateTime = getColumnIndexOrThrow(
                statement,
                "updateTime"
            )
            val _columnIndexOfSuffix =
                getColumnIndexOrThrow(statement, "suffix")
            val _columnIndexOfRotate =
                getColumnIndexOrThrow(statement, "rotate")
            val _columnIndexOfDuration =
                getColumnIndexOrThrow(statement, "duration")
            val _columnIndexOfDeleteTimestamp = getColumnIndexOrThrow(
                statement,
                "deleteTimestamp"
            )
            val _columnIndexOfExportTimestamp = getColumnIndexOrThrow(
                statement,
                "exportTimestamp"
            )
            val _columnIndexOfTaskId =
                getColumnIndexOrThrow(statement, "taskId")
            val _columnIndexOfLinkageTaskId = getColumnIndexOrThrow(
                statement,
                "linkageTaskId"
            )
            val _columnIndexOfIsDelete =
                getColumnIndexOrThrow(statement, "isDelete")
            val _columnIndexOfIsNoShow =
                getColumnIndexOrThrow(statement, "isNoShow")
            val _columnIndexOfDownloadLink = getColumnIndexOrThrow(
                statement,
                "downloadLink"
            )
            val _columnIndexOfWebsiteLinks = getColumnIndexOrThrow(
                statement,
                "websiteLinks"
            )
            val _columnIndexOfDownloadSize = getColumnIndexOrThrow(
                statement,
                "downloadSize"
            )
            val _columnIndexOfDownloadProgress = getColumnIndexOrThrow(
                statement,
                "downloadProgress"
            )
            val _columnIndexOfCurrentSize = getColumnIndexOrThrow(
                statement,
                "currentSize"
            )
            val _columnIndexOfDownloadRate = getColumnIndexOrThrow(
                statement,
                "downloadRate"
            )
            val _columnIndexOfPercent =
                getColumnIndexOrThrow(statement, "percent")
            val _columnIndexOfConvertSpeed = getColumnIndexOrThrow(
                statement,
                "convertSpeed"
            )
            val _columnIndexOfCreateTimestamp = getColumnIndexOrThrow(
                statement,
                "createTimestamp"
            )
            val _columnIndexOfCompletionTimestamp = getColumnIndexOrThrow(
                statement,
                "completionTimestamp"
            )
            val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(
                statement,
                "downloadStatus"
            )
            val _columnIndexOfDownloadCount = getColumnIndexOrThrow(
                statement,
                "downloadCount"
            )
            val _columnIndexOfDefinition =
                getColumnIndexOrThrow(statement, "definition")
            val _columnIndexOfReqHeaders = getColumnIndexOrThrow(
                statement,
                "reqHeaders"
            )
            val _columnIndexOfIsReDown =
                getColumnIndexOrThrow(statement, "isReDown")
            val _columnIndexOfConversionProgress = getColumnIndexOrThrow(
                statement,
                "conversionProgress"
            )
            val _columnIndexOfCacheUrl =
                getColumnIndexOrThrow(statement, "cacheUrl")
            val _columnIndexOfIsCopy =
                getColumnIndexOrThrow(statement, "isCopy")
            val _columnIndexOfIsExists =
                getColumnIndexOrThrow(statement, "isExists")
            val _columnIndexOfConvertFileSize = getColumnIndexOrThrow(
                statement,
                "convertFileSize"
            )
            val _columnIndexOfFileMD5 =
                getColumnIndexOrThrow(statement, "fileMD5")
            val _columnIndexOfDriveMD5 =
                getColumnIndexOrThrow(statement, "driveMD5")
            val _columnIndexOfDriveFileId = getColumnIndexOrThrow(
                statement,
                "driveFileId"
            )
            val _columnIndexOfDeleteDriveTime = getColumnIndexOrThrow(
                statement,
                "deleteDriveTime"
            )
            val _columnIndexOfContent =
                getColumnIndexOrThrow(statement, "content")
            val _columnIndexOfPlainText =
                getColumnIndexOrThrow(statement, "plainText")
            val _columnIndexOfPinnedTime =
                getColumnIndexOrThrow(statement, "pinnedTime")
            // Starts empty and stays empty when the query matches no rows, so callers get an empty
            // list rather than null.
            val _result = mutableListOf<FileMaskInfo>()
            // Each step() moves to the next row and returns false once the rows run out, which
            // ends the loop. The indices resolved above are reused unchanged for every row.
            while (statement.step()) {
                val _item: FileMaskInfo
                _item = FileMaskInfo()
                // Only id is checked for NULL before reading, so a row with a NULL id yields an
                // item whose id is null. Every other column is read with its typed getter without
                // a NULL check.
                if (statement.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = statement.getLong(_columnIndexOfId)
                }
                // SQLite integers arrive as Long, and toInt keeps only the low 32 bits. A stored
                // 4294967297 would become 1, while ordinary small values such as 3 pass through
                // unchanged. The same narrowing applies to width, height, percent, downloadStatus
                // and downloadCount.
                _item.source = statement.getLong(_columnIndexOfSource).toInt()
                _item.fileName = statement.getText(_columnIndexOfFileName)
                _item.originalPath = statement.getText(_columnIndexOfOriginalPath)
                _item.originalDir = statement.getText(_columnIndexOfOriginalDir)
                _item.currentPath = statement.getText(_columnIndexOfCurrentPath)
                _item.currentDir = statement.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = statement.getText(_columnIndexOfCurrentParentDir)
                _item.cover = statement.getText(_columnIndexOfCover)
                val _tmp = statement.getText(_columnIndexOfFileType)
                // fileType is stored as text and mapped to its typed form by the DAO's converters
                // instance. Mapping it here ties the shape of this column to whatever toImportType
                // accepts.
                _item.fileType = dao.__converters.toImportType(_tmp)
                _item.mimeType = statement.getText(_columnIndexOfMimeType)
                _item.size = statement.getLong(_columnIndexOfSize)
                _item.width = statement.getLong(_columnIndexOfWidth).toInt()
                _item.height = statement.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = statement.getLong(_columnIndexOfUpdateTime)
                _item.suffix = statement.getText(_columnIndexOfSuffix)
                // rotate is read as a double and narrowed to Float, so values may lose precision
                // beyond about seven significant digits.
                _item.rotate = statement.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = statement.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = statement.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = statement.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = statement.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = statement.getText(_columnIndexOfLinkageTaskId)
                // Booleans are stored as integers, and any nonzero value counts as true: 0 gives
                // false, while 1 or 2 give true. isNoShow, isReDown, isCopy and isExists use the
                // same rule.
                _item.isDelete = statement.getLong(_columnIndexOfIsDelete).toInt() != 0
                _item.isNoShow = statement.getLong(_columnIndexOfIsNoShow).toInt() != 0
                _item.downloadLink = statement.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = statement.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = statement.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = statement.getLong(_columnIndexOfDownloadProgress)
                // currentSize is read as text, unlike downloadSize just above, which is read as a
                // number. Changing either column's storage type means changing its getter here
                // too.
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
                _item.isReDown = statement.getLong(_columnIndexOfIsReDown).toInt() != 0
                // Read as a double and narrowed to Float, in the same way as rotate.
                _item.conversionProgress =
                    statement.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = statement.getText(_columnIndexOfCacheUrl)
                _item.isCopy = statement.getLong(_columnIndexOfIsCopy).toInt() != 0
                _item.isExists = statement.getLong(_columnIndexOfIsExists).toInt() != 0
                _item.convertFileSize = statement.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = statement.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = statement.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = statement.getText(_columnIndexOfDriveFileId)
                _item.deleteDriveTime = statement.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = statement.getText(_columnIndexOfContent)
                _item.plainText = statement.getText(_columnIndexOfPlainText)
                _item.pinnedTime = statement.getLong(_columnIndexOfPinnedTime)
                // Items are appended in the order step() returns rows, so the list order is
                // whatever ordering the SQL itself imposes.
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs whether the loop finishes or throws, for example on a missing column or a
            // converter error, so the prepared statement is released on every path after a
            // successful prepare.
            statement.close()
        }
    }
}
