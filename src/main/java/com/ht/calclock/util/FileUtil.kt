/*
 * Provides the app's shared file-system helpers. They check directories and paths, read and write
 * text, rename, copy, create and delete files and folders, hash files, and pick an icon resource
 * from a file extension. Several helpers build on others: splitPathParts underlies getFileSuffix
 * and getFileNameWithoutSuffix, which the rename helpers use for suffixes. makeDirectories and
 * createFileInDirectory prepare destinations for copyFile, and deleteWithExcludes backs deleteFile
 * and deleteFileAt. renameCameraFolder first renames a folder on disk, then on a coroutine
 * rewrites matching FileMaskInfo rows, saving them only once that work succeeds. Many helpers
 * signal failure with false, null, 0 or an empty string instead of throwing.
 */
package com.ht.calclock.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.ht.calclock.App
import com.ht.calclock.AppResources
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.util.Locale

/**
 * Holds no fields, so each call depends only on its arguments, the file system, and the AppConfig
 * and database calls it makes.
 */
object FileUtil {

    /**
     * 判断指定目录下是否存在子目录
     * @return true 表示目录下存在子目录，false 表示目录下不存在子目录
     */
    fun hasSubDirectory(directoryPath: String): Boolean {
        // A missing path, or a path to a regular file, falls straight through to false.
        val directory = File(directoryPath)

        // 检查目录是否存在并且是目录
        if (directory.exists() && directory.isDirectory) {
            // 获取目录下的所有文件和子目录
            val files = directory.listFiles()

            // 如果有子目录，返回 true
            if (files != null) {
                // Stops at the first directory entry and skips plain files, so a folder holding
                // only files gives false.
                for (file in files) {
                    if (file.isDirectory) {
                        return true
                    }
                }
            }
        }
        // 如果没有子目录，返回 false
        return false
    }

    /**
     * 判断路径是否属于录音相关的文件或目录
     */
    fun isRecordingPath(path: String?): Boolean {
        return try {
            // Null or empty input is never treated as a recording path.
            if (null == path || path.isEmpty()) return false
            var p = path
            // 最后一级包含“.”时去掉最后一级，只判断所在目录
            if (p.substringAfterLast(File.separator).contains(".")) p = p.substringBeforeLast(File.separator)
            val pathSplits = p.split(File.separator)
            // Each key is matched as a case-insensitive substring of a segment, so
            // "CallRecordings" matches "recordings" and "Soundtrack" matches "sound".
            val recordingKeys = listOf("recordings", "record", "recording", "callrecordings", "callrecord", "sound_recorder", "sounds", "sound", "recorder")
            pathSplits.forEach {
                recordingKeys.forEach { recordingKey ->
                    if (it.contains(recordingKey, true)) {
                        // This return sits inside inline forEach lambdas, so it leaves
                        // isRecordingPath itself at the first match.
                        return true
                    }
                }
            }
            false
        } catch (e: Throwable) {
            // Any throwable during splitting or matching is reported as "not a recording path".
            false
        }
    }

    /**
     * 判断文件夹是否存在，不存在则创建，返回创建结果
     */
    fun ensureFolder(folder: String): Boolean {
        if (TextUtils.isEmpty(folder)) {
            return false
        }
        // createDirectory also returns true when the path already exists, so AppConfig.varOf
        // receives a fresh time on every successful call, not just on first creation.
        val isCreateFolderSuccess = createDirectory(folder)
        if (isCreateFolderSuccess) {
            // 更新当前文件夹的创建时间
            AppConfig.varOf(folder, System.currentTimeMillis())
        }
        return isCreateFolderSuccess
    }

