/*
 * Runs one prepared SQL query that takes the current path as its bound parameter and turns each
 * returned row into a FileMaskInfo, returning them as a list in row order. The class is a
 * Function1 over a SQLiteConnection, so a caller passes in a connection and gets the list back;
 * between calls it holds only its three constructor values. Each call first resolves every column
 * position by name, then steps through the rows and copies each column into a new entity, passing
 * the file type text through the DAO's converters. The statement is closed in a finally block
 * whether the read completes or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The sql must yield result columns with all the names looked up in invoke and must have a
 * parameter at index 1 for currentPath; fileDao is used only to reach its __converters for the
 * fileType column.
 */
internal class QueryDataByCurrentPathCallback(
    private val sql: String,
    private val currentPath: String,
    private val fileDao: FileDao_Impl
) : Function1<SQLiteConnection, List<FileMaskInfo>> {
    /**
     * Gives an empty list when no row matches; a missing column name throws before any row is
     * read, and any read or conversion failure propagates to the caller with the statement still
     * closed.
     */
    override fun invoke(connection: SQLiteConnection): List<FileMaskInfo> {
        val stmt: SQLiteStatement = connection.prepare(sql)
        try {
            // SQLite parameter indexes start at 1, so this fills the first placeholder in sql with
            // currentPath; it must run before the first step() for the filter to apply.
            stmt.bindText(1, currentPath)
            // Each lookup maps a column name to its position in the result and throws if the name
            // is absent, so a query that leaves out any of these columns fails here. Positions are
            // resolved once per call and reused for every row, so the order of columns in the
            // SELECT does not matter.
            val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfSource = getColumnIndexOrThrow(stmt, "source")
            val _columnIndexOfFileName =
                getColumnIndexOrThrow(stmt, "fileName")
            val _columnIndexOfOriginalPath =
                getColumnIndexOrThrow(stmt, "originalPath")
            val _columnIndexOfOriginalDir =
                getColumnIndexOrThrow(stmt, "originalDir")
            val _columnIndexOfCurrentPath =
                getColumnIndexOrThrow(stmt, "currentPath")
            val _columnIndexOfCurrentDir =
                getColumnIndexOrThrow(stmt, "currentDir")
            val _columnIndexOfCurrentParentDir =
                getColumnIndexOrThrow(stmt, "currentParentDir")
            val _columnIndexOfCover = getColumnIndexOrThrow(stmt, "cover")
            val _columnIndexOfFileType =
                getColumnIndexOrThrow(stmt, "fileType")
            val _columnIndexOfMimeType =
                getColumnIndexOrThrow(stmt, "mimeType")
            val _columnIndexOfSize = getColumnIndexOrThrow(stmt, "size")
            val _columnIndexOfWidth = getColumnIndexOrThrow(stmt, "width")
            val _columnIndexOfHeight = getColumnIndexOrThrow(stmt, "height")
            val _columnIndexOfUpdateTime =
                getColumnIndexOrThrow(stmt, "updateTime")
            val _columnIndexOfSuffix =
                getColumnIndexOrThrow(stmt, "suffix")
            val _columnIndexOfRotate =
                getColumnIndexOrThrow(stmt, "rotate")
            val _columnIndexOfDuration =
                getColumnIndexOrThrow(stmt, "duration")
            val _columnIndexOfDeleteTimestamp =
                getColumnIndexOrThrow(stmt, "deleteTimestamp")
            val _columnIndexOfExportTimestamp =
                getColumnIndexOrThrow(stmt, "exportTimestamp")
            val _columnIndexOfTaskId =
                getColumnIndexOrThrow(stmt, "taskId")
            val _columnIndexOfLinkageTaskId =
                getColumnIndexOrThrow(stmt, "linkageTaskId")
            val _columnIndexOfIsDelete =
                getColumnIndexOrThrow(stmt, "isDelete")
            val _columnIndexOfIsNoShow =
                getColumnIndexOrThrow(stmt, "isNoShow")
            val _columnIndexOfDownloadLink =
                getColumnIndexOrThrow(stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks =
                getColumnIndexOrThrow(stmt, "websiteLinks")
            val _columnIndexOfDownloadSize =
                getColumnIndexOrThrow(stmt, "downloadSize")
            val _columnIndexOfDownloadProgress =
                getColumnIndexOrThrow(stmt, "downloadProgress")
            val _columnIndexOfCurrentSize =
                getColumnIndexOrThrow(stmt, "currentSize")
            val _columnIndexOfDownloadRate =
                getColumnIndexOrThrow(stmt, "downloadRate")
            val _columnIndexOfPercent =
                getColumnIndexOrThrow(stmt, "percent")
            val _columnIndexOfConvertSpeed =
                getColumnIndexOrThrow(stmt, "convertSpeed")
            val _columnIndexOfCreateTimestamp =
                getColumnIndexOrThrow(stmt, "createTimestamp")
            val _columnIndexOfCompletionTimestamp =
                getColumnIndexOrThrow(stmt, "completionTimestamp")
            val _columnIndexOfDownloadStatus =
                getColumnIndexOrThrow(stmt, "downloadStatus")
            val _columnIndexOfDownloadCount =
                getColumnIndexOrThrow(stmt, "downloadCount")
            val _columnIndexOfDefinition =
                getColumnIndexOrThrow(stmt, "definition")
            val _columnIndexOfReqHeaders =
                getColumnIndexOrThrow(stmt, "reqHeaders")
            val _columnIndexOfIsReDown =
                getColumnIndexOrThrow(stmt, "isReDown")
            val _columnIndexOfConversionProgress =
                getColumnIndexOrThrow(stmt, "conversionProgress")
            val _columnIndexOfCacheUrl =
                getColumnIndexOrThrow(stmt, "cacheUrl")
            val _columnIndexOfIsCopy =
                getColumnIndexOrThrow(stmt, "isCopy")
            val _columnIndexOfIsExists =
                getColumnIndexOrThrow(stmt, "isExists")
            val _columnIndexOfConvertFileSize =
                getColumnIndexOrThrow(stmt, "convertFileSize")
            val _columnIndexOfFileMD5 =
                getColumnIndexOrThrow(stmt, "fileMD5")
            val _columnIndexOfDriveMD5 =
                getColumnIndexOrThrow(stmt, "driveMD5")
            val _columnIndexOfDriveFileId =
                getColumnIndexOrThrow(stmt, "driveFileId")
            val _columnIndexOfDeleteDriveTime =
                getColumnIndexOrThrow(stmt, "deleteDriveTime")
            val _columnIndexOfContent =
                getColumnIndexOrThrow(stmt, "content")
            val _columnIndexOfPlainText =
                getColumnIndexOrThrow(stmt, "plainText")
            val _columnIndexOfPinnedTime =
                getColumnIndexOrThrow(stmt, "pinnedTime")
            // Rows are appended in the order step() yields them, so the list keeps whatever
            // ordering the SQL imposes.
            val _result = ArrayList<FileMaskInfo>()
            // step() advances to the next row and returns false once the rows are exhausted, so a
            // query with zero matches skips the loop and returns the empty list.
            while (stmt.step()) {
                // Start from an entity with all default values, then fill it column by column
                val _item: FileMaskInfo = FileMaskInfo()
                // id is the only column checked for NULL before it is read, so a NULL id stays
                // null on the entity instead of reading as 0; the other numeric columns are read
                // directly.
                val _tmpId: Long?
                if (stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = stmt.getLong(_columnIndexOfId)
                }
                _item.id = _tmpId
                val _tmpSource: Int
                // Integer columns are read as Long and narrowed with toInt(), which keeps only the
                // low 32 bits; for example, a stored 4294967297 becomes 1.
                _tmpSource = stmt.getLong(_columnIndexOfSource).toInt()
                _item.source = _tmpSource
                val _tmpFileName: String
                _tmpFileName = stmt.getText(_columnIndexOfFileName)
                _item.fileName = _tmpFileName
                val _tmpOriginalPath: String
                _tmpOriginalPath = stmt.getText(_columnIndexOfOriginalPath)
                _item.originalPath = _tmpOriginalPath
                val _tmpOriginalDir: String
                _tmpOriginalDir = stmt.getText(_columnIndexOfOriginalDir)
                _item.originalDir = _tmpOriginalDir
                val _tmpCurrentPath: String
                _tmpCurrentPath = stmt.getText(_columnIndexOfCurrentPath)
                _item.currentPath = _tmpCurrentPath
                val _tmpCurrentDir: String
                _tmpCurrentDir = stmt.getText(_columnIndexOfCurrentDir)
                _item.currentDir = _tmpCurrentDir
                val _tmpCurrentParentDir: String
                _tmpCurrentParentDir = stmt.getText(_columnIndexOfCurrentParentDir)
                _item.currentParentDir = _tmpCurrentParentDir
                val _tmpCover: String
                _tmpCover = stmt.getText(_columnIndexOfCover)
                _item.cover = _tmpCover
                // fileType is stored as text and only becomes the entity's type after toImportType
                // runs; how unrecognised text is handled depends on that converter.
                val _tmp: String
                _tmp = stmt.getText(_columnIndexOfFileType)
                // The converter is reached through the DAO passed to the constructor, so this
                // callback relies on the same converter instance as the DAO itself.
                val _tmpFileType = fileDao.__converters.toImportType(_tmp)
                _item.fileType = _tmpFileType
                val _tmpMimeType: String
                _tmpMimeType = stmt.getText(_columnIndexOfMimeType)
                _item.mimeType = _tmpMimeType
                val _tmpSize: Long
                _tmpSize = stmt.getLong(_columnIndexOfSize)
                _item.size = _tmpSize
                val _tmpWidth: Int
                // width and height are narrowed from Long the same way, so values beyond the Int
                // range wrap rather than fail.
                _tmpWidth = stmt.getLong(_columnIndexOfWidth).toInt()
                _item.width = _tmpWidth
                val _tmpHeight: Int
                _tmpHeight = stmt.getLong(_columnIndexOfHeight).toInt()
                _item.height = _tmpHeight
                val _tmpUpdateTime: Long
                _tmpUpdateTime = stmt.getLong(_columnIndexOfUpdateTime)
                _item.updateTime = _tmpUpdateTime
                val _tmpSuffix: String
                _tmpSuffix = stmt.getText(_columnIndexOfSuffix)
                _item.suffix = _tmpSuffix
                val _tmpRotate: Float
                // rotate is read as a Double and narrowed to Float; a value such as 90.0 is kept
                // exactly, but digits beyond about seven significant figures are lost.
                _tmpRotate = stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.rotate = _tmpRotate
                val _tmpDuration: Long
                _tmpDuration = stmt.getLong(_columnIndexOfDuration)
                _item.duration = _tmpDuration
                val _tmpDeleteTimestamp: Long
                _tmpDeleteTimestamp = stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.deleteTimestamp = _tmpDeleteTimestamp
                val _tmpExportTimestamp: Long
                _tmpExportTimestamp = stmt.getLong(_columnIndexOfExportTimestamp)
                _item.exportTimestamp = _tmpExportTimestamp
                val _tmpTaskId: Long
                _tmpTaskId = stmt.getLong(_columnIndexOfTaskId)
                _item.taskId = _tmpTaskId
                val _tmpLinkageTaskId: String
                _tmpLinkageTaskId = stmt.getText(_columnIndexOfLinkageTaskId)
                _item.linkageTaskId = _tmpLinkageTaskId
                // Boolean columns are stored as integers and read as true for any nonzero value,
                // so 2 gives true and 0 gives false. Because the Long is narrowed to Int first, a
                // stored 4294967296 narrows to 0 and reads as false.
                val _tmpDelete: Boolean
                val _tmp_1: Int
                _tmp_1 = stmt.getLong(_columnIndexOfIsDelete).toInt()
                _tmpDelete = _tmp_1 != 0
                _item.isDelete = _tmpDelete
                // isNoShow follows the same integer-to-boolean rule as isDelete.
                val _tmpNoShow: Boolean
                val _tmp_2: Int
                _tmp_2 = stmt.getLong(_columnIndexOfIsNoShow).toInt()
                _tmpNoShow = _tmp_2 != 0
                _item.isNoShow = _tmpNoShow
                val _tmpDownloadLink: String
                _tmpDownloadLink = stmt.getText(_columnIndexOfDownloadLink)
                _item.downloadLink = _tmpDownloadLink
                val _tmpWebsiteLinks: String
                _tmpWebsiteLinks = stmt.getText(_columnIndexOfWebsiteLinks)
                _item.websiteLinks = _tmpWebsiteLinks
                val _tmpDownloadSize: Long
                _tmpDownloadSize = stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadSize = _tmpDownloadSize
                val _tmpDownloadProgress: Long
                _tmpDownloadProgress = stmt.getLong(_columnIndexOfDownloadProgress)
                _item.downloadProgress = _tmpDownloadProgress
                // currentSize is read as text, unlike downloadSize above, which is read as a Long.
                val _tmpCurrentSize: String
                _tmpCurrentSize = stmt.getText(_columnIndexOfCurrentSize)
                _item.currentSize = _tmpCurrentSize
                val _tmpDownloadRate: Long
                _tmpDownloadRate = stmt.getLong(_columnIndexOfDownloadRate)
                _item.downloadRate = _tmpDownloadRate
                val _tmpPercent: Int
                // percent is narrowed to Int like the other integer columns; the code does not
                // clamp it to any range.
                _tmpPercent = stmt.getLong(_columnIndexOfPercent).toInt()
                _item.percent = _tmpPercent
                val _tmpConvertSpeed: String
                _tmpConvertSpeed = stmt.getText(_columnIndexOfConvertSpeed)
                _item.convertSpeed = _tmpConvertSpeed
                val _tmpCreateTimestamp: Long
                _tmpCreateTimestamp = stmt.getLong(_columnIndexOfCreateTimestamp)
                _item.createTimestamp = _tmpCreateTimestamp
                val _tmpCompletionTimestamp: Long
                _tmpCompletionTimestamp = stmt.getLong(_columnIndexOfCompletionTimestamp)
                _item.completionTimestamp = _tmpCompletionTimestamp
                val _tmpDownloadStatus: Int
                _tmpDownloadStatus = stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                _item.downloadStatus = _tmpDownloadStatus
                val _tmpDownloadCount: Int
                _tmpDownloadCount = stmt.getLong(_columnIndexOfDownloadCount).toInt()
                _item.downloadCount = _tmpDownloadCount
                val _tmpDefinition: String
                _tmpDefinition = stmt.getText(_columnIndexOfDefinition)
                _item.definition = _tmpDefinition
                val _tmpReqHeaders: String
                _tmpReqHeaders = stmt.getText(_columnIndexOfReqHeaders)
                _item.reqHeaders = _tmpReqHeaders
                // isReDown uses the same nonzero-is-true rule as the other boolean columns.
                val _tmpReDown: Boolean
                val _tmp_3: Int
                _tmp_3 = stmt.getLong(_columnIndexOfIsReDown).toInt()
                _tmpReDown = _tmp_3 != 0
                _item.isReDown = _tmpReDown
                val _tmpConversionProgress: Float
                // conversionProgress is narrowed from Double to Float like rotate.
                _tmpConversionProgress = stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.conversionProgress = _tmpConversionProgress
                val _tmpCacheUrl: String
                _tmpCacheUrl = stmt.getText(_columnIndexOfCacheUrl)
                _item.cacheUrl = _tmpCacheUrl
                // isCopy and isExists below both use the nonzero-is-true rule after narrowing to
                // Int.
                val _tmpCopy: Boolean
                val _tmp_4: Int
                _tmp_4 = stmt.getLong(_columnIndexOfIsCopy).toInt()
                _tmpCopy = _tmp_4 != 0
                _item.isCopy = _tmpCopy
                val _tmpExists: Boolean
                val _tmp_5: Int
                _tmp_5 = stmt.getLong(_columnIndexOfIsExists).toInt()
                _tmpExists = _tmp_5 != 0
                _item.isExists = _tmpExists
                val _tmpConvertFileSize: String
                _tmpConvertFileSize = stmt.getText(_columnIndexOfConvertFileSize)
                _item.convertFileSize = _tmpConvertFileSize
                val _tmpFileMD5: String
                _tmpFileMD5 = stmt.getText(_columnIndexOfFileMD5)
                _item.fileMD5 = _tmpFileMD5
                val _tmpDriveMD5: String
                _tmpDriveMD5 = stmt.getText(_columnIndexOfDriveMD5)
                _item.driveMD5 = _tmpDriveMD5
                val _tmpDriveFileId: String
                _tmpDriveFileId = stmt.getText(_columnIndexOfDriveFileId)
                _item.driveFileId = _tmpDriveFileId
                // deleteDriveTime is kept as the full Long with no narrowing, as are the other
                // timestamp columns.
                val _tmpDeleteDriveTime: Long
                _tmpDeleteDriveTime = stmt.getLong(_columnIndexOfDeleteDriveTime)
                _item.deleteDriveTime = _tmpDeleteDriveTime
                val _tmpContent: String
                _tmpContent = stmt.getText(_columnIndexOfContent)
                _item.content = _tmpContent
                val _tmpPlainText: String
                _tmpPlainText = stmt.getText(_columnIndexOfPlainText)
                _item.plainText = _tmpPlainText
                val _tmpPinnedTime: Long
                // pinnedTime is the last column read; once it is set, every field this query reads
                // has been copied into the entity.
                _tmpPinnedTime = stmt.getLong(_columnIndexOfPinnedTime)
                _item.pinnedTime = _tmpPinnedTime
                // The entity is added only after all of its fields are set, so if any read throws,
                // no partly filled entity reaches the caller; the whole list is discarded along
                // with it.
                _result.add(_item)
            }
            // The return is inside the try, so the finally block still closes the statement before
            // the caller receives the list.
            return _result
        } finally {
            // Closing in finally releases the prepared statement on every path, including failures
            // from bindText, a missing column or the type converter, so repeated calls do not
            // leave statements open on the connection.
            stmt.close()
        }
    }
}
