/*
 * Runs one prepared SQL query on a given SQLite connection and turns every result row into a new
 * FileMaskInfo, returning them in the order the rows come back. The class is a function object:
 * the caller passes a connection, the query binds the linkage task id and the download link, looks
 * up each column index by name once, then steps through the rows and fills one object per row.
 * Only fileType needs a conversion beyond plain reads, and it uses the converters held by the
 * FileDao_Impl passed in. The statement is closed in a finally block, so it is released on success
 * and on exception.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Holds everything one query run needs. The sql is expected to have two positional parameters: the
 * first receives linkageTaskId and the second receives downloadLink. The connection is not stored;
 * it is supplied on each call.
 */
internal class LinkageQueryBlock(
    private val sql: String,
    private val linkageTaskId: String,
    private val downloadLink: String,
    private val fileDao: FileDao_Impl // 传入外部类的 Impl 以访问 Converters
) : (SQLiteConnection) -> List<FileMaskInfo> {

    /**
     * Each call prepares a fresh statement from sql, so one instance can be invoked more than
     * once. If no row matches, the result is an empty list.
     */
    override fun invoke(connection: SQLiteConnection): List<FileMaskInfo> {
        val stmt = connection.prepare(sql)
        try {
            // Parameters bind by 1-based position, so these two calls must follow the order of the
            // placeholders in sql. Swapping them would filter on the wrong values.
            stmt.bindText(1, linkageTaskId)
            stmt.bindText(2, downloadLink)

            // Indexes are found by column name, so the column order in the SELECT does not matter.
            // However, every column named below must be present. A missing one makes
            // getColumnIndexOrThrow throw before any row is read, and the finally block still
            // closes the statement.
            val _cursorIndexOfId = getColumnIndexOrThrow(stmt, "id")
            val _cursorIndexOfSource = getColumnIndexOrThrow(stmt, "source")
            val _cursorIndexOfFileName = getColumnIndexOrThrow(stmt, "fileName")
            val _cursorIndexOfOriginalPath = getColumnIndexOrThrow(stmt, "originalPath")
            val _cursorIndexOfOriginalDir = getColumnIndexOrThrow(stmt, "originalDir")
            val _cursorIndexOfCurrentPath = getColumnIndexOrThrow(stmt, "currentPath")
            val _cursorIndexOfCurrentDir = getColumnIndexOrThrow(stmt, "currentDir")
            val _cursorIndexOfCurrentParentDir = getColumnIndexOrThrow(stmt, "currentParentDir")
            val _cursorIndexOfCover = getColumnIndexOrThrow(stmt, "cover")
            val _cursorIndexOfFileType = getColumnIndexOrThrow(stmt, "fileType")
            val _cursorIndexOfMimeType = getColumnIndexOrThrow(stmt, "mimeType")
            val _cursorIndexOfSize = getColumnIndexOrThrow(stmt, "size")
            val _cursorIndexOfWidth = getColumnIndexOrThrow(stmt, "width")
            val _cursorIndexOfHeight = getColumnIndexOrThrow(stmt, "height")
            val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(stmt, "updateTime")
            val _cursorIndexOfSuffix = getColumnIndexOrThrow(stmt, "suffix")
            val _cursorIndexOfRotate = getColumnIndexOrThrow(stmt, "rotate")
            val _cursorIndexOfDuration = getColumnIndexOrThrow(stmt, "duration")
            val _cursorIndexOfDeleteTimestamp = getColumnIndexOrThrow(stmt, "deleteTimestamp")
            val _cursorIndexOfExportTimestamp = getColumnIndexOrThrow(stmt, "exportTimestamp")
            val _cursorIndexOfTaskId = getColumnIndexOrThrow(stmt, "taskId")
            val _cursorIndexOfLinkageTaskId = getColumnIndexOrThrow(stmt, "linkageTaskId")
            val _cursorIndexOfDelete = getColumnIndexOrThrow(stmt, "isDelete")
            val _cursorIndexOfNoShow = getColumnIndexOrThrow(stmt, "isNoShow")
            val _cursorIndexOfDownloadLink = getColumnIndexOrThrow(stmt, "downloadLink")
            val _cursorIndexOfWebsiteLinks = getColumnIndexOrThrow(stmt, "websiteLinks")
            val _cursorIndexOfDownloadSize = getColumnIndexOrThrow(stmt, "downloadSize")
            val _cursorIndexOfDownloadProgress = getColumnIndexOrThrow(stmt, "downloadProgress")
            val _cursorIndexOfCurrentSize = getColumnIndexOrThrow(stmt, "currentSize")
            val _cursorIndexOfDownloadRate = getColumnIndexOrThrow(stmt, "downloadRate")
            val _cursorIndexOfPercent = getColumnIndexOrThrow(stmt, "percent")
            val _cursorIndexOfConvertSpeed = getColumnIndexOrThrow(stmt, "convertSpeed")
            val _cursorIndexOfCreateTimestamp = getColumnIndexOrThrow(stmt, "createTimestamp")
            val _cursorIndexOfCompletionTimestamp = getColumnIndexOrThrow(stmt, "completionTimestamp")
            val _cursorIndexOfDownloadStatus = getColumnIndexOrThrow(stmt, "downloadStatus")
            val _cursorIndexOfDownloadCount = getColumnIndexOrThrow(stmt, "downloadCount")
            val _cursorIndexOfDefinition = getColumnIndexOrThrow(stmt, "definition")
            val _cursorIndexOfReqHeaders = getColumnIndexOrThrow(stmt, "reqHeaders")
            val _cursorIndexOfReDown = getColumnIndexOrThrow(stmt, "isReDown")
            val _cursorIndexOfConversionProgress = getColumnIndexOrThrow(stmt, "conversionProgress")
            val _cursorIndexOfCacheUrl = getColumnIndexOrThrow(stmt, "cacheUrl")
            val _cursorIndexOfCopy = getColumnIndexOrThrow(stmt, "isCopy")
            val _cursorIndexOfExists = getColumnIndexOrThrow(stmt, "isExists")
            val _cursorIndexOfConvertFileSize = getColumnIndexOrThrow(stmt, "convertFileSize")
            val _cursorIndexOfFileMD5 = getColumnIndexOrThrow(stmt, "fileMD5")
            val _cursorIndexOfDriveMD5 = getColumnIndexOrThrow(stmt, "driveMD5")
            val _cursorIndexOfDriveFileId = getColumnIndexOrThrow(stmt, "driveFileId")
            val _cursorIndexOfDeleteDriveTime = getColumnIndexOrThrow(stmt, "deleteDriveTime")
            val _cursorIndexOfContent = getColumnIndexOrThrow(stmt, "content")
            val _cursorIndexOfPlainText = getColumnIndexOrThrow(stmt, "plainText")
            val _cursorIndexOfPinnedTime = getColumnIndexOrThrow(stmt, "pinnedTime")

            val _result = mutableListOf<FileMaskInfo>()
            // step() returns true while a row is available and false after the last row. A query
            // with zero rows therefore skips the loop entirely.
            while (stmt.step()) {
                // Each row gets its own object, and every field listed below is assigned from that
                // row. As a result, no values carry over from the previous row.
                val _item = FileMaskInfo()
                // id is the only column with an explicit null check, so a NULL id stays null
                // rather than becoming a number. The other columns are read directly.
                if (stmt.isNull(_cursorIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = stmt.getLong(_cursorIndexOfId)
                }

                // Integer columns are read as Long and narrowed with toInt(), which keeps the low
                // 32 bits. For example, 5 stays 5, but 4294967297 becomes 1.
                _item.source = stmt.getLong(_cursorIndexOfSource).toInt()

                _item.fileName = stmt.getText(_cursorIndexOfFileName)

                _item.originalPath = stmt.getText(_cursorIndexOfOriginalPath)

                _item.originalDir = stmt.getText(_cursorIndexOfOriginalDir)

                _item.currentPath = stmt.getText(_cursorIndexOfCurrentPath)

                _item.currentDir = stmt.getText(_cursorIndexOfCurrentDir)

                _item.currentParentDir = stmt.getText(_cursorIndexOfCurrentParentDir)

                _item.cover = stmt.getText(_cursorIndexOfCover)

                // 类型转换：String -> ImportType
                val _tmpFileType = stmt.getText(_cursorIndexOfFileType)
                // fileType is stored as text and mapped to ImportType by the DAO's converters.
                // Access to those converters is the reason the FileDao_Impl is passed to this
                // class.
                _item.fileType = fileDao.__converters.toImportType(_tmpFileType)

                _item.mimeType = stmt.getText(_cursorIndexOfMimeType)

                _item.size = stmt.getLong(_cursorIndexOfSize)

                _item.width = stmt.getLong(_cursorIndexOfWidth).toInt()

                _item.height = stmt.getLong(_cursorIndexOfHeight).toInt()

                _item.updateTime = stmt.getLong(_cursorIndexOfUpdateTime)

                _item.suffix = stmt.getText(_cursorIndexOfSuffix)

                // REAL columns are read as Double and narrowed to Float. A value such as 90.0
                // survives exactly, but long decimals lose precision.
                _item.rotate = stmt.getDouble(_cursorIndexOfRotate).toFloat()

                _item.duration = stmt.getLong(_cursorIndexOfDuration)

                _item.deleteTimestamp = stmt.getLong(_cursorIndexOfDeleteTimestamp)

                _item.exportTimestamp = stmt.getLong(_cursorIndexOfExportTimestamp)

                _item.taskId = stmt.getLong(_cursorIndexOfTaskId)

                _item.linkageTaskId = stmt.getText(_cursorIndexOfLinkageTaskId)

                // Flags are stored as integers. After toInt(), any nonzero value, such as 1 or -1,
                // becomes true, and 0 becomes false. The same rule applies to isNoShow, isReDown,
                // isCopy and isExists.
                _item.isDelete = stmt.getLong(_cursorIndexOfDelete).toInt() != 0

                _item.isNoShow = stmt.getLong(_cursorIndexOfNoShow).toInt() != 0

                _item.downloadLink = stmt.getText(_cursorIndexOfDownloadLink)

                _item.websiteLinks = stmt.getText(_cursorIndexOfWebsiteLinks)

                _item.downloadSize = stmt.getLong(_cursorIndexOfDownloadSize)

                _item.downloadProgress = stmt.getLong(_cursorIndexOfDownloadProgress)

                _item.currentSize = stmt.getText(_cursorIndexOfCurrentSize)

                _item.downloadRate = stmt.getLong(_cursorIndexOfDownloadRate)

                _item.percent = stmt.getLong(_cursorIndexOfPercent).toInt()

                _item.convertSpeed = stmt.getText(_cursorIndexOfConvertSpeed)

                _item.createTimestamp = stmt.getLong(_cursorIndexOfCreateTimestamp)

                _item.completionTimestamp = stmt.getLong(_cursorIndexOfCompletionTimestamp)

                _item.downloadStatus = stmt.getLong(_cursorIndexOfDownloadStatus).toInt()

                _item.downloadCount = stmt.getLong(_cursorIndexOfDownloadCount).toInt()

                _item.definition = stmt.getText(_cursorIndexOfDefinition)

                _item.reqHeaders = stmt.getText(_cursorIndexOfReqHeaders)

                _item.isReDown = stmt.getLong(_cursorIndexOfReDown).toInt() != 0

                // Like rotate, this is read as Double and narrowed to Float.
                _item.conversionProgress = stmt.getDouble(_cursorIndexOfConversionProgress).toFloat()

                _item.cacheUrl = stmt.getText(_cursorIndexOfCacheUrl)

                _item.isCopy = stmt.getLong(_cursorIndexOfCopy).toInt() != 0

                _item.isExists = stmt.getLong(_cursorIndexOfExists).toInt() != 0

                _item.convertFileSize = stmt.getText(_cursorIndexOfConvertFileSize)

                _item.fileMD5 = stmt.getText(_cursorIndexOfFileMD5)

                _item.driveMD5 = stmt.getText(_cursorIndexOfDriveMD5)

                _item.driveFileId = stmt.getText(_cursorIndexOfDriveFileId)

                _item.deleteDriveTime = stmt.getLong(_cursorIndexOfDeleteDriveTime)

                _item.content = stmt.getText(_cursorIndexOfContent)

                _item.plainText = stmt.getText(_cursorIndexOfPlainText)

                _item.pinnedTime = stmt.getLong(_cursorIndexOfPinnedTime)

                // Items are appended in the order step() returns the rows, so the list follows the
                // order the query produces.
                _result.add(_item)
            }
            // Returning from inside try still runs the finally block, so the statement is closed
            // before the caller receives the list.
            return _result
        } finally {
            // Only the statement is closed here. The connection stays open and remains the
            // caller's to manage.
            stmt.close()
        }
    }
}
