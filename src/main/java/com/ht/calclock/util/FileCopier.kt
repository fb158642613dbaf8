/*
 * Wraps zip4j to pack files into a DEFLATE archive, unpack an archive into a directory, test
 * whether a file is a zip, and turn the archive's entry names into a DirectoryNode tree.
 * compressFiles and extractFiles catch failures into a Result and log the message. isZipFile and
 * buildFileTree let ZipException propagate.
 */
package com.ht.calclock.util

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import java.io.File

object FileCopier {
    fun compressFiles(files: List<File>, target: File): Result<Unit> =
        runCatching {
            // Each file is added as its own entry with the same shared parameters.
            ZipFile(target, null).run {
                val parameters = ZipParameters().apply {
                    compressionMethod = CompressionMethod.DEFLATE // 使用DEFLATE压缩方法
                    compressionLevel = CompressionLevel.NORMAL // 设置压缩级别为NORMAL
                }
                files.forEach { file ->
                    addFile(file, parameters)
                }
            }
        }.onFailure { t ->
            LogUtils.logDebug("Compress files failed: ${t.message}")
        }

    fun extractFiles(file: File, target: File) =
        runCatching {
            ZipFile(file, null).extractAll(target.absolutePath)
        }.onFailure { t ->
            LogUtils.logDebug("Extract files failed: ${t.message}")
        }

    @Throws(ZipException::class)
    fun isZipFile(file: File): Boolean {
        // The extension test is case-sensitive, so "ZIP" is rejected before the archive is opened.
        if (file.extension != "zip")
            return false
        return ZipFile(file, null).isValidZipFile
    }


    /**
     * 构建目录树
     * @param file ZIP文件
     * @param password 密码（可为null）
     * @return 目录树结构
     */
    @Throws(ZipException::class)
    fun buildFileTree(file: File, password: String? = null): DirectoryNode? {
        // 校验结果未被使用
        ZipFile(file, null).isValidZipFile

        // 根目录
        val root = DirectoryNode(
            parent = null,
            name = "",
            size = 0L,
            isDirectory = true,
            children = mutableListOf()
        )

        // 遍历所有条目
        for (entry in ZipFile(file, null).fileHeaders) {
            val path: String = entry.fileName
            // Every segment before the last is a directory, and the last is the file name. A
            // directory entry such as "docs/" splits into "docs" and "", so only folder nodes are
            // made for it.
            val pathParts = path.split("/")

            var currentNode = root
            val parts = pathParts.dropLast(1).filter { it.isNotEmpty() }

            // Directory nodes are found by name under the current node and reused, so "a/b/x" and
            // "a/c/y" share one "a" node.
            parts.forEachIndexed { index, part ->
                val existingNode = currentNode.children.firstOrNull { it.name == part }

                if (existingNode == null) {
                    // 创建新的目录节点
                    val newDir = DirectoryNode(
                        parent = currentNode,
                        name = part,
                        size = 0L,
                        isDirectory = true,
                        children = mutableListOf()
                    )
                    currentNode.children.add(newDir)
                    currentNode = newDir
                } else {
                    currentNode = existingNode
                }
            }

            // 添加文件节点
            val fileName = pathParts.last()
            if (fileName.isNotEmpty()) {
                // File nodes are added without a lookup, so repeated file names in the same folder
                // produce separate nodes.
                val newNode = DirectoryNode(
                    parent = currentNode,
                    name = fileName,
                    size = entry.uncompressedSize,
                    isDirectory = false,
                    children = mutableListOf()
                )
                currentNode.children.add(newNode)
            }
        }

        // The root is always a directory, so null comes back only when the archive yielded no
        // nodes.
        return if (root.isDirectory && root.children.isEmpty()) {
            null
        } else {
            root
        }
    }
}
