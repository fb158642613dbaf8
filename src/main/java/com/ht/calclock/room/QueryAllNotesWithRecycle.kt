/*
 * Reads the rows of a query into a list of FileMaskInfo objects, one per row. The class holds a
 * SQL string and a FileDao_Impl, and invoke takes a SQLiteConnection, prepares the statement,
 * resolves every column name to an index once, and then steps through the rows. Each row is read
 * column by column into local values, converted to the Kotlin property types, and copied onto a
 * fresh FileMaskInfo. Besides the connection, the only outside object used is impl, whose
 * converters turn the stored fileType text into an ImportType. The statement is closed in a
 * finally block whether the mapping finishes or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType

/**
 * Runs the given query and maps every returned row to a [FileMaskInfo].
 */
internal class QueryAllNotesWithRecycle(
    private val sql: String,
    private val impl: FileDao_Impl
) : Function1<SQLiteConnection, List<FileMaskInfo>> {
    /**
     * Callers supply an open connection, and this method neither opens nor closes it; it only
     * prepares, reads and closes its own statement. With no matching rows the loop body never runs
     * and an empty list is returned. The sql must select every column named below, because a
     * missing one stops the method before the first row is read.
     */
    override fun invoke(connection: SQLiteConnection): List<FileMaskInfo> {
        // The prepared statement belongs to this call alone, and the finally block below releases
        // it, so it must not be kept or handed out beyond this method.
        val _stmt = connection.prepare(sql)
        try {
            // Column positions are looked up once here and reused for every row, so the per-row
            // work is plain index reads. getColumnIndexOrThrow throws when a name is absent from
            // the result, so a query whose column list or aliases differ from these names fails
            // here instead of mapping the wrong data. Adding a field to the mapping needs both a
            // lookup here and a read below.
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
            val _columnIndexOfCompletionTimestamp = getColumnIndexOrThrow(_stmt, "completionTimestamp")
            val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
            val _columnIndexOfDownloadCount = getColumnIndexOrThrow(_stmt, "downloadCount")
            val _columnIndexOfDefinition = getColumnIndexOrThrow(_stmt, "definition")
            val _columnIndexOfReqHeaders = getColumnIndexOrThrow(_stmt, "reqHeaders")
            val _columnIndexOfIsReDown = getColumnIndexOrThrow(_stmt, "isReDown")
            val _columnIndexOfConversionProgress = getColumnIndexOrThrow(_stmt, "conversionProgress")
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
            // Collects the mapped rows, and stays empty when the query returns nothing.
            val _result = mutableListOf<FileMaskInfo>()
            // step() moves to the next row and returns false once the rows are used up, so each
            // pass maps exactly one row and the loop ends after the last.
            while (_stmt.step()) {
                val _item: FileMaskInfo
                // id is the only column tested for NULL, so a row with no id gives an item whose
                // id is null, while every other column is read straight through its typed getter.
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpSource: Int
                // SQLite integers come back as Long, and toInt keeps only the low 32 bits, so a
                // stored 4294967297 would read as 1. The same narrowing applies to width, height,
                // percent, downloadStatus and downloadCount.
                _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
                val _tmpFileName: String
                _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                val _tmpOriginalPath: String
                _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
                val _tmpOriginalDir: String
                _tmpOriginalDir = _stmt.getText(_columnIndexOfOriginalDir)
                val _tmpCurrentPath: String
                _tmpCurrentPath = _stmt.getText(_columnIndexOfCurrentPath)
                val _tmpCurrentDir: String
                _tmpCurrentDir = _stmt.getText(_columnIndexOfCurrentDir)
                val _tmpCurrentParentDir: String
                _tmpCurrentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                val _tmpCover: String
                _tmpCover = _stmt.getText(_columnIndexOfCover)
                val _tmpFileType: ImportType
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfFileType)
                // The fileType column holds text, and the converter reached through impl turns it
                // into an ImportType, so how unrecognised text is handled is decided by that
                // converter and not here.
                _tmpFileType = impl.__converters.toImportType(_tmp)
                val _tmpMimeType: String
                _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                val _tmpSize: Long
                _tmpSize = _stmt.getLong(_columnIndexOfSize)
                val _tmpWidth: Int
                _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                val _tmpHeight: Int
                _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpSuffix: String
                _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
                val _tmpRotate: Float
                // REAL values are read as Double and narrowed to Float, which keeps only about
                // seven significant digits. For example, a stored 0.1 becomes the nearest Float,
                // which is not equal to 0.1 as a Double. conversionProgress is narrowed the same
                // way.
                _tmpRotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                val _tmpDuration: Long
                _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                val _tmpDeleteTimestamp: Long
                _tmpDeleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                val _tmpExportTimestamp: Long
                _tmpExportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                val _tmpTaskId: Long
                _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
                val _tmpLinkageTaskId: String
                _tmpLinkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                val _tmpIsDelete: Boolean
                // Booleans are stored as integers, and any nonzero value reads as true, so 1 and 2
                // both give true and only 0 gives false. isNoShow, isReDown, isCopy and isExists
                // follow the same rule.
                _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
                val _tmpIsNoShow: Boolean
                _tmpIsNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
                val _tmpDownloadLink: String
                _tmpDownloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                val _tmpWebsiteLinks: String
                _tmpWebsiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                val _tmpDownloadSize: Long
                _tmpDownloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                val _tmpDownloadProgress: Long
                _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                val _tmpCurrentSize: String
                // currentSize is read as text even though the size columns above are integers, so
                // it keeps whatever string form was stored. convertSpeed and convertFileSize are
                // handled the same way.
                _tmpCurrentSize = _stmt.getText(_columnIndexOfCurrentSize)
                val _tmpDownloadRate: Long
                _tmpDownloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
                val _tmpPercent: Int
                _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
                val _tmpConvertSpeed: String
                _tmpConvertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
                val _tmpCreateTimestamp: Long
                _tmpCreateTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
                val _tmpCompletionTimestamp: Long
                _tmpCompletionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
                val _tmpDownloadStatus: Int
                _tmpDownloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                val _tmpDownloadCount: Int
                _tmpDownloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
                val _tmpDefinition: String
                _tmpDefinition = _stmt.getText(_columnIndexOfDefinition)
                val _tmpReqHeaders: String
                _tmpReqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
                val _tmpIsReDown: Boolean
                _tmpIsReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
                val _tmpConversionProgress: Float
                _tmpConversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                val _tmpCacheUrl: String
                _tmpCacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                val _tmpIsCopy: Boolean
                _tmpIsCopy = _stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
                val _tmpIsExists: Boolean
                _tmpIsExists = _stmt.getLong(_columnIndexOfIsExists).toInt() != 0
                val _tmpConvertFileSize: String
                _tmpConvertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                val _tmpFileMD5: String
                _tmpFileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                val _tmpDriveMD5: String
                _tmpDriveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                val _tmpDriveFileId: String
                _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                val _tmpDeleteDriveTime: Long
                _tmpDeleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                val _tmpContent: String
                _tmpContent = _stmt.getText(_columnIndexOfContent)
                val _tmpPlainText: String
                _tmpPlainText = _stmt.getText(_columnIndexOfPlainText)
                val _tmpPinnedTime: Long
                _tmpPinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                // Start from the all-defaults instance and fill in the mapped columns
                _item = FileMaskInfo()
                // Each property takes the local of the same name, in the same order as the reads
                // above. When adding a column, a read without a matching assignment here leaves
                // that property at its constructor default without any error.
                _item.id = _tmpId
                _item.source = _tmpSource
                _item.fileName = _tmpFileName
                _item.originalPath = _tmpOriginalPath
                _item.originalDir = _tmpOriginalDir
                _item.currentPath = _tmpCurrentPath
                _item.currentDir = _tmpCurrentDir
                _item.currentParentDir = _tmpCurrentParentDir
                _item.cover = _tmpCover
                _item.fileType = _tmpFileType
                _item.mimeType = _tmpMimeType
                _item.size = _tmpSize
                _item.width = _tmpWidth
                _item.height = _tmpHeight
                _item.updateTime = _tmpUpdateTime
                _item.suffix = _tmpSuffix
                _item.rotate = _tmpRotate
                _item.duration = _tmpDuration
                _item.deleteTimestamp = _tmpDeleteTimestamp
                _item.exportTimestamp = _tmpExportTimestamp
                _item.taskId = _tmpTaskId
                _item.linkageTaskId = _tmpLinkageTaskId
                _item.isDelete = _tmpIsDelete
                _item.isNoShow = _tmpIsNoShow
                _item.downloadLink = _tmpDownloadLink
                _item.websiteLinks = _tmpWebsiteLinks
                _item.downloadSize = _tmpDownloadSize
                _item.downloadProgress = _tmpDownloadProgress
                _item.currentSize = _tmpCurrentSize
                _item.downloadRate = _tmpDownloadRate
                _item.percent = _tmpPercent
                _item.convertSpeed = _tmpConvertSpeed
                _item.createTimestamp = _tmpCreateTimestamp
                _item.completionTimestamp = _tmpCompletionTimestamp
                _item.downloadStatus = _tmpDownloadStatus
                _item.downloadCount = _tmpDownloadCount
                _item.definition = _tmpDefinition
                _item.reqHeaders = _tmpReqHeaders
                _item.isReDown = _tmpIsReDown
                _item.conversionProgress = _tmpConversionProgress
                _item.cacheUrl = _tmpCacheUrl
                _item.isCopy = _tmpIsCopy
                _item.isExists = _tmpIsExists
                _item.convertFileSize = _tmpConvertFileSize
                _item.fileMD5 = _tmpFileMD5
                _item.driveMD5 = _tmpDriveMD5
                _item.driveFileId = _tmpDriveFileId
                _item.deleteDriveTime = _tmpDeleteDriveTime
                _item.content = _tmpContent
                _item.plainText = _tmpPlainText
                _item.pinnedTime = _tmpPinnedTime
                // Rows are appended in the order step() returns them, so the list order is
                // whatever the sql asks for. No sorting or filtering happens here.
                _result.add(_item)
            }
            // The return value is evaluated before the finally block runs, but every row has
            // already been copied into plain objects by then, so closing the statement afterwards
            // does not affect the returned items.
            return _result
        } finally {
            // Runs both on a normal return and on any exception from a lookup, a read or the
            // converter. The statement is therefore released even when mapping fails partway, and
            // in that case the partly built list is dropped.
            _stmt.close()
        }
    }
}
