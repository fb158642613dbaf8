/*
 * Runs one parameterised SQL query on a supplied SQLite connection and maps every returned row to
 * a FileMaskInfo, returning them as a list. As a Function1 over SQLiteConnection, an instance
 * holds the SQL text, the folder value to bind and the DAO object whose converters it uses, and
 * does nothing until invoke is called. Invoke then prepares the statement, binds the folder value,
 * looks up column positions by name, steps and maps each row field by field, and closes the
 * statement on every path.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * The suppression covers the underscore-prefixed local names used throughout invoke; the
 * constructor values are fixed, so each invocation runs the same query with the same bound folder.
 */
@Suppress("LocalVariableName")
internal class ItemsByFolderQuery(
    private val sql: String,
    private val currentParentDir: String,
    private val fileDao_Impl: FileDao_Impl
) : Function1<SQLiteConnection, List<FileMaskInfo>> {
    /**
     * Each call prepares a fresh statement from the connection passed in, so the instance keeps no
     * statement between calls.
     */
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
        val stmt = _connection.prepare(sql)
        try {
            // SQLite parameter indices start at 1, so currentParentDir fills the first placeholder
            // in sql; only that one placeholder is bound here.
            var _argIndex: Int = 1
            stmt.bindText(_argIndex, currentParentDir)
            // Positions are resolved by name once, before any row is read, so the loop does not
            // depend on the column order in the SELECT; a name absent from the result set makes
            // the lookup throw before any row is mapped, and the finally block still closes the
            // statement.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(stmt, "source")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(stmt, "fileName")
            val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(stmt, "originalPath")
            val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(stmt, "originalDir")
            val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(stmt, "currentPath")
            val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(stmt, "currentDir")
            val _columnIndexOfCurrentParentDir: Int = getColumnIndexOrThrow(stmt, "currentParentDir")
            val _columnIndexOfCover: Int = getColumnIndexOrThrow(stmt, "cover")
            val _columnIndexOfFileType: Int = getColumnIndexOrThrow(stmt, "fileType")
            val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(stmt, "mimeType")
            val _columnIndexOfSize: Int = getColumnIndexOrThrow(stmt, "size")
            val _columnIndexOfWidth: Int = getColumnIndexOrThrow(stmt, "width")
            val _columnIndexOfHeight: Int = getColumnIndexOrThrow(stmt, "height")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(stmt, "updateTime")
            val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(stmt, "suffix")
            val _columnIndexOfRotate: Int = getColumnIndexOrThrow(stmt, "rotate")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(stmt, "duration")
            val _columnIndexOfDeleteTimestamp: Int = getColumnIndexOrThrow(stmt, "deleteTimestamp")
            val _columnIndexOfExportTimestamp: Int = getColumnIndexOrThrow(stmt, "exportTimestamp")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(stmt, "taskId")
            val _columnIndexOfLinkageTaskId: Int = getColumnIndexOrThrow(stmt, "linkageTaskId")
            val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(stmt, "isDelete")
            val _columnIndexOfIsNoShow: Int = getColumnIndexOrThrow(stmt, "isNoShow")
            val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(stmt, "websiteLinks")
            val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(stmt, "downloadSize")
            val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(stmt, "downloadProgress")
            val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(stmt, "currentSize")
            val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(stmt, "downloadRate")
            val _columnIndexOfPercent: Int = getColumnIndexOrThrow(stmt, "percent")
            val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(stmt, "convertSpeed")
            val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(stmt, "createTimestamp")
            val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(stmt,
                "completionTimestamp")
            val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(stmt, "downloadStatus")
            val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(stmt, "downloadCount")
            val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(stmt, "definition")
            val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(stmt, "reqHeaders")
            val _columnIndexOfIsReDown: Int = getColumnIndexOrThrow(stmt, "isReDown")
            val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(stmt,
                "conversionProgress")
            val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(stmt, "cacheUrl")
            val _columnIndexOfIsCopy: Int = getColumnIndexOrThrow(stmt, "isCopy")
            val _columnIndexOfIsExists: Int = getColumnIndexOrThrow(stmt, "isExists")
            val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(stmt, "convertFileSize")
            val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(stmt, "fileMD5")
            val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(stmt, "driveMD5")
            val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(stmt, "driveFileId")
            val _columnIndexOfDeleteDriveTime: Int = getColumnIndexOrThrow(stmt, "deleteDriveTime")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(stmt, "content")
            val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(stmt, "plainText")
            val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(stmt, "pinnedTime")
            // An empty result set ends the loop at once, and the method returns this empty list
            // rather than null.
            val _result: MutableList<FileMaskInfo> = mutableListOf()
            // step moves to the next row and returns false after the last one, so each pass maps
            // exactly one row.
            while (stmt.step()) {
                // Start from an all-defaults entity and fill each column in
                val _item = FileMaskInfo()
                // id is the only column tested for SQL NULL; a NULL id leaves the item's id null,
                // and any other value is read as a Long.
                if (stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = stmt.getLong(_columnIndexOfId)
                }
                // Integer columns come back as Long, and those kept in Int fields are narrowed
                // with toInt, which keeps the low 32 bits: 7 stays 7, while 4294967297 becomes 1.
                _item.source = stmt.getLong(_columnIndexOfSource).toInt()
                _item.fileName = stmt.getText(_columnIndexOfFileName)
                _item.originalPath = stmt.getText(_columnIndexOfOriginalPath)
                _item.originalDir = stmt.getText(_columnIndexOfOriginalDir)
                _item.currentPath = stmt.getText(_columnIndexOfCurrentPath)
                _item.currentDir = stmt.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = stmt.getText(_columnIndexOfCurrentParentDir)
                _item.cover = stmt.getText(_columnIndexOfCover)
                // fileType is stored as text and mapped by the converters object held on
                // fileDao_Impl, so the mapping rules live there, and an exception thrown there
                // ends the whole query.
                val _tmp: String = stmt.getText(_columnIndexOfFileType)
                _item.fileType = fileDao_Impl.__converters.toImportType(_tmp)
                _item.mimeType = stmt.getText(_columnIndexOfMimeType)
                _item.size = stmt.getLong(_columnIndexOfSize)
                _item.width = stmt.getLong(_columnIndexOfWidth).toInt()
                _item.height = stmt.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = stmt.getLong(_columnIndexOfUpdateTime)
                _item.suffix = stmt.getText(_columnIndexOfSuffix)
                // SQLite returns floating values as Double; rotate and conversionProgress are
                // narrowed to Float, so 90.0 stays 90.0 but precision beyond Float is dropped.
                _item.rotate = stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = stmt.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = stmt.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = stmt.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = stmt.getText(_columnIndexOfLinkageTaskId)
                // Flags are stored as integers and read as true for any non-zero value: 1 or 2
                // gives true, 0 gives false; isNoShow, isReDown, isCopy and isExists follow the
                // same rule.
                _item.isDelete = stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
                _item.isNoShow = stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
                _item.downloadLink = stmt.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = stmt.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = stmt.getLong(_columnIndexOfDownloadProgress)
                // currentSize, convertSpeed and convertFileSize are read as text rather than
                // numbers, so they hold whatever string the row stores.
                _item.currentSize = stmt.getText(_columnIndexOfCurrentSize)
                _item.downloadRate = stmt.getLong(_columnIndexOfDownloadRate)
                _item.percent = stmt.getLong(_columnIndexOfPercent).toInt()
                _item.convertSpeed = stmt.getText(_columnIndexOfConvertSpeed)
                _item.createTimestamp = stmt.getLong(_columnIndexOfCreateTimestamp)
                _item.completionTimestamp = stmt.getLong(_columnIndexOfCompletionTimestamp)
                _item.downloadStatus = stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                _item.downloadCount = stmt.getLong(_columnIndexOfDownloadCount).toInt()
                _item.definition = stmt.getText(_columnIndexOfDefinition)
                _item.reqHeaders = stmt.getText(_columnIndexOfReqHeaders)
                _item.isReDown = stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
                _item.conversionProgress = stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = stmt.getText(_columnIndexOfCacheUrl)
                _item.isCopy = stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
                _item.isExists = stmt.getLong(_columnIndexOfIsExists).toInt() != 0
                _item.convertFileSize = stmt.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = stmt.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = stmt.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = stmt.getText(_columnIndexOfDriveFileId)
                _item.deleteDriveTime = stmt.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = stmt.getText(_columnIndexOfContent)
                _item.plainText = stmt.getText(_columnIndexOfPlainText)
                // The item is added only after every column has been copied, so a failure partway
                // through a row stops the query without returning any of the rows built so far.
                _item.pinnedTime = stmt.getLong(_columnIndexOfPinnedTime)
                _result.add(_item)
            }
            // Rows keep the order in which the query returns them; this code does no sorting or
            // filtering of its own.
            return _result
        } finally {
            // Closing in finally releases the prepared statement whether the method returns or
            // throws from a lookup, the converter or a read.
            stmt.close()
        }
    }
}
