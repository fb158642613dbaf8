/*
 * Reads file records of one import type from a Room database through a raw SQLite connection and
 * turns each result row into a FileMaskInfo. The single invoke call prepares the query, binds the
 * import type, resolves every column position once, then steps through the rows, filling one
 * object per row field by field. The import type goes out through the DAO's converters when bound
 * and comes back through the same converters when the fileType column is read, so both directions
 * must stay in step. The prepared statement is local to the call and is closed before it returns,
 * whether it succeeds or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ht.calclock.importfile.ImportType
import kotlin.jvm.internal.Lambda

/**
 * Runs [sql] with [type] bound as its only argument and maps every row to a [FileMaskInfo].
 */
class SearchCompleteImgQuantity(
    private val sql: String,
    private val dao: FileDao_Impl,
    private val type: ImportType,
) : Lambda<List<FileMaskInfo>>(1), Function1<SQLiteConnection, List<FileMaskInfo>> {
    /**
     * Serves as a function from connection to list, so the caller supplies the connection and gets
     * back a fresh list built on each call.
     */
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
        // The statement belongs to this call alone; the finally block below is what releases it.
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        val list = ArrayList<FileMaskInfo>()
        // The try covers binding, column lookup and row stepping, so a throw from any of them
        // still reaches the close in finally.
        return try {
            // SQLite parameter positions start at 1, so this names the first and only placeholder
            // in the query.
            val _argIndex = 1
            // The enum is bound as text from the DAO's converter, so the stored fileType values
            // must use the same text form for rows to match.
            _stmt.bindText(_argIndex, dao.__converters.fromImportType(type))
            // Each lookup throws if the query's result lacks that column name; resolving all
            // positions before the loop means each name is looked up once per query rather than
            // once per row, and the SELECT column order does not matter.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, "originalPath")
            val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(_stmt, "originalDir")
            val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(_stmt, "currentPath")
            val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(_stmt, "currentDir")
            val _columnIndexOfCurrentParentDir: Int =
                getColumnIndexOrThrow(_stmt, "currentParentDir")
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
            val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfIsNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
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
            val _columnIndexOfIsReDown: Int = getColumnIndexOrThrow(_stmt, "isReDown")
            val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(_stmt, "conversionProgress")
            val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(_stmt, "cacheUrl")
            val _columnIndexOfIsCopy: Int = getColumnIndexOrThrow(_stmt, "isCopy")
            val _columnIndexOfIsExists: Int = getColumnIndexOrThrow(_stmt, "isExists")
            val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(_stmt, "convertFileSize")
            val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(_stmt, "fileMD5")
            val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(_stmt, "driveMD5")
            val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(_stmt, "driveFileId")
            val _columnIndexOfDeleteDriveTime: Int = getColumnIndexOrThrow(_stmt, "deleteDriveTime")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plainText")
            val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(_stmt, "pinnedTime")
            // step returns false once the rows run out, so a query with no matches skips the loop
            // and yields an empty list.
            while (_stmt.step()) {
                val _item: FileMaskInfo =
                    FileMaskInfo().apply {
                    // id is the one field read with a null check; SQLite's getLong on a NULL
                    // column gives 0, so without this check a missing id would read as 0 instead
                    // of null.
                    if (_stmt.isNull(_columnIndexOfId)) {
                        id = null
                    } else  {
                        id = _stmt.getLong(_columnIndexOfId)
                    }
                    // SQLite stores integers as 64-bit values and toInt keeps only the low 32
                    // bits, so a stored 4294967297 would read back as 1.
                    source = _stmt.getLong(_columnIndexOfSource).toInt()
                    fileName = _stmt.getText(_columnIndexOfFileName)
                    originalPath = _stmt.getText(_columnIndexOfOriginalPath)
                    originalDir = _stmt.getText(_columnIndexOfOriginalDir)
                    currentPath = _stmt.getText(_columnIndexOfCurrentPath)
                    currentDir = _stmt.getText(_columnIndexOfCurrentDir)
                    currentParentDir = _stmt.getText(_columnIndexOfCurrentParentDir)
                    cover = _stmt.getText(_columnIndexOfCover)
                    val _tmp: String
                    // fileType is stored as text and turned back into an ImportType by the
                    // converter, the reverse of the conversion used when binding the argument.
                    _tmp = _stmt.getText(_columnIndexOfFileType)
                    fileType = dao.__converters.toImportType(_tmp)
                    mimeType = _stmt.getText(_columnIndexOfMimeType)
                    size = _stmt.getLong(_columnIndexOfSize)
                    width = _stmt.getLong(_columnIndexOfWidth).toInt()
                    height = _stmt.getLong(_columnIndexOfHeight).toInt()
                    updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    suffix = _stmt.getText(_columnIndexOfSuffix)
                    // SQLite REAL values come back as doubles and are narrowed to Float here, so
                    // digits beyond float precision are dropped.
                    rotate = _stmt.getDouble(_columnIndexOfRotate).toFloat()
                    duration = _stmt.getLong(_columnIndexOfDuration)
                    deleteTimestamp = _stmt.getLong(_columnIndexOfDeleteTimestamp)
                    exportTimestamp = _stmt.getLong(_columnIndexOfExportTimestamp)
                    taskId = _stmt.getLong(_columnIndexOfTaskId)
                    linkageTaskId = _stmt.getText(_columnIndexOfLinkageTaskId)
                    // Booleans are stored as integers; any nonzero value such as 1 or 2 reads as
                    // true, and only 0 reads as false.
                    isDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
                    isNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
                    downloadLink = _stmt.getText(_columnIndexOfDownloadLink)
                    websiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                    downloadSize = _stmt.getLong(_columnIndexOfDownloadSize)
                    downloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress)
                    // currentSize is read as text, unlike downloadSize just above, which is read
                    // as a number.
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
                    isReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
                    // conversionProgress is narrowed from double to Float the same way as rotate.
                    conversionProgress = _stmt.getDouble(_columnIndexOfConversionProgress).toFloat()
                    cacheUrl = _stmt.getText(_columnIndexOfCacheUrl)
                    isCopy = _stmt.getLong(_columnIndexOfIsCopy).toInt() != 0
                    isExists = _stmt.getLong(_columnIndexOfIsExists).toInt() != 0
                    convertFileSize = _stmt.getText(_columnIndexOfConvertFileSize)
                    fileMD5 = _stmt.getText(_columnIndexOfFileMD5)
                    driveMD5 = _stmt.getText(_columnIndexOfDriveMD5)
                    driveFileId = _stmt.getText(_columnIndexOfDriveFileId)
                    deleteDriveTime = _stmt.getLong(_columnIndexOfDeleteDriveTime)
                    content = _stmt.getText(_columnIndexOfContent)
                    plainText = _stmt.getText(_columnIndexOfPlainText)
                    // pinnedTime is the last column read, and every column resolved above is
                    // consumed once per row.
                    pinnedTime = _stmt.getLong(_columnIndexOfPinnedTime)
                }
                // Items are appended in the order the statement yields rows, so any ordering comes
                // from the SQL itself.
                list.add(_item)
            }
            // The list is the value of the try expression, and the finally block runs after this
            // value is computed but before it is returned.
            list
        } finally {
            // Closing here releases the prepared statement on both normal return and exception.
            _stmt.close()
        }
    }
}