    /**
     * 重命名相机文件夹
     *
     * @param context        上下文对象
     * @param dirPath        当前相机文件夹的路径
     * @param targetDirPathName 目标相机文件夹的名称
     * @param oldFolderCreateTime 原始文件夹的创建时间
     * @param callBack       回调函数，参数为 true 时表示成功，false 表示失败
     */
    fun renameCameraFolder(
        context: Context,
        dirPath: String,
        targetDirPathName: String,
        oldFolderCreateTime: Long,
        callBack: (Boolean) -> Unit
    ) {
        // 获取当前文件夹和目标文件夹对象
        val oldFileDir = File(dirPath)
        // The target is a sibling of the current folder under the same parent, so only the last
        // path segment changes.
        val targetFileDir = File(oldFileDir.parent, targetDirPathName)

        // 如果当前文件夹路径和目标文件夹路径相同，直接返回，不做操作
        if (oldFileDir.absolutePath == targetFileDir.absolutePath) {
            // An unchanged name reports failure through the callback, and no disk or database work
            // is done.
            callBack(false)
            return
        }
        //如果没有就创建文件夹
        if (!targetFileDir.exists()) {
            targetFileDir.mkdirs()
        }
        // 尝试重命名文件夹，重命名失败则尝试处理并返回失败
        if (!oldFileDir.renameTo(targetFileDir)) {
            // On failure the target created above is removed again. File.delete removes a
            // directory only when it is empty.
            LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils !fileDir.renameTo(targetFileDir)   ${false}")
            LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils !fileDir.renameTo(targetFileDir)   ${oldFileDir.absolutePath}")
            LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils !fileDir.renameTo(targetFileDir)   ${targetFileDir.absolutePath}")
            // 若目标文件夹已存在,则删除目标文件夹
            if (targetFileDir.exists()) {
                targetFileDir.delete()
            }
            callBack(false)
            return
        }
        LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils dirPath---$dirPath")
        LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils targetDirPathName---$targetDirPathName")
        LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils oldFolderCreateTime---$oldFolderCreateTime")

        // 保存目标文件夹的创建时间
        AppConfig.varOf(targetFileDir.absolutePath, oldFolderCreateTime)

        // 存储更新后的文件信息列表
        val updateFileList = arrayListOf<FileMaskInfo>()

        // 异步执行文件夹重命名相关操作
        CoroutineUtils.CoroutineLauncher.launch {
            // 获取目标文件夹下的所有文件和子目录
            val allFlatList = targetFileDir.listFiles()
            // 存储目标文件夹下所有文件的列表
            val listFiles = arrayListOf<File>()
            // Collects only the entries of the target's immediate subdirectories. For example,
            // target/sub/a.jpg is collected, but target/b.jpg and anything deeper than one
            // subfolder are not.
            if (!allFlatList.isNullOrEmpty()) {
                allFlatList.toList()
                    .filter { it.isDirectory }
                    .forEach { childFile ->
                        childFile.listFiles()?.toList()?.let { files ->
                            listFiles.addAll(files)
                        }
                    }
            }

            // 获取当前文件夹下同一目录的数据库记录
            val homeDao = getAppDb().fileDao
            // Rows are looked up by the old absolute path, because the database still holds
            // pre-rename paths at this point.
            val fileMaskList = homeDao.getItemsByFolder(oldFileDir.absolutePath)
            val fileMaskInfos = arrayListOf<FileMaskInfo>()
            fileMaskList.forEach { item ->
                if (listFiles.isEmpty()) {
                    // With no collected files, no row is picked, and updateFiles later receives an
                    // empty list.
                    return@forEach
                }
                for (listFile in listFiles) {
                    // Matching is by substring of the file name inside currentPath, so "a.jpg"
                    // also matches a path ending in "ba.jpg". The break adds each row at most
                    // once.
                    if (item.currentPath.contains(listFile.name)) {
                        fileMaskInfos.add(item)
                        break
                    }
                }
            }
            //计算目录变化
            var tempCurrentPath: String?
            fileMaskInfos.forEach { dp ->
                tempCurrentPath = dp.currentPath
                if (!tempCurrentPath.isNullOrEmpty()) {
                    // The new currentPath comes from EmailValidator.replaceGreatGrandparentDir
                    // with the new folder name. currentDir and currentParentDir are then derived
                    // from that result, so the three fields stay consistent.
                    val replaceString = EmailValidator.replaceGreatGrandparentDir(dp.currentPath, targetDirPathName) ?: ""
                    dp.currentPath = replaceString
                    dp.currentDir = File(replaceString).parent
                    dp.currentParentDir = File(replaceString).parentFile.parent
                    dp.updateTime = System.currentTimeMillis()
                } else {
                    if (dp.currentParentDir.isNotEmpty()) {
                        // Keeps everything up to the last "/" and appends the new name; for
                        // example, "/s/Old" with target "New" becomes "/s/New".
                        dp.currentParentDir = dp.currentParentDir.substringBeforeLast("/") + "/" + targetDirPathName
                    }

                    if (dp.currentDir.isNotEmpty()) {
                        dp.currentDir = dp.currentDir.substringBeforeLast("/") + "/" + targetDirPathName + "/" + dp.currentDir.substringAfterLast("/")
                    }
                    dp.updateTime = System.currentTimeMillis()
                }
                // Every picked row is queued, whichever branch updated it.
                updateFileList.add(dp)
            }

            LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils updateFileList---$updateFileList")
            // The block's result only signals success. The database write and callBack(true) run
            // in onSuccess, after updateFileList has been filled. An exception in the block goes
            // to onError, which reports false without touching the database, while the folder
            // stays renamed on disk.
            true
        }.onSuccess {
            // 更新数据库中的文件信息
            getAppDb().fileDao.updateFiles(updateFileList)
            // 调用回调函数，返回成功结果
            callBack(true)
            LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils setListenerMainThread---true")
        }.onError {
            // 记录操作失败的日志信息
            LogHelper.debugWithTag("modifyCameraName", "DocumentsUtils 失败---${it.message}")
            callBack(false)
        }
    }

