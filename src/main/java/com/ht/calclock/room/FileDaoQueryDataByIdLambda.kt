/*
 * Turns the first row of a caller-supplied SQL query, filtered by one bound id, into a
 * FileMaskInfo for the Room-backed file DAO. An instance is a function object that holds the SQL
 * text, the id and the FileDao_Impl, and calling it with an open SQLiteConnection runs the whole
 * read. The call prepares the statement, binds the id, finds every column index by name, steps
 * once and copies each column into a new FileMaskInfo. The fileType text goes through the DAO's
 * converters on the way. The prepared statement is closed in a finally block whether the call
 * returns a value, returns null or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ht.calclock.importfile.ImportType
import androidx.sqlite.SQLiteStatement

// Reads the single row matched by the bound id into a FileMaskInfo, or returns null when no row matches.
internal class FileDaoQueryDataByIdLambda(private val sql:String , private val id:Long, private val daoImpl: FileDao_Impl ) : (SQLiteConnection) -> FileMaskInfo? {

    /**
     * Uses the connection it is given and neither opens nor closes it. Only the statement prepared
     * here is owned and released by this method. The constructor's sql must take the id at its
     * first parameter placeholder and must select a column under every name looked up below.
     */
    override fun invoke(_connection: SQLiteConnection): FileMaskInfo? {
        // Prepare runs outside the try. If prepare itself throws, no statement exists and the
        // finally block is never reached, so there is nothing to close.
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            // SQLite parameter positions start at 1, so the id is bound to position 1. Position 0
            // would be out of range.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id)
            // Every index is looked up before stepping, so a query that lacks any of these column
            // names throws here even when no row matches the id. Lookups go by name, so the column
            // order in the SELECT does not matter.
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
            val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfIsNoShow: Int = getColumnIndexOrThrow(_stmt, "isNoShow")
            val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(_stmt, "downloadLink")
            val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(_stmt, "websiteLinks")
            val _columnIndexOfDownLoadSize: Int = getColumnIndexOrThrow(_stmt, "downloadSize")
            val _columnIndexOfDownLoadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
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
            // Declared once and assigned in exactly one branch. This lets it stay a val while
            // ending up as either a filled object or null.
            val _result: FileMaskInfo?
            if (_stmt.step()) {
                // The id is the only column checked for SQL NULL. A row whose id is NULL still
                // maps, with the id property left null.
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                // Integer columns are read as 64-bit values and narrowed with toInt, which keeps
                // the low 32 bits. A stored 7 stays 7, and 4294967303 also becomes 7. Width,
                // height, percent, downloadStatus and downloadCount are narrowed the same way.
                val _tmpSource: Int
                _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
                val _tmpFileName: String
                // Text columns are assigned straight to non-null String variables with no NULL
                // check, unlike the id above.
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
                // The fileType is stored as text and turned into an ImportType by the converters
                // object held on the DAO implementation. How a given string maps to an ImportType
                // is decided there, not in this method.
                val _tmpFileType: ImportType
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfFileType)
                _tmpFileType = this.daoImpl.__converters.toImportType(_tmp)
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
                // The rotate value is read as a double and narrowed to Float. For example, 90.0
                // becomes 90f, while fractions with many digits lose precision.
                val _tmpRotate: Float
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
                // Flags are stored as integers and read through the same toInt narrowing. Any
                // result other than 0 counts as true, so 1 and -1 both give true and 0 gives
                // false. The same rule applies to isNoShow, isReDown, isCopy and isExists.
                val _tmpIsDelete: Boolean
                _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt() != 0
                val _tmpIsNoShow: Boolean
                _tmpIsNoShow = _stmt.getLong(_columnIndexOfIsNoShow).toInt() != 0
                val _tmpDownLoadLink: String
                _tmpDownLoadLink = _stmt.getText(_columnIndexOfDownloadLink)
                val _tmpWebsiteLinks: String
                _tmpWebsiteLinks = _stmt.getText(_columnIndexOfWebsiteLinks)
                val _tmpDownLoadSize: Long
                _tmpDownLoadSize = _stmt.getLong(_columnIndexOfDownLoadSize)
                val _tmpDownLoadProgress: Long
                _tmpDownLoadProgress = _stmt.getLong(_columnIndexOfDownLoadProgress)
                // The currentSize column is read as text, although the nearby size and
                // downloadSize columns are integers. It is copied exactly as stored, with no
                // parsing, as are convertSpeed and convertFileSize.
                val _tmpCurrentSize: String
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
                val _tmpDownLoadStatus: Int
                _tmpDownLoadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
                val _tmpDownloadCount: Int
                _tmpDownloadCount = _stmt.getLong(_columnIndexOfDownloadCount).toInt()
                val _tmpDefinition: String
                _tmpDefinition = _stmt.getText(_columnIndexOfDefinition)
                val _tmpReqHeaders: String
                _tmpReqHeaders = _stmt.getText(_columnIndexOfReqHeaders)
                val _tmpIsReDown: Boolean
                _tmpIsReDown = _stmt.getLong(_columnIndexOfIsReDown).toInt() != 0
                val _tmpConversionProgress: Float
                // The conversionProgress value gets the same double-to-Float narrowing as rotate.
                // For example, a stored 0.5 becomes 0.5f.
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
                // The object is built with the no-argument constructor and filled by property
                // assignment. So FileMaskInfo must keep a no-arg constructor and a mutable
                // property for every column read above. Assignment starts only after all columns
                // are read, so a read or conversion that throws never returns a half-filled
                // object.
                _result = FileMaskInfo()
                _result.id= _tmpId
                _result.source= _tmpSource
                _result.fileName= _tmpFileName
                _result.originalPath= _tmpOriginalPath
                _result.originalDir= _tmpOriginalDir
                _result.currentPath= _tmpCurrentPath
                _result.currentDir= _tmpCurrentDir
                _result.currentParentDir= _tmpCurrentParentDir
                _result.cover= _tmpCover
                _result.fileType= _tmpFileType
                _result.mimeType= _tmpMimeType
                _result.size= _tmpSize
                _result.width= _tmpWidth
                _result.height= _tmpHeight
                _result.updateTime= _tmpUpdateTime
                _result.suffix= _tmpSuffix
                _result.rotate= _tmpRotate
                _result.duration= _tmpDuration
                _result.deleteTimestamp= _tmpDeleteTimestamp
                _result.exportTimestamp= _tmpExportTimestamp
                _result.taskId= _tmpTaskId
                _result.linkageTaskId= _tmpLinkageTaskId
                _result.isDelete= _tmpIsDelete
                _result.isNoShow= _tmpIsNoShow
                _result.downloadLink= _tmpDownLoadLink
                _result.websiteLinks= _tmpWebsiteLinks
                _result.downloadSize= _tmpDownLoadSize
                _result.downloadProgress= _tmpDownLoadProgress
                _result.currentSize= _tmpCurrentSize
                _result.downloadRate= _tmpDownloadRate
                _result.percent= _tmpPercent
                _result.convertSpeed= _tmpConvertSpeed
                _result.createTimestamp= _tmpCreateTimestamp
                _result.completionTimestamp= _tmpCompletionTimestamp
                _result.downloadStatus= _tmpDownLoadStatus
                _result.downloadCount= _tmpDownloadCount
                _result.definition= _tmpDefinition
                _result.reqHeaders= _tmpReqHeaders
                _result.isReDown= _tmpIsReDown
                _result.conversionProgress= _tmpConversionProgress
                _result.cacheUrl= _tmpCacheUrl
                _result.isCopy= _tmpIsCopy
                _result.isExists= _tmpIsExists
                _result.convertFileSize= _tmpConvertFileSize
                _result.fileMD5= _tmpFileMD5
                _result.driveMD5= _tmpDriveMD5
                _result.driveFileId= _tmpDriveFileId
                _result.deleteDriveTime= _tmpDeleteDriveTime
                _result.content= _tmpContent
                _result.plainText= _tmpPlainText
                _result.pinnedTime= _tmpPinnedTime
            } else {
                // A missing id is reported as null rather than by throwing, so callers must handle
                // the null case.
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
