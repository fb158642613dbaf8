/*
 * Turns the rows returned by a caller-supplied SQL statement into a list of FileMaskInfo objects,
 * with the download link bound as the statement's first parameter. An instance is a function from
 * SQLiteConnection to that list, so it runs whenever a connection is passed to invoke, and it
 * keeps no state beyond its constructor values. The steps run in a fixed order: prepare, bind,
 * look up every column position by name, step through the rows copying each into a new object,
 * then close the statement. The dao is used only for the converter that turns the stored file type
 * text into the fileType value.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/** Reads every [FileMaskInfo] row whose download link matches [downloadLink]. */
internal class SelectByUrlQuery(
    private val sql: String,
    private val downloadLink: String,
    private val dao: FileDao_Impl,
) : (SQLiteConnection) -> List<FileMaskInfo> {
    /**
     * Returns an empty list when no row matches. Repeated rows are each copied into their own
     * object, so the list holds one entry per row, in the order the query yields them.
     */
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
        // The statement is prepared outside the try, so if prepare itself throws there is nothing
        // to close. Every step after it is covered by the finally below.
        val statement = _connection.prepare(sql)
        try {
            // SQLite parameter indexes start at 1, so the link fills the first placeholder in sql,
            // and any further placeholders in that text are left unbound here.
            var _argIndex = 1
            statement.bindText(_argIndex, downloadLink)
            // Column positions are looked up by name once, before the row loop, so the query may
            // list its columns in any order. A column missing from the result makes this lookup
            // throw, which ends the read; the finally still closes the statement.
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfSource = getColumnIndexOrThrow(statement, "source")
            val _columnIndexOfFileName = getColumnIndexOrThrow(statement, "fileName")
            val _columnIndexOfOriginalPath = getColumnIndexOrThrow(statement, "originalPath")
            val _columnIndexOfOriginalDir = getColumnIndexOrThrow(statement, "originalDir")
            val _columnIndexOfCurrentPath = getColumnIndexOrThrow(statement, "currentPath")
            val _columnIndexOfCurrentDir = getColumnIndexOrThrow(statement, "currentDir")
            val _columnIndexOfCurrentParentDir =
                getColumnIndexOrThrow(statement, "currentParentDir")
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
            val _columnIndexOfDelete = getColumnIndexOrThrow(statement, "isDelete")
            val _columnIndexOfNoShow = getColumnIndexOrThrow(statement, "isNoShow")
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
            val _result = mutableListOf<FileMaskInfo>()
            // step moves to the next row and returns false once the rows run out, so a query with
            // no match skips the loop body entirely.
            while (statement.step()) {
                val _item: FileMaskInfo
                // A fresh object is created for each row because the fields are set one by one on
                // it; reusing one object would leave every list entry pointing at the values of
                // the last row.
                _item = FileMaskInfo()
                // id is the only column tested for SQL NULL: a NULL id becomes a null id, and any
                // other value is read as a Long. Every other column is read directly with the
                // getter that matches its field's type.
                if (statement.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = statement.getLong(_columnIndexOfId)
                }
                // Integer fields are read as 64-bit values and narrowed with toInt, which keeps
                // only the low 32 bits, so a stored 4294967297 would come out as 1. width, height,
                // percent, downloadStatus and downloadCount are narrowed the same way.
                _item.source = statement.getLong(_columnIndexOfSource).toInt()
                _item.fileName = statement.getText(_columnIndexOfFileName)
                _item.originalPath = statement.getText(_columnIndexOfOriginalPath)
                _item.originalDir = statement.getText(_columnIndexOfOriginalDir)
                _item.currentPath = statement.getText(_columnIndexOfCurrentPath)
                _item.currentDir = statement.getText(_columnIndexOfCurrentDir)
                _item.currentParentDir = statement.getText(_columnIndexOfCurrentParentDir)
                _item.cover = statement.getText(_columnIndexOfCover)
                // The file type is stored as text and converted through the dao's converters, the
                // only use of the dao in this loop, so any change to how toImportType reads that
                // text changes the value every row gets.
                val _tmpFileType: String?
                _tmpFileType = statement.getText(_columnIndexOfFileType)
                _item.fileType = dao.__converters.toImportType(_tmpFileType)
                _item.mimeType = statement.getText(_columnIndexOfMimeType)
                _item.size = statement.getLong(_columnIndexOfSize)
                _item.width = statement.getLong(_columnIndexOfWidth).toInt()
                _item.height = statement.getLong(_columnIndexOfHeight).toInt()
                _item.updateTime = statement.getLong(_columnIndexOfUpdateTime)
                _item.suffix = statement.getText(_columnIndexOfSuffix)
                // REAL values come back as Double and toFloat narrows them, so 90.0 stays 90.0f,
                // while a value needing more precision than Float holds is rounded.
                // conversionProgress below is read the same way.
                _item.rotate = statement.getDouble(_columnIndexOfRotate).toFloat()
                _item.duration = statement.getLong(_columnIndexOfDuration)
                _item.deleteTimestamp = statement.getLong(_columnIndexOfDeleteTimestamp)
                _item.exportTimestamp = statement.getLong(_columnIndexOfExportTimestamp)
                _item.taskId = statement.getLong(_columnIndexOfTaskId)
                _item.linkageTaskId = statement.getText(_columnIndexOfLinkageTaskId)
                // Booleans are stored as integers: any non-zero value reads as true and only 0
                // reads as false, so 1 and 2 both give true. isNoShow, isReDown, isCopy and
                // isExists follow the same rule.
                val _tmpDelete = statement.getLong(_columnIndexOfDelete).toInt()
                _item.isDelete = _tmpDelete != 0
                val _tmpNoShow: Boolean
                _tmpNoShow = statement.getLong(_columnIndexOfNoShow).toInt() != 0
                _item.isNoShow = _tmpNoShow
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
                val _tmpReDown: Boolean
                _tmpReDown = statement.getLong(_columnIndexOfReDown).toInt() != 0
                _item.isReDown = _tmpReDown
                _item.conversionProgress = statement.getDouble(_columnIndexOfConversionProgress).toFloat()
                _item.cacheUrl = statement.getText(_columnIndexOfCacheUrl)
                val _tmpCopy = statement.getLong(_columnIndexOfCopy).toInt()
                _item.isCopy = _tmpCopy != 0
                val _tmpExists = statement.getLong(_columnIndexOfExists).toInt()
                _item.isExists = _tmpExists != 0
                _item.convertFileSize = statement.getText(_columnIndexOfConvertFileSize)
                _item.fileMD5 = statement.getText(_columnIndexOfFileMD5)
                _item.driveMD5 = statement.getText(_columnIndexOfDriveMD5)
                _item.driveFileId = statement.getText(_columnIndexOfDriveFileId)
                _item.deleteDriveTime = statement.getLong(_columnIndexOfDeleteDriveTime)
                _item.content = statement.getText(_columnIndexOfContent)
                _item.plainText = statement.getText(_columnIndexOfPlainText)
                _item.pinnedTime = statement.getLong(_columnIndexOfPinnedTime)
                _result.add(_item)
            }
            // The return sits inside try, so the finally still closes the statement after the list
            // is built.
            return _result
        } finally {
            // Closing in finally releases the prepared statement whether all rows were read or a
            // column lookup or getter threw partway through.
            statement.close()
        }
    }
}