    /**
     * 读取流内容输出成字符串
     */
    fun readStreamToString(stream: InputStream?): String {
        // A null stream yields an empty string. The reader uses the platform default charset.
        return stream?.let {
            val reader = BufferedReader(InputStreamReader(it))
            val builder = StringBuilder()
            try {
                var line: String?
                while (reader.readLine().also { lineStr -> line = lineStr } != null) {
                    builder.append(line)
                    // Every line, including the last, gets a "\n", so non-empty output always ends
                    // with a newline and "\r\n" endings come out as "\n".
                    builder.append("\n")
                }
            } catch (e: Exception) {
                // A read error is printed, and whatever was read before it is still returned.
                e.printStackTrace()
            } finally {
                // Closing the BufferedReader also closes the wrapped stream passed in by the
                // caller.
                reader.closeQuietly()
            }
            builder.toString()
        } ?: ""
    }

    /**
     * 读取 assets 文件内容输出成字符串
     */
    fun readAssetText(context: Context, assetPath: String?): String? {
        return try {
            // A missing asset raises IOException, which the catch below turns into null.
            val stream = context.assets.open(assetPath!!)
            readStreamToString(stream)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 读取文件内容
     */
    fun readFileText(file: File?): String {
        val sb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(file))
            var tempStr: String?
            while (reader.readLine().also { tempStr = it } != null) {
                // Lines are joined with no separator, so a file holding "a\nb" reads as "ab",
                // unlike readStreamToString.
                sb.append(tempStr)
            }
        } catch (e: IOException) {
            // On an I/O error, the text read so far, possibly empty, is returned.
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * 重命名文件或目录（默认使用原文件后缀）
     *
     * @param oldFile 原文件对象
     * @param dirPath 目标文件夹路径，null则默认使用原文件的父文件夹
     * @param newFileName 新文件名（不含后缀）
     * @param suffix 新文件后缀，null则默认使用原文件后缀
     * @return 重命名后的文件对象，失败返回null
     */
    fun renameFile(
        oldFile: File,
        dirPath: String? = null,
        newFileName: String,
        suffix: String? = null
    ): File? {
        // A null or blank dirPath keeps the file in its current folder.
        val targetDir = if (dirPath.isNullOrBlank()) oldFile.parent else dirPath
        // getFileSuffix gives an empty suffix when the name has no dot, so renaming "notes" to
        // "x" yields "x.".
        val newFileSuffix = if (suffix.isNullOrBlank()) getFileSuffix(oldFile.name) else suffix
        // Example: File("/a/p.jpg") with newFileName "q" targets "/a/q.jpg". Any existing file at
        // that target is deleted first, so the rename can replace it.
        val newFile = File(targetDir, "$newFileName.$newFileSuffix").apply {
            if (exists()) delete()
        }
        // Returns null when renameTo fails; any deletion of the previous target has already
        // happened by then.
        return if (oldFile.renameTo(newFile)) newFile else null
    }

    /**
     * 重命名文件或目录
     *
     * @param oldFilePath 文件路径
     *@param dirPath 目标文件夹路径，null则默认使用原文件的父文件夹
     * @param newFileName 新文件名（不含后缀）
     * @param suffix 新文件后缀，null则默认使用原文件后缀
     * @return 重命名后的文件对象，失败返回null
     */
    fun renameFileByPath(
        oldFilePath: String,
        dirPath: String? = null,
        newFileName: String,
        suffix: String? = null
    ): File? {
        val oldFile = File(oldFilePath) // 先转换为File对象
        // Only wraps the path in a File; dirPath and suffix follow renameFile's defaults.
        return renameFile(oldFile, dirPath, newFileName, suffix)
    }

    /**
     * 重命名文件或目录
     *
     * @param oldFile 要重命名的原文件或目录对象
     * @param dirPath 目标文件夹路径，null则默认使用原文件的父文件夹
     * @param newFileName 新文件或目录名（包含后缀）
     * @return 重命名后的文件对象，失败返回null
     */
    fun renameFileSimple(oldFile: File, dirPath: String? = null, newFileName: String): File? {
        // 确定目标文件夹路径
        val parent = if (dirPath.isNullOrBlank()) oldFile.parent else dirPath
        // 创建新文件对象，存在同名文件则删除
        val newFile = File(parent, newFileName).apply {
            // newFileName is used verbatim, so it must already include any suffix; an existing
            // file with that name is deleted first.
            if (exists()) delete()
        }
        // 返回重命名结果（直接使用renameTo的布尔结果）
        return if (oldFile.renameTo(newFile)) newFile else null
    }

    /**
     * 重命名文件（智能处理重名问题）
     *
     * @param oldFile 原文件对象
     * @param dirPath 目标文件夹路径，null则默认使用原文件的父文件夹
     * @param newFileName 新文件名（不含后缀）
     * @param suffix 新文件后缀，null则默认使用原文件后缀
     * @return 重命名后的文件对象，失败返回null
     */
    fun renameFileUnique(
        oldFile: File,
        dirPath: String? = null,
        newFileName: String,
        suffix: String? = null
    ): File? {
        // 确定目标文件夹路径
        val targetDir = if (dirPath.isNullOrBlank()) oldFile.parent else dirPath
        // 确定新文件后缀
        val newFileSuffix = if (suffix.isNullOrBlank()) getFileSuffix(oldFile.name).let { if (it.isEmpty()) it else ".$it" } else suffix
        // 初始化目标文件对象
        var targetFile = File(targetDir, "$newFileName$newFileSuffix")
        // 检查文件是否存在，循环生成唯一文件名
        if (targetFile.exists()) {
            // The derived suffix gains its dot here, and a name without a dot gets no trailing
            // dot, unlike renameFile. A caller-given suffix is used verbatim, so it must include
            // its dot. A taken name such as "q.jpg" is retried as "q(xxxxx).jpg", with five
            // characters from TimeZoneHelper.randomString, until a free name is found.
            while (targetFile.exists()) {
                targetFile = File(targetDir, "$newFileName(${TimeZoneHelper.randomString(5)})$newFileSuffix")
            }
        }
        // 如果重命名失败，使用更简单的替代方案
        if (!oldFile.renameTo(targetFile)) {
            // If the rename fails, one more attempt is made with an eight-character random prefix
            // plus the current millisecond time, keeping the suffix.
            val newNamePrefix = TimeZoneHelper.randomString(8)
            targetFile = File(targetDir, "${newNamePrefix}_${System.currentTimeMillis()}$newFileSuffix")
            // This result is ignored; the existence check below decides whether the file or null
            // is returned.
            oldFile.renameTo(targetFile)
        }
        // 目标文件存在则返回，否则返回null
        return if (targetFile.exists()) targetFile else null
    }

    /**
     * 保存bitmap到png文件
     */
    fun saveBitmapAsPng(bitmap: Bitmap, file: File): Boolean {
        return try {
            //创建所属文件夹目录
            if (!file.exists()) {
                // Missing parent folders are created before the empty file, so the stream below
                // can open it.
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            file.run {
                // The stream truncates any existing file. PNG is lossless, so the quality value
                // 100 has no effect.
                FileOutputStream(this).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                }
            }
            // true reports only that no exception was thrown; the Boolean returned by compress is
            // not checked.
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断指定的文件名是否不在被排除的名称列表中。
     */
    fun File.isNotExcluded(vararg excludedFileNames: String?): Boolean {
        // Compares only the file's name, ignoring case, never its path. Null entries are skipped,
        // and an empty list excludes nothing, so the result is true.
        return excludedFileNames.all { fileName ->
            fileName?.let {
                !it.equals(this.name, ignoreCase = true)
            } ?: true
        }
    }

    /**
     * 分割String路径信息，依赖分割“/”，再分割“.”
     * @param callback 返回 分割后的 文件夹路径、文件名称（不携带后缀）、后缀名称（不带.）、原始路径文件名称（携带后缀）
     */
    fun splitPathParts(
        path: String?,
        firstDelimiter: Char = '/',
        secondDelimiter: Char = '.',
        callback: ((String, String, String, String) -> Unit)? = null
    ) {
        // Null or blank paths never reach the callback.
        if (path.isNullOrBlank()) return
        var currentPath = path

        // 分割路径
        val lastSlashIndex = currentPath.lastIndexOf(firstDelimiter)
        // With no delimiter, the parent is "" and the whole string is treated as the name.
        val parentPath = if (lastSlashIndex == -1) "" else currentPath.substring(0, lastSlashIndex)
        if (lastSlashIndex != -1) {
            currentPath = currentPath.substring(lastSlashIndex + 1)
        }

        // 分割扩展名
        val lastDotIndex = currentPath.lastIndexOf(secondDelimiter)
        // The callback runs only when the name has a dot. Example: "/a/b/Photo.JPG" gives ("/a/b",
        // "Photo", "jpg", "Photo.JPG"), while "/a.b/c" gives no callback. A hidden name such as
        // ".nomedia" gives the name "" and the suffix "nomedia".
        if (lastDotIndex != -1) {
            // The suffix is lowercased with the default locale, so callers always see lowercase
            // extensions.
            val suffix = currentPath.substring(lastDotIndex + 1).lowercase(Locale.getDefault())
            val fileNameWithoutSuffix = currentPath.substring(0, lastDotIndex)
            // 回调返回结果
            callback?.invoke(
                parentPath,
                fileNameWithoutSuffix,
                suffix,
                currentPath
            )
        }
    }

    /**
     * 写数据到文件
     */
    fun writeStringToFile(
        data: String,
        file: File?
    ): Boolean {
        var fo: FileOutputStream? = null
        try {
            // Opens without append, so existing content is replaced. A missing parent folder
            // raises FileNotFoundException, which is caught below and gives false.
            fo = FileOutputStream(file)
            // Kotlin's toByteArray encodes as UTF-8 by default.
            fo.write(data.toByteArray())
            return true
        } catch (e: IOException) {
            LogHelper.info("writeToFile error: $e")
        } finally {
            try {
                fo?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 计算文件夹大小
     */
    fun getDirectorySize(dir: File): Long {
        var size: Long = 0
        // listFiles is null for a regular file or an unreadable folder, so those count as 0, not
        // as their own length.
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    size += file.length()
                } else if (file.isDirectory) {
                    // Recurses into each subfolder, so the result is the total byte length of all
                    // files below dir.
                    size += getDirectorySize(file)
                }
            }
        }
        return size
    }

    /**
     * Closes a Closeable, ignoring any checked exceptions. Does nothing if passed a null `Closeable`.
     * @param closeable the object to close, can be null
     */
    fun Closeable?.closeQuietly() {
        try {
            // Any Exception from close is printed and swallowed, and a null receiver does nothing.
            this?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 复制文件
     * @param src 源文件
     * @param destFilePath 目标路径
     * @param destFileName 目标文件名
     */
    fun copyFile(
        src: File,
        destFilePath: String,
        destFileName: String,
        directCopy: Boolean = false
    ): File? {
        var dest: File? = null
        // A missing source, or a blank folder or name, returns null before anything is created.
        if (src.exists().not() || destFilePath.isBlank() || destFileName.isBlank()) {
            return null
        } else if (directCopy) {//直接复制到目标路径，已存在则删除
            // makeDirectories deletes a regular file that occupies the folder path. An existing
            // destination file is deleted, so the copy overwrites under the exact name.
            makeDirectories(destFilePath)
            dest = File(destFilePath + File.separator + destFileName)
            if (dest.exists()) {
                dest.delete()
            }
        } else {
            // Without directCopy, an existing name is not overwritten: "a.txt" becomes "a(1).txt",
            // "a(2).txt" and so on. Null comes back when the folder cannot be made.
            dest = createFileInDirectory(destFilePath, destFileName)
        }
        //如果目标文件存在，不创建，如果不存在，创建file
        if (dest != null) {
            try {
                // createNewFile does nothing when the file already exists; failure is only logged,
                // and the copy still tries to open dest.
                dest.createNewFile()
            } catch (e: IOException) {
                LogHelper.info("copyFile IOException:" + e.message)
            }
        }
        var fileInputStreamChannel: FileChannel? = null
        var fileOutputStreamChannel: FileChannel? = null
        try {
            fileInputStreamChannel = FileInputStream(src).channel
            // When dest is null, opening it throws, and the catch below returns null.
            fileOutputStreamChannel = FileOutputStream(dest).channel
            // Copies from offset 0 for the source's current size in a single transferTo call.
            fileInputStreamChannel.transferTo(
                0,
                fileInputStreamChannel.size(), fileOutputStreamChannel
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure, the partly written destination is removed before returning null.
            dest?.delete()
            return null
        } finally {
            // Both channels are closed on every path, including the early return from the catch.
            fileInputStreamChannel?.close()
            fileOutputStreamChannel?.close()
        }
        return dest
    }

    /**
     * 复制文件（异常范围更广）
     *
     * @param srcPath 原文件路径
     * @param destDir 目标路径
     * @param fileName 文件名
     * @param suffix 文件名后缀
     */
    fun copyFileAs(srcPath: String?, destDir: String?, fileName: String, suffix: String) : File? {
        if (srcPath.isNullOrEmpty()) {
            return null
        }
        try {
            // 源文件
            val src = File(srcPath)
            // 源文件不存在，直接返回null
            if (!src.exists()) {
                return null
            }
            //目标路径创建
            val destFile = File(destDir)
            if (!destFile.exists()) {
                // The destination folder and its parents are created when missing; mkdirs' result
                // is not checked.
                destFile.mkdirs()
            }
            // 目标文件
            val dest = File(destDir, "$fileName$suffix")
            // 声明流
            FileInputStream(src).use { fis ->
                FileOutputStream(dest).use { fos ->
                    // 每次读取的内容
                    val buffer = ByteArray(1024 * 4)
                    var position: Int
                    // Reads up to 4 KiB at a time until read returns -1, writing only the bytes
                    // actually read.
                    while ((fis.read(buffer).also { position = it }) != -1) {
                        fos.write(buffer, 0, position)
                    }
                    fos.flush()
                    // 关闭流
                    fis.close()
                    fos.close()
                }
            }
            // dest is destDir plus fileName with suffix appended verbatim, so suffix must carry
            // its dot, e.g. ("x", ".jpg") gives "x.jpg". An existing file there is overwritten.
            return dest
        } catch (e: Exception) {
            // Any exception, including a failed open, is printed and turns into a null result.
            e.printStackTrace()
        }
        return null;
    }

    /**
     * 以流的方式复制文件
     * @param srcFile 源文件
     * @param destFile 目标文件
     */
    fun copyFileStream(srcFile: File?, destFile: File): Boolean {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // Parent folders are made first. If that fails, opening the output throws IOException
            // and the method returns false.
            makeDirectories(destFile.parentFile?.path)
            inputStream = FileInputStream(srcFile)
            outputStream = FileOutputStream(destFile)
            val buf = ByteArray(1024)
            var length: Int
            // Copies 1 KiB chunks until read returns a non-positive count.
            while (inputStream.read(buf).also { length = it } > 0) {
                outputStream.write(buf, 0, length)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // true means the copy loop ended without an IOException.
        return true
    }

    /**
     * 根据 [Uri] 复制文件到 新的位置，并重命名
     *
     * @param context 上下文对象
     * @param uri uri 需要复制的链接
     * @param newFileName 文件重命名
     * @param newFileDirectory 新建文件的所属文件夹
     *
     */
    fun copyFileFromUri(
        context: Context,
        uri: String,
        newFileName: String,
        newFileDirectory: String,
    ): File? {
        //创建文件
        val newFileFile = File(newFileDirectory, newFileName).apply {
            //如果存在相同文件，就删除
            if (exists()) delete()
        }
        val uriFile = Uri.parse(uri)
        try {
            // A null stream from the resolver skips the copy. The target was already deleted, so
            // the exists check below then gives null.
            context.contentResolver.openInputStream(uriFile)?.use { input ->
                FileOutputStream(newFileFile).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Throwable) {
            LogHelper.info("copyFileFromUri error: $e")
            // Any failure, including a missing permission or an unreadable Uri, is logged and
            // yields null.
            return null
        }
        // Returns the file only if it exists after the copy.
        return newFileFile.takeIf { it.exists() }
    }

    /**
     * 创建文件夹，可创建多层级文件夹
     */
    fun makeDirectories(dirPathStr: String?): Boolean {
        // Null or blank paths return false without touching the disk.
        if (dirPathStr.isNullOrBlank()) return false
        val dirFile: File = File(dirPathStr)
        //文件夹已存在直接返回，存在同名文件则删除
        if (dirFile.exists()) {
            if (dirFile.isDirectory) {
                return true
            }
            // A regular file with the same name as the wanted folder is deleted, so mkdirs can
            // create the folder in its place.
            dirFile.delete()
        }
        //创建文件夹
        return dirFile.mkdirs()
    }

    /**
     * 创建文件夹
     */
    fun createDirectory(directoryPath: String): Boolean {
        val dirFile = File(directoryPath)
        // Unlike makeDirectories, an existing path is reported as success even when it is a
        // regular file, and nothing is deleted.
        if (!dirFile.exists()) {
            return dirFile.mkdirs()
        }
        return true
    }

    /**
     * 创建文件，无需指定路径，需保证属于文件夹，并保证创建的是文件
     * @param file 保证非文件夹，不保证文件存在
     * @param isCover 如果文件已存在，是否覆盖
     */
    fun createFileFromFile(file: File?, isCover: Boolean = false): File? {
        // A null file passes null folder and name, which createFileInDirectory rejects with null.
        return createFileInDirectory(file?.parent, file?.name, isCover)
    }

    /**
     * 创建文件并返回，需要明确路径经、及文件名称，保证属于文件夹，并保证创建的是文件
     * @param dirPath 非空文件夹路径，保证不是文件，不保证文件夹存在
     * @param fileName 文件名称
     * @param isCover 如果文件已存在，是否覆盖
     */
    fun createFileInDirectory(dirPath: String?, fileName: String?, isCover: Boolean = false): File? {
        if (dirPath.isNullOrBlank() || fileName.isNullOrBlank()) {
            return null
        }
        //文件夹不存在，创建文件夹
        if (!makeDirectories(dirPath)) {
            // The folder must exist, or be creatable, before any file is made in it.
            return null
        }
        //创建文件
        var file = File(dirPath, fileName)
        //文件存在则按照规则生成
        if (file.exists()) {
            if (file.isDirectory) {
                // A directory with the wanted name is deleted, which File.delete does only when it
                // is empty.
                file.delete()
            }
            if (!isCover) {
                // A name without a dot never reaches this callback, so the existing file is
                // returned unchanged. Example: with "a.txt" and "a(1).txt" present, the loop
                // settles on "a(2).txt".
                splitPathParts(fileName) { _, name, suffix, _ ->
                    var index = 0
                    while (file.exists()) {
                        index++
                        file = File(dirPath, "$name($index).$suffix")
                    }
                }
            } else {
                // With isCover, the existing file is deleted, and an empty file is created in its
                // place below.
                file.delete()
            }
        }
        try {
            if (!file.exists()) {
                // A failed createNewFile is only logged, and the File is still returned.
                file.createNewFile()
            }
        } catch (e: IOException) {
            LogHelper.info("createFile IOException:" + e.message)
        }
        return file
    }

    /**
     * 删除指定路径信息文件或文件夹，可多重文件夹
     * @return 删除的文件数量
     */
    fun deleteFile(file: File?) = deleteWithExcludes(file, null)

    /**
     * Null or blank paths delete nothing and return 0.
     */
    fun deleteFileAt(path: String?) = path?.takeIf { it.isNotBlank() }?.let { deleteWithExcludes(File(it), null) } ?: 0

    fun deleteWithExcludes(
        rootFile: File?,
        vararg excludedFileNames: String?
    ): Int {
        // A null rootFile passes this check but is never deleted below, so it returns 0.
        if (rootFile?.exists() == false) {
            return 0
        }
        var count = 0
        if (rootFile?.isDirectory == true) {
            val files = rootFile.listFiles()
            // An empty folder that is not excluded is deleted and counted here. The delete attempt
            // at the end then returns false for it, so it is not counted twice.
            if ((files.isNullOrEmpty() && rootFile.isNotExcluded(*excludedFileNames))
                && rootFile.delete()
            ) {
                // 本身为空文件夹，而且不在被排除的文件中，直接删除自身
                count++
            } else {
                files?.forEach {
                    // Children are deleted with no exclusions, so excluded names protect only the
                    // root itself. Example: folder d holding files a and b counts a, b and then d,
                    // returning 3.
                    count += deleteWithExcludes(it, null)
                }
            }
        }

        // deleteFile passes null, which arrives as a one-element array, so this empty branch runs
        // only when no vararg is given. An excluded root keeps itself but loses its contents.
        var result = if (excludedFileNames.isEmpty()) {
            rootFile?.delete() ?: false
        } else {
            rootFile != null && rootFile.isNotExcluded(*excludedFileNames) && rootFile.delete()
        }
        if (result) {
            count++
        }
        return count
    }

    /**
     * 清理指定文件夹
     */
    fun clearDirectory(directory: File?): Boolean {
        // Null, missing or non-directory input gives false.
        val defaultValue = directory?.isDirectory == true && directory.exists()
        if (!defaultValue) {
            return defaultValue
        }
        // An empty folder is already clear and returns true.
        val listStrArray = directory?.list()?.takeIf { it.isNotEmpty() } ?: return true
        listStrArray.forEachIndexed { index, strName ->
            val file = File(directory, strName)
            val isSuccess = if (file.isDirectory) {
                // 空目录跳过，不参与清理
                val tempListStrArray = file.list()
                // Empty subfolders are skipped and kept. Non-empty ones are emptied recursively
                // but are not themselves deleted, so the folder tree remains with only its files
                // removed.
                if (tempListStrArray.isNullOrEmpty()) {
                    return@forEachIndexed
                }
                clearDirectory(file)
            } else {
                file.delete()
            }
            if (!isSuccess) {
                // Stops at the first entry that cannot be cleared; deletions made before it stay
                // done.
                return false
            }
            if (index == listStrArray.size - 1) {
                // 递归完成后如果当前迭代是最后一个直接返回本级，继续迭代可能造成本级大量空目录，在很大型文件夹下需要大量时间
                return true
            }
        }
        return true
    }

    fun clearDirectoryPath(dirPath: String?): Boolean {
        if (dirPath.isNullOrBlank()) {
            // Null or blank paths return false.
            return false
        }
        val removeDirectory = File(dirPath)
        return clearDirectory(removeDirectory)
    }

    /**
     * 获取最后一个“.”之后的内容，没有“.”时返回空字符串
     */
    fun stripDots(uri: String): String = uri.substringAfterLast(".", "")

    fun getFileIconResId(uri: String, fileNameSuffix: String? = null): Int {
        // Takes the text after the last dot anywhere in uri, so "a.b/c" gives "b/c".
        // fileNameSuffix is used only when uri has no dot.
        val fileName = stripDots(uri).takeIf { it.isNotEmpty() } ?: fileNameSuffix
        // Without any extension, the generic file icon is used.
        if (fileName.isNullOrEmpty()) return AppResources.drawable.icon_file
        val mineType = MimeTypeUtils.getTypeByExtension(fileName)
        // The audio, image and video categories are checked before the exact types below, so they
        // take priority.
        return if (MimeTypeUtils.isAudioType(mineType)) {
            AppResources.drawable.icon_audio
        } else if (MimeTypeUtils.isImageType(mineType)) {
            AppResources.drawable.icon_image
        } else if (MimeTypeUtils.isVideoType(mineType)) {
            AppResources.drawable.icon_video
        } else {
            when (mineType) {
                MimeTypeUtils.TEXT_BASE_TYPE -> AppResources.drawable.icon_text

                MimeTypeUtils.PDF_TYPE -> AppResources.drawable.icon_pdf

                MimeTypeUtils.DOC_TYPE -> AppResources.drawable.icon_word

                MimeTypeUtils.XLS_TYPE -> AppResources.drawable.icon_excel

                MimeTypeUtils.PPT_TYPE -> AppResources.drawable.icon_ppt

                MimeTypeUtils.ZIP_TYPE -> AppResources.drawable.icon_zip

                MimeTypeUtils.APK_BASE_TYPE -> AppResources.drawable.icon_apk

                MimeTypeUtils.RAR_TYPE -> AppResources.drawable.icon_rar

                // CSV, DIF and ET types share the spreadsheet icon with XLS, and XMIND shares the
                // text icon.
                MimeTypeUtils.CSV_BASE_TYPE -> AppResources.drawable.icon_excel

                MimeTypeUtils.XMIND_TYPE -> AppResources.drawable.icon_text

                MimeTypeUtils.DIF_TYPE -> AppResources.drawable.icon_excel

                MimeTypeUtils.ET_TYPE -> AppResources.drawable.icon_excel

                else -> AppResources.drawable.icon_file
            }
        }
    }

    fun computeMd5(file: File): String {
        val buffer = ByteArray(1024)
        val digest = MessageDigest.getInstance("MD5")

        // Reads in 1 KiB chunks. A missing or unreadable file throws to the caller, since nothing
        // here catches it.
        file.inputStream().use { fis ->
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }

        val md5Bytes = digest.digest()
        // Each byte becomes two lowercase hex digits, with negatives formatted as unsigned, giving
        // 32 characters for MD5's 16 bytes.
        return md5Bytes.joinToString("") { "%02x".format(it) }
    }

    fun getFileNameWithoutSuffix(path: String): String {
        // Without a dot, the last path segment is the name: "/a/b.txt" and "/a/b" both give "b".
        var currentPath = path.substringAfterLast('/')
        // A dotted name overrides the default with the part before the last dot; for example,
        // "/a/archive.tar.gz" gives "archive.tar".
        splitPathParts(path) { _, filePureName, _, _ ->
            currentPath = filePureName
        }
        return currentPath
    }

    /**
     * 根据文件路径获取后缀
     */
    fun getFileSuffix(path: String): String {
        // A name without a dot has an empty suffix.
        var currentPath = ""
        // Example: "/a/Photo.JPG" gives "jpg", because splitPathParts lowercases the suffix.
        splitPathParts(path) { _, _, suffix, _ ->
            currentPath = suffix
        }
        return currentPath
    }

    fun getFileUri(file: File): Uri {
        // From API 24 a content Uri comes from FileProvider under the authority packageName +
        // ".fileProvider". FileProvider throws IllegalArgumentException for a file outside its
        // configured paths. Older versions return a plain file Uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                App.appContextHolder.context,
                App.appContextHolder.context.packageName + ".fileProvider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Returns a single folder name, not a joined path: the child is removed from the end of the
     * parent, then a trailing separator, then the last segment is kept. Example: ("/a/b/c", "c")
     * gives "b", while ("/a/b", "x") gives "b".
     */
    fun joinPath(parentPath: String?, childPath: String?): String? {
        // 1. 检查父路径和子路径是否为空
        if (parentPath.isNullOrEmpty() || childPath.isNullOrEmpty()) {
            // Either part being null or empty yields null.
            return null
        }
        // 2. 去掉末尾的子路径及分隔符，取最后一级名称
        return parentPath.removeSuffix(childPath).removeSuffix(File.separator).substringAfterLast(File.separator)
    }
}
