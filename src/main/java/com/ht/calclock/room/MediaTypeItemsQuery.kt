/*
 * Runs one prepared SQL query on a SQLiteConnection and turns every result row into a
 * FileMaskInfo, returning them in the order the query yields them. The class is itself a function
 * from connection to list, so it can be passed wherever such a function is expected and is run by
 * invoking it with an open connection. Each call prepares the statement, binds the file type and
 * sort type, looks up column positions by name, reads rows into new objects, and closes the
 * statement. The dao's converters turn the ImportType into text for the first parameter and turn
 * each row's fileType text back into an ImportType.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType

/**
 * 根据文件类型查找所有文件项.
 *
 * */
internal class MediaTypeItemsQuery(
    private val sql: String,
    private val dao: FileDao_Impl,
    private val fileType: ImportType,
    private val sortType: Int
) : (SQLiteConnection) -> List<FileMaskInfo> {
    /**
     * A new statement is prepared on every call, so one instance can be invoked again; the
     * try/finally closes the statement whether the rows are read fully or an exception escapes
     * from binding, column lookup or row reading.
     */
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
        val _stmt = _connection.prepare(sql)
        return try {
            // The SQL must take its positional parameters in this order: the file type text at
            // position 1, then sortType at positions 2 to 5.
            var _argIndex = 1
            // The file type is bound as the text the dao's converter produces, the same form the
            // converter reads back for each row's fileType.
            _stmt.bindText(_argIndex, dao.__converters.fromImportType(fileType))
            _argIndex = 2
            // The same sortType is bound at positions 2, 3, 4 and 5, so every place the SQL uses
            // those parameters sees one value; for example, sortType 3 binds 3L four times.
            _stmt.bindLong(_argIndex, sortType.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, sortType.toLong())
            _argIndex = 4
            _stmt.bindLong(_argIndex, sortType.toLong())
            _argIndex = 5
            _stmt.bindLong(_argIndex, sortType.toLong())
            // Column positions are looked up by name once, before any row is read, and each lookup
            // throws if the result has no column of that name, so the query's select list must
            // include every column named here.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
            val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(_stmt, "originalDir")
            val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(_stmt, "currentPath")
            val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(_stmt, "currentDir")
            val _columnIndexOfCurrentParentDir: Int = getColumnIndexOrThrow(_stmt, "currentParentDir")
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
            val _columnIndexOfDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
            val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(_stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(_stmt, "websiteLinks")
            val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(_stmt, "downloadSize")
            val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
            val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(_stmt, "currentSize")
            val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(_stmt, "downloadRate")
            val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
            val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(_stmt, "convertSpeed")
            val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(_stmt, "createTimestamp")
            val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(_stmt, "completionTimestamp")
            val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
            val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(_stmt, "downloadCount")
            val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
            val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(_stmt, "reqHeaders")
            val _columnIndexOfReDown: Int = getColumnIndexOrThrow(_stmt, "isReDown")
            val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(_stmt, "conversionProgress")
            val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(_stmt, "cacheUrl")
            val _columnIndexOfCopy: Int = getColumnIndexOrThrow(_stmt, "isCopy")
            val _columnIndexOfExists: Int = getColumnIndexOrThrow(_stmt, "isExists")
            val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(_stmt, "convertFileSize")
            val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(_stmt, "fileMD5")
            val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(_stmt, "driveMD5")
            val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(_stmt, "driveFileId")
            val _columnIndexOfDeleteDriveTime: Int = getColumnIndexOrThrow(_stmt, "deleteDriveTime")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plainText")
            val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(_stmt, "pinnedTime")
            // The list starts empty and stays empty when no row matches, so callers get an empty
            // list rather than null.
            val _result: MutableList<FileMaskInfo> = mutableListOf()
            // step() moves to the next row and returns false once no rows are left, which ends the
            // loop.
            while (_stmt.step()) {
                val _item: FileMaskInfo
                _item = FileMaskInfo()
                // Only id is checked for NULL, so a row not yet given an id keeps a null id
                // instead of a number.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                // Integer columns come back as 64-bit values and are narrowed with toInt(), which
                // keeps only the low 32 bits; 4294967297 would become 1.
                _item.source = _stmt.getLong(_columnIndexOfSource).toInt()
                _item.fileName = _stmt.getText(_columnIndexOfFileName)
                _item.originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                _item.originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                _item.currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                _item.currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                _item.cover = _stmt.getText(_columnIndexOfCover)
                // The stored fileType text is passed to the dao's converter, the reverse of the
                // conversion used when binding position 1.
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfFileType)
                _item.fileType = dao.__converters.toImportType(_tmp)
                _item.mimeType = _stmt.getText(_columnIndexOfMimeType)
                _item.size = _stmt.getLong(_columnIndexOfSize)
                // Width and height are stored as integers and narrowed to Int in the same way as
                // source.
                _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
                _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                _item.suffix = _stmt.getText(_columnIndexOfSuffix)
                // rotate is read as a double and narrowed to Float, so digits beyond float
                // precision are dropped.
                _item.rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = _stmt.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                // Flags are stored as integers and read as true for any nonzero value after
                // narrowing; 1 gives true and 0 gives false.
                _item.isDelete = _stmt.getLong(_columnIndexOfDelete).toInt() != 0
                _item.isNoShow = _stmt.getLong(_columnIndexOfNoShow).toInt() != 0
                _item.downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                _item.websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                _item.downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                _item.downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                // currentSize is read as text, unlike size and downloadSize, which are read as
                // longs.
                _item.currentSize = _stmt.getText(_columnIndexOfCurrentSize)
                _item.downloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
                // percent is read as a whole number; any fractional part stored in the column
                // would not survive getLong.
                _item.percent = _stmt.getLong(_columnIndexOfPercent).toInt()
                _item.convertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
                _item.createTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
                _item.completionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
                _item.downloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                _item.downloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
                _item.definition = _stmt.getText(_columnIndexOfDefinition)
                _item.reqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
                _item.isReDown = _stmt.getLong(_columnIndexOfReDown).toInt() != 0
                // conversionProgress is read as a double and narrowed to Float, like rotate.
                _item.conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                // isCopy and isExists follow the same nonzero-is-true rule as isDelete.
                _item.isCopy = _stmt.getLong(_columnIndexOfCopy).toInt() != 0
                _item.isExists = _stmt.getLong(_columnIndexOfExists).toInt() != 0
                _item.convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                // deleteDriveTime and pinnedTime are read as plain longs with no NULL check,
                // unlike id.
                _item.deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = _stmt.getText(_columnIndexOfContent)
                _item.plainText = _stmt.getText(_columnIndexOfPlainText)
                _item.pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                // Each row gets its own new FileMaskInfo, so items in the returned list never
                // share state.
                _result.add(_item)
            }
            // The list is returned only after every row has been read; the finally block still
            // runs before the caller receives it.
            _result
        } finally {
            // Closing here frees the prepared statement on success and on failure, so a statement
            // is never left open on the connection.
            _stmt.close()
        }
    }
}
