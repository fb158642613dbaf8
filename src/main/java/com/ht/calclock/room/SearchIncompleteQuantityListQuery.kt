/*
 * Runs one fixed SQL query on a Room SQLite connection and turns each row into a FileMaskInfo,
 * returning them in the order the statement yields them. The class is itself the function value: a
 * caller hands it a connection and gets back the list. Column positions are resolved by name once,
 * then each row is read by those positions. The fileType column is passed through the converters
 * held by the FileDao_Impl. The prepared statement belongs to this call alone and is closed before
 * the call returns or throws.
 */
package com.ht.calclock.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements the one-argument function type, so an instance can be
 * passed wherever a (SQLiteConnection) -> List<FileMaskInfo> block is expected; impl is kept only
 * to reach its converters.
 */
internal class SearchIncompleteQuantityListQuery(private val sql: String, private val impl: FileDao_Impl): Lambda<List<FileMaskInfo>>(1), (SQLiteConnection) -> List<FileMaskInfo> {
    /**
     * Reads every row the statement produces; an empty result leaves the loop unrun and returns an
     * empty list, not null.
     */
    override fun invoke(_connection: SQLiteConnection): List<FileMaskInfo> {
      // No arguments are bound, so the sql text is executed as given. Preparing happens before the
      // try, so if it fails there is no statement to close.
      val result: SQLiteStatement = _connection.prepare(sql)
      try {
        // Each lookup is by column name, so the order of columns in the SELECT does not matter,
        // but every one of these names must appear in the result or the call throws before any row
        // is read; that throw still passes through the finally block, which closes the statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(result, "id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(result, "source")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(result, "fileName")
        val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(result, "originalPath")
        val _columnIndexOfOriginalDir: Int = getColumnIndexOrThrow(result, "originalDir")
        val _columnIndexOfCurrentPath: Int = getColumnIndexOrThrow(result, "currentPath")
        val _columnIndexOfCurrentDir: Int = getColumnIndexOrThrow(result, "currentDir")
        val _columnIndexOfCurrentParentDir: Int = getColumnIndexOrThrow(result, "currentParentDir")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(result, "cover")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(result, "fileType")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(result, "mimeType")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(result, "size")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(result, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(result, "height")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(result, "updateTime")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(result, "suffix")
        val _columnIndexOfRotate: Int = getColumnIndexOrThrow(result, "rotate")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(result, "duration")
        val _columnIndexOfDeleteTimestamp: Int = getColumnIndexOrThrow(result, "deleteTimestamp")
        val _columnIndexOfExportTimestamp: Int = getColumnIndexOrThrow(result, "exportTimestamp")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(result, "taskId")
        val _columnIndexOfLinkageTaskId: Int = getColumnIndexOrThrow(result, "linkageTaskId")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(result, "isDelete")
        val _columnIndexOfIsNoShow: Int = getColumnIndexOrThrow(result, "isNoShow")
        val _columnIndexOfDownloadLink: Int = getColumnIndexOrThrow(result, "downloadLink")
        val _columnIndexOfWebsiteLinks: Int = getColumnIndexOrThrow(result, "websiteLinks")
        val _columnIndexOfDownloadSize: Int = getColumnIndexOrThrow(result, "downloadSize")
        val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(result, "downloadProgress")
        val _columnIndexOfCurrentSize: Int = getColumnIndexOrThrow(result, "currentSize")
        val _columnIndexOfDownloadRate: Int = getColumnIndexOrThrow(result, "downloadRate")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(result, "percent")
        val _columnIndexOfConvertSpeed: Int = getColumnIndexOrThrow(result, "convertSpeed")
        val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(result, "createTimestamp")
        val _columnIndexOfCompletionTimestamp: Int = getColumnIndexOrThrow(result, "completionTimestamp")
        val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(result, "downloadStatus")
        val _columnIndexOfDownloadCount: Int = getColumnIndexOrThrow(result, "downloadCount")
        val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(result, "definition")
        val _columnIndexOfReqHeaders: Int = getColumnIndexOrThrow(result, "reqHeaders")
        val _columnIndexOfIsReDown: Int = getColumnIndexOrThrow(result, "isReDown")
        val _columnIndexOfConversionProgress: Int = getColumnIndexOrThrow(result, "conversionProgress")
        val _columnIndexOfCacheUrl: Int = getColumnIndexOrThrow(result, "cacheUrl")
        val _columnIndexOfIsCopy: Int = getColumnIndexOrThrow(result, "isCopy")
        val _columnIndexOfIsExists: Int = getColumnIndexOrThrow(result, "isExists")
        val _columnIndexOfConvertFileSize: Int = getColumnIndexOrThrow(result, "convertFileSize")
        val _columnIndexOfFileMD5: Int = getColumnIndexOrThrow(result, "fileMD5")
        val _columnIndexOfDriveMD5: Int = getColumnIndexOrThrow(result, "driveMD5")
        val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(result, "driveFileId")
        val _columnIndexOfDeleteDriveTime: Int = getColumnIndexOrThrow(result, "deleteDriveTime")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(result, "content")
        val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(result, "plainText")
        val _columnIndexOfPinnedTime: Int = getColumnIndexOrThrow(result, "pinnedTime")
        // Filled in step order; a new list is made on each call, so nothing is shared between
        // invocations.
        val _result: MutableList<FileMaskInfo> = ArrayList<FileMaskInfo>()
        // step() advances to the next row and returns false once the rows run out.
        while (result.step()) {
          // A fresh object per row, so no field values carry over from one row to the next.
          val _item: FileMaskInfo = FileMaskInfo()
          // id is the only column checked for SQL NULL; every other column is read straight into
          // its field.
          if (result.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = result.getLong(_columnIndexOfId)
          }
          // Integer columns narrowed to Int keep only the low 32 bits: a stored 4294967297 becomes
          // 1.
          _item.source = result.getLong(_columnIndexOfSource).toInt()
          _item.fileName = result.getText(_columnIndexOfFileName)
          _item.originalPath = result.getText(_columnIndexOfOriginalPath)
          _item.originalDir = result.getText(_columnIndexOfOriginalDir)
          _item.currentPath = result.getText(_columnIndexOfCurrentPath)
          _item.currentDir = result.getText(_columnIndexOfCurrentDir)
          _item.currentParentDir = result.getText(_columnIndexOfCurrentParentDir)
          _item.cover = result.getText(_columnIndexOfCover)
          // fileType is stored as text and converted by the DAO's shared converters object, so the
          // mapping lives there rather than here.
          _item.fileType = impl.__converters.toImportType(result.getText(_columnIndexOfFileType))
          _item.mimeType = result.getText(_columnIndexOfMimeType)
          _item.size = result.getLong(_columnIndexOfSize)
          _item.width = result.getLong(_columnIndexOfWidth).toInt()
          _item.height = result.getLong(_columnIndexOfHeight).toInt()
          _item.updateTime = result.getLong(_columnIndexOfUpdateTime)
          _item.suffix = result.getText(_columnIndexOfSuffix)
          // Stored as a double and narrowed to Float, which can lose precision: 0.1 comes back as
          // the nearest float value.
          _item.rotate = result.getDouble(_columnIndexOfRotate).toFloat()
          _item.duration = result.getLong(_columnIndexOfDuration)
          _item.deleteTimestamp = result.getLong(_columnIndexOfDeleteTimestamp)
          _item.exportTimestamp = result.getLong(_columnIndexOfExportTimestamp)
          _item.taskId = result.getLong(_columnIndexOfTaskId)
          _item.linkageTaskId = result.getText(_columnIndexOfLinkageTaskId)
          // Booleans are stored as integers: 0 reads as false and any other value, such as 1 or 2,
          // reads as true.
          _item.isDelete = (result.getLong(_columnIndexOfIsDelete).toInt()) != 0
          _item.isNoShow = (result.getLong(_columnIndexOfIsNoShow).toInt()) != 0
          _item.downloadLink = result.getText(_columnIndexOfDownloadLink)
          _item.websiteLinks = result.getText(_columnIndexOfWebsiteLinks)
          _item.downloadSize = result.getLong(_columnIndexOfDownloadSize)
          _item.downloadProgress = result.getLong(_columnIndexOfDownloadProgress)
          // currentSize is read as text, unlike the numeric size columns around it, so it carries
          // whatever string the row holds.
          _item.currentSize = result.getText(_columnIndexOfCurrentSize)
          _item.downloadRate = result.getLong(_columnIndexOfDownloadRate)
          _item.percent = result.getLong(_columnIndexOfPercent).toInt()
          _item.convertSpeed = result.getText(_columnIndexOfConvertSpeed)
          _item.createTimestamp = result.getLong(_columnIndexOfCreateTimestamp)
          _item.completionTimestamp = result.getLong(_columnIndexOfCompletionTimestamp)
          _item.downloadStatus = result.getLong(_columnIndexOfDownloadStatus).toInt()
          _item.downloadCount = result.getLong(_columnIndexOfDownloadCount).toInt()
          _item.definition = result.getText(_columnIndexOfDefinition)
          _item.reqHeaders = result.getText(_columnIndexOfReqHeaders)
          _item.isReDown = (result.getLong(_columnIndexOfIsReDown).toInt()) != 0
          _item.conversionProgress = result.getDouble(_columnIndexOfConversionProgress).toFloat()
          _item.cacheUrl = result.getText(_columnIndexOfCacheUrl)
          _item.isCopy = (result.getLong(_columnIndexOfIsCopy).toInt()) != 0
          _item.isExists = (result.getLong(_columnIndexOfIsExists).toInt()) != 0
          _item.convertFileSize = result.getText(_columnIndexOfConvertFileSize)
          _item.fileMD5 = result.getText(_columnIndexOfFileMD5)
          _item.driveMD5 = result.getText(_columnIndexOfDriveMD5)
          _item.driveFileId = result.getText(_columnIndexOfDriveFileId)
          _item.deleteDriveTime = result.getLong(_columnIndexOfDeleteDriveTime)
          _item.content = result.getText(_columnIndexOfContent)
          _item.plainText = result.getText(_columnIndexOfPlainText)
          _item.pinnedTime = result.getLong(_columnIndexOfPinnedTime)
          _result.add(_item)
        }
        // Returned from inside the try, so the finally block still closes the statement before the
        // caller receives the list.
        return _result
      } finally {
        // Runs on success and on any failure inside the try, releasing the statement; the
        // connection itself is left open for the caller.
        result.close()
      }
    }
  }
