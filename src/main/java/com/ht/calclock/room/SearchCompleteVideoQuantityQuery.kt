/*
 * Runs one prepared SQLite query and turns every row it returns into a FileMaskInfo, giving back
 * the rows as a list. The class is itself a function from SQLiteConnection to that list, so it can
 * be passed wherever such a function is expected and is run once per connection handed to it. Each
 * call follows a fixed order: prepare the SQL, bind the import type as the only argument, resolve
 * every column index by name, step through the rows copying columns into fields, then close the
 * statement. The FileDao_Impl instance is used only for its converters, which turn ImportType into
 * text for the bound argument and turn the fileType column back into an ImportType.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType

/**
 * Holds the SQL text, the DAO whose converters are borrowed, and the ImportType to filter by;
 * nothing here changes between calls, so one instance can be invoked again on another connection.
 */
internal class SearchCompleteVideoQuantityQuery(
    private val sql: String,
    private val fileDao: FileDao_Impl,
    private val type: ImportType,
) : (SQLiteConnection) -> List<FileMaskInfo> {
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
        val _stmt = _connection.prepare(sql)
        try {
            // SQLite parameter indexes start at 1, and only index 1 is bound, so the SQL needs at
            // least one placeholder for this bind to succeed.
            var _argIndex = 1
            // The same converter pair is used in both directions (see the fileType read below), so
            // the bound text has the same form as the text stored in the fileType column.
            _stmt.bindText(_argIndex, fileDao.__converters.fromImportType(type))
            // Every index is looked up by name once, before any row is read; if the result set
            // lacks any of these columns the call throws here and no partial list is built.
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
            // Stays empty, and is returned empty, when the query matches no rows.
            val _result: MutableList<FileMaskInfo> = mutableListOf()
            // step() returns true while another row is ready and false once the rows are used up,
            // which ends the loop.
            while (_stmt.step()) {
                val _item: FileMaskInfo
                _item = FileMaskInfo()
                // id is the only column tested for NULL, so a NULL id becomes a null field instead
                // of a number.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                // SQLite integers are read as Long and then narrowed with toInt, which keeps only
                // the low 32 bits; for example 4294967297 becomes 1.
                _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
                _item.fileName = _stmt.getText(_columnIndexOfFileName)
                _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                _item.cover = _stmt.getText(_columnIndexOfCover)
                // fileType is stored as text and is turned back into an ImportType by the DAO's
                // converter.
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfFileType)
                _item.fileType = fileDao.__converters.toImportType(_tmp)
                _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
                _item.size = _stmt.getLong(_columnIndexOfSize)
                _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
                _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                _item.suffix = _stmt.getText(_columnIndexOfSuffix)
                // SQLite REAL values come back as Double and are narrowed to Float, so 90.0 stays
                // 90.0f but values with more than about seven significant digits lose precision.
                _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = _stmt.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                // Booleans are stored as integers; any value that is nonzero after toInt gives
                // true, so 1 or 2 give true and 0 gives false.
                _item.isDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
                _item.isNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
                _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                // currentSize is read as text, unlike downloadSize and size, which are read as
                // Long.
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
                _item.isReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
                // Read the same way as rotate: Double from the column, narrowed to Float.
                _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                _item.isCopy = _stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
                _item.isExists = _stmt.getLong(_columnIndexOfIsExists).toInt() != 0
                _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                // Timestamp-like columns such as this one stay Long and are not narrowed.
                _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = _stmt.getText(_columnIndexOfContent)
                _item.plainText = _stmt.getText(_columnIndexOfPlainText)
                _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                _result.add(_item)
            }
            // The list keeps the rows in the order the query returned them.
            return _result
        } finally {
            // Runs whether the loop finishes or any step above throws (a missing column, a failed
            // bind or a converter error), so the prepared statement is always closed before
            // control leaves invoke.
            _stmt.close()
        }
    }
}
