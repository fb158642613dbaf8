/*
 * Keeps notes as FileMaskInfo rows in the Room database, each with a media folder on disk.
 * saveNote is the main path: on an IO coroutine it drops empty new notes or passes empty existing
 * ones to onDeleted, then compares the note with its stored row to see what changed. Under
 * saveMutex it recomputes the size, inserts the row and, when content or folder changed, calls
 * saveNoteToZip to rebuild the archive, store its MD5 and clear the cloud fields. Deletion either
 * flags rows as recycled or removes both the row and its folder. AppConfig carries the flags and
 * folder list these calls share.
 */
package com.ht.calclock.util

import android.content.Context

import app.config.AppConfig3

import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.note.editor.model.entities.Note
import com.ht.calclock.note.editor.model.utils.getUUID
import com.ht.calclock.room.appDb
import com.ht.calclock.room.FileMaskInfo

import com.ht.calclock.events.UnusedCloudFileIdsChangedEvent

import io.sentry.Sentry
import io.sentry.SentryLevel

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.TimeSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object NoteUtils {
    
    private const val NM_EXTENSION = "nm"
    private const val NMV_EXTENSION = "nmv"
    private const val NMZIP_EXTENSION = "nmzip"

    /**
     * Launched saves are children of a SupervisorJob, so one failing save does not cancel the
     * others in this scope.
     */
    private val scope = GlobalScope + SupervisorJob()

    /**
     * Set true only while saveMutex is held and reset in the finally block; here it is read only
     * for logging.
     */
    private var isSaving = AtomicBoolean(false)

    private val saveMutex = Mutex()

    /**
     * Seeds the example note at most once per install. The flag is set either when any note
     * already exists or later from onSaved, so if the save never stores a row, the next call tries
     * again.
     */
    fun checkExampleNote(context: Context) {
        if (AppConfig.isExampleNoteCreated) {
            return
        }
        val queryAllNotesCount = appDb.getFileDao().queryAllNotesCount()
        if (queryAllNotesCount > 0) {
            AppConfig.isExampleNoteCreated = true
            return
        }

        // Catches asset read and JSON parse failures only; errors inside the launched save job are
        // not seen here.
        runCatching {
            val inputStream = context.assets.open("example_note.json")
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            val note = Note.fromJson(jsonString)
            val title = note.title
            val javaScriptText = note.json
            // A null id makes saveNote treat this as a new note, and the fresh UUID path is the
            // key queryNoteByPath uses to find the row afterwards.
            val fileMaskInfo = FileMaskInfo(
                id = null,
                fileName = title,
                currentPath = getUUID(),
                currentDir = AppConfig3.encodedTagA,
                content = javaScriptText,
                fileType = ImportType.NOTE,
                createTimestamp = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis(),
                plainText = note.itemsText
            )
            // An early estimate; saveNote computes the size again before inserting.
            fileMaskInfo.size = computeNoteSize(fileMaskInfo)
            saveNote(
                note = fileMaskInfo,
                onSaved = {
                    AppConfig.isExampleNoteCreated = true
                    LogHelper.debug("创建示例note成功, $it")
                }
            )
        }.onFailure {
            Sentry.captureMessage("创建示例note失败\n" + it.stackTraceToString(), SentryLevel.ERROR)
        }
    }

    fun ensureNoteDirectory() {
        val noteDir = AppConfig3.notesPath
        if (FileUtil.hasSubDirectory(noteDir)) return

        FileUtil.createDirectory(noteDir)
    }

    /**
     * Returns one NoteFolder for each distinct path in the union of saved folder names and the
     * dirs of all notes, recycled ones included. For example, saved {A, B} with notes in A and C
     * gives A, B and C, and B gets an empty list.
     */
    fun listNoteFolders(): List<NoteFolder> {
        val noteFolders = mutableListOf<NoteFolder>()
        val allNotes = appDb.getFileDao().queryAllNotesWithRecycle()
        val folderMap = allNotes.groupBy { it.currentDir }

        val savedFolders = AppConfig.noteFolders
        val uniqueFolders = savedFolders union folderMap.keys
        uniqueFolders.forEach { folderPath ->
            noteFolders.add(NoteFolder(folderPath, folderMap[folderPath] ?: emptyList()))
        }

        val usedFolders = savedFolders intersect folderMap.keys
        // Because union returns a set, the list written back has no duplicates.
        AppConfig.noteFolders = (
            (AppConfig.noteFolders union usedFolders).toList()
        )

        return noteFolders
    }

    /**
     * Size is the content's encoded byte count plus the lengths of .nm and .nmv files directly
     * inside the note folder; subfolders and other extensions are not counted. For example, 1,200
     * bytes of content and one 50,000-byte .nm file give 51,200.
     */
    fun computeNoteSize(note: FileMaskInfo): Long {
        val allowedExtensions = listOf(NM_EXTENSION, NMV_EXTENSION)
        val textSize = note.content.toByteArray().size.toLong()

        var size = 0L
        val targetDir = File(FileMaskPaths.getOrCreateFolderPath(note))

        // A missing folder or a failed listing falls back to the text size alone.
        if (!targetDir.exists() || !targetDir.isDirectory) return size + textSize
        
        val files = targetDir.listFiles() ?: return size + textSize
        
        files.filter { file ->
            file.isFile && allowedExtensions.contains(file.extension)
        }.forEach { file ->
            size += file.length()
        }
        
        return size + textSize
    }

    fun renameNoteDir(oldDir: String, newDir: String) {
        appDb.getFileDao().updateNoteDir(oldDir, newDir)
    }

    /**
     * With isRecycle the row stays, flagged and timestamped, and its media are kept; otherwise the
     * row is deleted first and then its folder.
     */
    fun deleteNotes(notes: Array<out FileMaskInfo>, isRecycle: Boolean = false) {
        notes.forEach { tempNote ->
            if (isRecycle) {
                tempNote.isDelete = true
                tempNote.deleteTimestamp = System.currentTimeMillis()
                appDb.getFileDao().update(tempNote)
            } else {
                appDb.getFileDao().delete(tempNote)
                removeNoteMediaFile(tempNote)
            }
        }
    }

    /**
     * Returns success without touching disk for non-note types or a missing folder. Any exception
     * is returned inside the Result and printed, not thrown to the caller.
     */
    fun removeNoteMediaFile(note: FileMaskInfo): Result<Unit> = runCatching {
        val isNoteType = note.fileType == ImportType.NOTE
        if (!isNoteType) return@runCatching

        val noteFolder = File(FileMaskPaths.getOrCreateFolderPath(note))
        if (!noteFolder.exists() || !noteFolder.isDirectory) return@runCatching

        val deleteRes = FileUtil.deleteFile(noteFolder)
        LogHelper.debug("removeNoteMediaFile: $deleteRes")
        // Removes whatever FileUtil.deleteFile left behind, including nested entries.
        noteFolder.deleteRecursively()
    }.onFailure {
        it.printStackTrace()
    }

    /**
     * The lock covers only launching the job. The save body runs later on the IO dispatcher,
     * outside the lock, so concurrent saves wait on saveMutex instead.
     */
    @Synchronized
    fun saveNote(
        note: FileMaskInfo,
        noteContent: Note? = null,
        onDeleted: suspend (note: FileMaskInfo) -> Unit = {},
        onSaved: suspend (note: FileMaskInfo?) -> Unit
    ): Job {
        return scope.launch(Dispatchers.IO) {
            val saveMark = TimeSource.Monotonic.markNow()
            LogHelper.debug(
                """
                saveNote:
                id: ${note.id}
                fileName:${note.fileName}
                plainText:${note.plainText}
                content: ${note.content}
                """.trimIndent()
            )
            // The emptiness checks run only when the title is empty once the special marker is
            // stripped, and only when noteContent is given. For example, a single text item with
            // "" ends a new note with onSaved(null) and nothing stored, but hands an existing note
            // to onDeleted.
            if (note.fileName.removePrefix(FileMaskPaths.getSpecialMarker()).isEmpty()) {
                if (note.id == null) {
                    noteContent?.let {
                        if (it.items.isEmpty()) {
                            LogHelper.debug("items is empty")
                            onSaved.invoke(null)
                            return@launch
                        }
                        if (it.items.size == 1) {
                            val firstItem = it.items.first()
                            if (firstItem.isText && firstItem.text.isEmpty()) {
                                LogHelper.debug("only one text item and text is empty")
                                onSaved.invoke(null)
                                return@launch
                            }
                        }
                    }
                } else {
                    noteContent?.let {
                        if (it.items.isEmpty()) {
                            LogHelper.debug("items is empty")
                            onDeleted.invoke(note)
                            return@launch
                        }
                        if (it.items.size == 1) {
                            val firstItem = it.items.first()
                            if (firstItem.isText && firstItem.text.isEmpty()) {
                                LogHelper.debug("only one text item and text is empty")
                                onDeleted.invoke(note)
                                return@launch
                            }
                        }
                    }
                }
            }
            // 查询老的记事本数据，比较内容变更
            var isContentChange = true
            var isPinTimeChange = false
            // With no id, or no stored row, all three flags keep these defaults, so a new note is
            // always saved and zipped.
            var isFolderChange = true
            note.id?.let {
                val noteFromDb = appDb.getFileDao().queryDataById(it)
                if (noteFromDb != null) {
                    if (noteFromDb.content != note.content || noteFromDb.fileName != note.fileName) {
                        isContentChange = true
                    } else {
                        isContentChange = false
                    }
                    // A pin-time change alone gets the row stored but does not rebuild the zip,
                    // which needs a content or folder change.
                    if (noteFromDb.pinnedTime != note.pinnedTime) {
                        isPinTimeChange = true
                    }
                    if (noteFromDb.currentDir == note.currentDir) {
                        isFolderChange = false
                    }
                }
            }
            // Unchanged notes return before taking the lock, so they never wait behind other
            // saves.
            if (!isContentChange && !isPinTimeChange && !isFolderChange) {
                LogHelper.debug("saveNote: content no change")
                return@launch
            }

            // 保存中
            saveMutex.lock()
            isSaving.set(true)
            // A save arriving while another holds saveMutex waits just above for it to finish.
            // The flag and the lock are released at the end of this job, even on failure.
            try {
                LogHelper.debug("saveNote==>: " + isSaving.get())
                // A queued save of a new note takes the row that an earlier save inserted.
                if (note.id == null) {
                    appDb.getFileDao().queryNoteByPath(note.currentPath)?.let {
                        note.id = it.id
                        note.createTimestamp = it.createTimestamp
                    }
                }
                // Only a note that is still new after the path lookup gets fresh creation and
                // update times.
                if (note.id == null) {
                    note.createTimestamp = System.currentTimeMillis()
                    note.updateTime = System.currentTimeMillis()
                }
                // Pin-only or folder-only changes leave updateTime alone.
                if (isContentChange) {
                    note.updateTime = System.currentTimeMillis()
                }
                LogHelper.debug("saveNote==>: " + note.fileName)

                // 再次更新大小
                note.size = computeNoteSize(note)

                // Marks the database as changed in AppConfig right after the write.
                appDb.getFileDao().insert(note)
                AppConfig.operateDatabaseDB = true

                // 查询数据库中的note是否存在
                val insertOrUpdateNote = appDb.getFileDao().queryNoteByPath(note.currentPath)
                // The row is read back by path, so the zip step and onSaved work on the stored
                // version, not the in-memory note; if nothing is found, onSaved is never called.
                if (insertOrUpdateNote != null) {
                    LogHelper.debug("saveNote: ${insertOrUpdateNote.fileName}, contentChange: $isContentChange, folderChange: $isFolderChange, pinTimeChange: $isPinTimeChange")
                    if (isContentChange || isFolderChange) {
                        saveNoteToZip(insertOrUpdateNote)
                    }
                    // The callback runs while the lock is held, so it finishes before the next
                    // queued save starts.
                    onSaved.invoke(insertOrUpdateNote)
                }
            } finally {
                isSaving.set(false)
                saveMutex.unlock()
            }
            // Logged only when the job completes without an exception.
            LogHelper.debug("saveNote cost time: ${(TimeSource.Monotonic.markNow() - saveMark).inWholeMilliseconds} ms")
        }
    }

    /**
     * Writes the note's fields into content.json, zips it with the media files, stores the
     * archive's MD5 and clears the cloud fields. Failures go to Sentry and come back as a failed
     * Result, which saveNote does not inspect.
     */
    private suspend fun saveNoteToZip(insertOrUpdateNote: FileMaskInfo): Result<Unit> = runCatching {
        val filesToZip = mutableListOf<File>()
        val zipFilePath = FileMaskPaths.getOrCreateFolderPath(insertOrUpdateNote) + File.separator + insertOrUpdateNote.currentPath + "." + NMZIP_EXTENSION
        val zipOutputFile = File(zipFilePath)
        // An old archive is removed so the new one is written from scratch.
        if (zipOutputFile.exists()) {
            zipOutputFile.delete()
        }

        val jsonObject = JSONObject()
        // 将字段添加到JSON对象中
        jsonObject.put("title", insertOrUpdateNote.fileName)
        jsonObject.put("content", insertOrUpdateNote.content)
        jsonObject.put("plainText", insertOrUpdateNote.plainText)
        jsonObject.put("folder", insertOrUpdateNote.currentDir)
        jsonObject.put("createTimestamp", insertOrUpdateNote.createTimestamp)
        jsonObject.put("updateTime", insertOrUpdateNote.updateTime)
        // 创建 content.json 文件和写入内容
        val contentJsonPath = FileMaskPaths.getOrCreateFolderPath(insertOrUpdateNote) + File.separator + "content.json"
        val contentJsonFile = File(contentJsonPath)
        // writeText replaces any existing contents, so a leftover content.json is simply
        // overwritten.
        if (!contentJsonFile.exists()) {
            withContext(Dispatchers.IO) {
                contentJsonFile.createNewFile()
            }
        }
        contentJsonFile.writeText(jsonObject.toString())
        // 添加 content.json 文件到要打包的文件列表中
        filesToZip.add(contentJsonFile)

        // 添加nm和nmv后缀的媒体文件到要打包的文件列表中
        val noteFolder = File(FileMaskPaths.getOrCreateFolderPath(insertOrUpdateNote))
        // If the folder cannot be listed, only content.json goes into the archive.
        noteFolder.listFiles()?.forEach { file ->
            if (file.isFile && file.extension == NM_EXTENSION || file.extension == NMV_EXTENSION) {
                filesToZip.add(file)
            }
        }
        FileCopier.compressFiles(filesToZip, zipOutputFile)
        // content.json is deleted only once the archive exists; otherwise it stays in the folder.
        if (zipOutputFile.exists()) {
            contentJsonFile.delete()
        }
        // 计算md5值
        val fileMD5 = FileUtil.computeMd5(zipOutputFile)
        insertOrUpdateNote.fileMD5 = fileMD5
        // 如果driveid不为空，则添加到AppConfig
        if (!insertOrUpdateNote.driveFileId.isNullOrEmpty()) {
            AppConfig.unusedCloudFileIds = AppConfig.unusedCloudFileIds + insertOrUpdateNote.driveFileId
            EventBus.getDefault().post(UnusedCloudFileIdsChangedEvent)
        }
        insertOrUpdateNote.driveFileId = ""
        insertOrUpdateNote.driveMD5 = ""
        insertOrUpdateNote.deleteDriveTime = 0L
        // Saves the new MD5 and the cleared cloud fields to the row.
        appDb.getFileDao().update(insertOrUpdateNote)
    }.onFailure { exception ->
        Sentry.captureMessage("存储备忘录到zip失败\n" + exception.stackTraceToString(), SentryLevel.ERROR)
    }

}
