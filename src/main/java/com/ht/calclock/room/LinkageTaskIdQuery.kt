/*
 * Maps one database row, chosen by a linkage task id, into a FileMaskInfo as a function over an
 * SQLiteConnection. The caller supplies the SQL text, the id and the DAO. Calling invoke prepares
 * the statement, binds the id to the first placeholder and resolves every expected column by name,
 * then steps once. If a row comes back, its values are copied field by field into a new
 * FileMaskInfo, and the file type is converted through the DAO's converters; otherwise the result
 * is null. The statement is closed in a finally block on every path, while the connection itself
 * is left open for the caller.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Loads the first file row with the given linkage task id, or null if there is none. */
internal class LinkageTaskIdQuery(
    private val sql: String,
    private val linkageTaskId: String,
    private val fileDao: FileDao_Impl
) : Function1<SQLiteConnection, FileMaskInfo?> {
    /**
     * Runs on whatever connection the caller passes in and closes only the statement prepared from
     * it. An exception from binding, column lookup or reading a value reaches the caller only
     * after the statement has been closed. A failure inside prepare happens before the try, when
     * there is no statement yet to close.
     */
    override fun invoke(_connection: SQLiteConnection): FileMaskInfo? {
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            // SQLite numbers its parameters from 1, so the id goes to the first placeholder in
            // sql. Only this one value is bound.
            var _argIndex = 1
            _stmt.bindText(_argIndex, linkageTaskId)
            // Every column position is looked up by name once, before stepping, so the mapping
            // below does not depend on the column order sql produces. If the result lacks any of
            // these names, the lookup throws before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
            val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(_stmt, "originalDir")
            val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(_stmt, "currentPath")
            val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(_stmt, "currentDir")
            val _columnIndexOfCurrentParentDir: Int = getColumnIndexOrThrow(
                    _stmt, "currentParentDir")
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
            val _columnIndexOfDeleteTimestamp: Int = getColumnIndexOrThrow(_stmt,
                    "deleteTimestamp")
            val _columnIndexOfExportTimestamp: Int = getColumnIndexOrThrow(_stmt,
                    "exportTimestamp")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfLinkageTaskId: Int = getColumnIndexOrThrow(_stmt, "linkageTaskId")
            val _columnIndexOfDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
            val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(_stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(_stmt, "websiteLinks")
            val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(_stmt, "downloadSize")
            val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt,
                    "downloadProgress")
            val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(_stmt, "currentSize")
            val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(_stmt, "downloadRate")
            val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
            val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(_stmt, "convertSpeed")
            val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(_stmt,
                    "createTimestamp")
            val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(_stmt,
                    "completionTimestamp")
            val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
            val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(_stmt, "downloadCount")
            val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
            val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(_stmt, "reqHeaders")
            val _columnIndexOfReDown: Int = getColumnIndexOrThrow(_stmt, "isReDown")
            val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(_stmt,
                    "conversionProgress")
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
            // _result is a val assigned in exactly one of the two branches, so the compiler
            // guarantees it holds a value before the return.
            val _result: FileMaskInfo?
            if (_stmt.step()) {
                _result = FileMaskInfo().apply {
                    // id is the only column checked for NULL, so a row without an id maps to a
                    // null id. Every other column is read directly with its typed getter.
                    if (_stmt.isNull(_columnIndexOfId)) {
                        id = null
                    } else {
                        id = _stmt.getLong(_columnIndexOfId)
                    }
                    // Integer columns are read as Long and narrowed with toInt, which keeps only
                    // the low 32 bits. A stored 5 stays 5, while 4294967297 would become 1. The
                    // same narrowing applies to width, height, percent, downloadStatus and
                    // downloadCount.
                    source = _stmt.getLong(_columnIndexOfSource).toInt()
                    fileName = _stmt.getText(_columnIndexOfFileName)
                    originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                    originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                    currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                    currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                    currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                    cover = _stmt.getText(_columnIndexOfCover)
                    // The file type is stored as text and turned into its typed value by the
                    // converters object held on fileDao, the DAO instance this query was built
                    // with.
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfFileType)
                    fileType = fileDao.__converters.toImportType(_tmp)
                    mimeType = _stmt.getText(_columnIndexOfMimeType)
                    size = _stmt.getLong(_columnIndexOfSize)
                    width = _stmt.getLong(_columnIndexOfWidth).toInt()
                    height = _stmt.getLong(_columnIndexOfHeight).toInt()
                    updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    suffix = _stmt.getText(_columnIndexOfSuffix)
                    // Real columns come back as Double and are narrowed to Float, so a value such
                    // as 90.0 is kept but precision beyond Float is dropped. conversionProgress is
                    // read the same way.
                    rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                    duration = _stmt.getLong(_columnIndexOfDuration)
                    deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                    exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                    taskId = _stmt.getLong(_columnIndexOfTaskId)
                    linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                    // Boolean flags are stored as integers, and any nonzero value after toInt
                    // reads as true. A stored 1 or 2 gives true, and 0 gives false. isNoShow,
                    // isReDown, isCopy and isExists follow the same rule.
                    isDelete = _stmt.getLong(_columnIndexOfDelete).toInt() != 0
                    isNoShow = _stmt.getLong(_columnIndexOfNoShow).toInt() != 0
                    downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                    websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                    downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                    downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                    currentSize = _stmt.getText(_columnIndexOfCurrentSize)
                    downloadRate = _stmt.getLong(_columnIndexOfDownloadRate)
                    percent = _stmt.getLong(_columnIndexOfPercent).toInt()
                    convertSpeed = _stmt.getText(_columnIndexOfConvertSpeed)
                    createTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
                    completionTimestamp = _stmt.getLong(_columnIndexOfCompletionTimestamp)
                    downloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                    downloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
                    definition = _stmt.getText(_columnIndexOfDefinition)
                    reqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
                    isReDown = _stmt.getLong(_columnIndexOfReDown).toInt() != 0
                    conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                    cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                    isCopy = _stmt.getLong(_columnIndexOfCopy).toInt() != 0
                    isExists = _stmt.getLong(_columnIndexOfExists).toInt() != 0
                    convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                    fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                    driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                    driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                    deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                    content = _stmt.getText(_columnIndexOfContent)
                    plainText = _stmt.getText(_columnIndexOfPlainText)
                    pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                }
            } else {
                // When no row matches the id, the query yields null instead of throwing, matching
                // the nullable return type of invoke.
                _result = null
            }
            return _result
        } finally {
            // Closing in finally releases the prepared statement on every path out of the try.
            // That includes the normal return and any exception thrown by a column lookup or a
            // read.
            _stmt.close()
        }
    }
}
