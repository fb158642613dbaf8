/*
 * Runs one prepared query against a SQLite connection and turns its first result row into a
 * FileMaskInfo entity. The class is itself a function from SQLiteConnection to FileMaskInfo?, so a
 * caller holding a connection can invoke it directly. The caller supplies the SQL, the link value
 * and the FileDao_Impl whose converters decode the file type column. Inside invoke the order is
 * fixed: prepare the statement, bind the link, look up every column index by name, step once, copy
 * each column into the entity, then close the statement in all cases.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Maps the first row found for the bound download link to a FileMaskInfo, or null when there is none.
internal class QueryDownloadLinkConnection(
    private val sql: String,
    private val downloadLink: String,
    private val fileDao: FileDao_Impl
) : (SQLiteConnection) -> FileMaskInfo? {

    /**
     * The connection is only borrowed: the statement prepared here is closed before returning, but
     * the connection itself is left open for the caller.
     */
    override fun invoke(it: SQLiteConnection): FileMaskInfo? {
        val stmt: SQLiteStatement = it.prepare(sql)
        try {
            // SQLite parameters are 1-based, so the link fills the first placeholder; the SQL must
            // contain at least one placeholder or the bind fails.
            stmt.bindText(1, downloadLink)
            // Indexes are resolved by column name rather than position, so the SQL may list
            // columns in any order, but each of these names must appear in the result or the
            // lookup throws before any row is read.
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
            val _cursorIndexOfIsDelete = getColumnIndexOrThrow(stmt, "isDelete")
            val _cursorIndexOfIsNoShow = getColumnIndexOrThrow(stmt, "isNoShow")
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
            val _cursorIndexOfIsReDown = getColumnIndexOrThrow(stmt, "isReDown")
            val _cursorIndexOfConversionProgress = getColumnIndexOrThrow(stmt, "conversionProgress")
            val _cursorIndexOfCacheUrl = getColumnIndexOrThrow(stmt, "cacheUrl")
            val _cursorIndexOfIsCopy = getColumnIndexOrThrow(stmt, "isCopy")
            val _cursorIndexOfIsExists = getColumnIndexOrThrow(stmt, "isExists")
            val _cursorIndexOfConvertFileSize = getColumnIndexOrThrow(stmt, "convertFileSize")
            val _cursorIndexOfFileMD5 = getColumnIndexOrThrow(stmt, "fileMD5")
            val _cursorIndexOfDriveMD5 = getColumnIndexOrThrow(stmt, "driveMD5")
            val _cursorIndexOfDriveFileId = getColumnIndexOrThrow(stmt, "driveFileId")
            val _cursorIndexOfDeleteDriveTime = getColumnIndexOrThrow(stmt, "deleteDriveTime")
            val _cursorIndexOfContent = getColumnIndexOrThrow(stmt, "content")
            val _cursorIndexOfPlainText = getColumnIndexOrThrow(stmt, "plainText")
            val _cursorIndexOfPinnedTime = getColumnIndexOrThrow(stmt, "pinnedTime")
            // The result stays null unless a row is found.
            var _result: FileMaskInfo? = null
            // step is called once, so only the first matching row is mapped; any further rows are
            // ignored, and with no match the method returns null.
            if (stmt.step()) {
                val fileMaskInfo = FileMaskInfo()
                // id is the only column checked for SQL NULL, so a missing key becomes null
                // instead of being read as a number.
                if (stmt.isNull(_cursorIndexOfId)) {
                    fileMaskInfo.id = null
                } else {
                    fileMaskInfo.id = stmt.getLong(_cursorIndexOfId)
                }
                // Integer columns are read as Long and narrowed with toInt, which keeps only the
                // low 32 bits; for example a stored 4294967297 becomes 1.
                fileMaskInfo.source = stmt.getLong(_cursorIndexOfSource).toInt()
                fileMaskInfo.fileName = stmt.getText(_cursorIndexOfFileName)
                fileMaskInfo.originalPath = stmt.getText(_cursorIndexOfOriginalPath)
                fileMaskInfo.originalDir = stmt.getText(_cursorIndexOfOriginalDir)
                fileMaskInfo.currentPath = stmt.getText(_cursorIndexOfCurrentPath)
                fileMaskInfo.currentDir = stmt.getText(_cursorIndexOfCurrentDir)
                fileMaskInfo.currentParentDir = stmt.getText(_cursorIndexOfCurrentParentDir)
                fileMaskInfo.cover = stmt.getText(_cursorIndexOfCover)
                // The stored text is handed to the DAO's shared converter to produce the fileType
                // value, so changes to that converter change how this column is decoded.
                fileMaskInfo.fileType = fileDao.__converters.toImportType(stmt.getText(_cursorIndexOfFileType))
                fileMaskInfo.mimeType = stmt.getText(_cursorIndexOfMimeType)
                fileMaskInfo.size = stmt.getLong(_cursorIndexOfSize)
                fileMaskInfo.width = stmt.getLong(_cursorIndexOfWidth).toInt()
                fileMaskInfo.height = stmt.getLong(_cursorIndexOfHeight).toInt()
                fileMaskInfo.updateTime = stmt.getLong(_cursorIndexOfUpdateTime)
                fileMaskInfo.suffix = stmt.getText(_cursorIndexOfSuffix)
                // SQLite has no single-precision type, so the value comes back as a double and is
                // narrowed to Float, which can drop precision.
                fileMaskInfo.rotate = stmt.getDouble(_cursorIndexOfRotate).toFloat()
                fileMaskInfo.duration = stmt.getLong(_cursorIndexOfDuration)
                fileMaskInfo.deleteTimestamp = stmt.getLong(_cursorIndexOfDeleteTimestamp)
                fileMaskInfo.exportTimestamp = stmt.getLong(_cursorIndexOfExportTimestamp)
                fileMaskInfo.taskId = stmt.getLong(_cursorIndexOfTaskId)
                fileMaskInfo.linkageTaskId = stmt.getText(_cursorIndexOfLinkageTaskId)
                // Flags are stored as integers: 0 maps to false and 1 maps to true. Because the
                // value is narrowed to Int before the comparison, only its low 32 bits decide the
                // result.
                fileMaskInfo.isDelete = stmt.getLong(_cursorIndexOfIsDelete).toInt() != 0
                fileMaskInfo.isNoShow = stmt.getLong(_cursorIndexOfIsNoShow).toInt() != 0
                fileMaskInfo.downloadLink = stmt.getText(_cursorIndexOfDownloadLink)
                fileMaskInfo.websiteLinks = stmt.getText(_cursorIndexOfWebsiteLinks)
                fileMaskInfo.downloadSize = stmt.getLong(_cursorIndexOfDownloadSize)
                fileMaskInfo.downloadProgress = stmt.getLong(_cursorIndexOfDownloadProgress)
                // currentSize is read as text, unlike downloadSize and size, which are read as
                // numbers.
                fileMaskInfo.currentSize = stmt.getText(_cursorIndexOfCurrentSize)
                fileMaskInfo.downloadRate = stmt.getLong(_cursorIndexOfDownloadRate)
                fileMaskInfo.percent = stmt.getLong(_cursorIndexOfPercent).toInt()
                fileMaskInfo.convertSpeed = stmt.getText(_cursorIndexOfConvertSpeed)
                fileMaskInfo.createTimestamp = stmt.getLong(_cursorIndexOfCreateTimestamp)
                fileMaskInfo.completionTimestamp = stmt.getLong(_cursorIndexOfCompletionTimestamp)
                fileMaskInfo.downloadStatus = stmt.getLong(_cursorIndexOfDownloadStatus).toInt()
                fileMaskInfo.downloadCount = stmt.getLong(_cursorIndexOfDownloadCount).toInt()
                fileMaskInfo.definition = stmt.getText(_cursorIndexOfDefinition)
                fileMaskInfo.reqHeaders = stmt.getText(_cursorIndexOfReqHeaders)
                fileMaskInfo.isReDown = stmt.getLong(_cursorIndexOfIsReDown).toInt() != 0
                // conversionProgress is narrowed from double to Float in the same way as rotate.
                fileMaskInfo.conversionProgress = stmt.getDouble(_cursorIndexOfConversionProgress).toFloat()
                fileMaskInfo.cacheUrl = stmt.getText(_cursorIndexOfCacheUrl)
                fileMaskInfo.isCopy = stmt.getLong(_cursorIndexOfIsCopy).toInt() != 0
                fileMaskInfo.isExists = stmt.getLong(_cursorIndexOfIsExists).toInt() != 0
                fileMaskInfo.convertFileSize = stmt.getText(_cursorIndexOfConvertFileSize)
                fileMaskInfo.fileMD5 = stmt.getText(_cursorIndexOfFileMD5)
                fileMaskInfo.driveMD5 = stmt.getText(_cursorIndexOfDriveMD5)
                fileMaskInfo.driveFileId = stmt.getText(_cursorIndexOfDriveFileId)
                // deleteDriveTime is read as a Long, while the drive identifiers above it are read
                // as text.
                fileMaskInfo.deleteDriveTime = stmt.getLong(_cursorIndexOfDeleteDriveTime)
                fileMaskInfo.content = stmt.getText(_cursorIndexOfContent)
                fileMaskInfo.plainText = stmt.getText(_cursorIndexOfPlainText)
                // pinnedTime is the last mapped column; a new entity field needs both an index
                // lookup above and an assignment here.
                fileMaskInfo.pinnedTime = stmt.getLong(_cursorIndexOfPinnedTime)
                // The entity is published only after every field has been set, so a thrown read
                // leaves no partly filled object behind.
                _result = fileMaskInfo
            }
            return _result
        } finally {
            // Running in finally closes the statement on a normal return and also when a column
            // lookup, bind or read throws, so no prepared statement stays open on the connection.
            stmt.close()
        }
    }
}
