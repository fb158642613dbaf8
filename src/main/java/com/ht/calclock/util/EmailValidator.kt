package com.ht.calclock.util

import android.net.Uri
import android.text.TextUtils
import app.locale.LocaleManager
import com.ht.calclock.App
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.math.pow

object EmailValidator {
    // 定義 email 正則表達式
    @JvmField
    val EMAIL_REGEX = "^[_A-Za-z0-9-\\+]{2,}(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"

    @JvmStatic
    fun isValidEmail(email: String): Boolean {
        // The pattern string is compiled again on every call; the whole string must match.
        return email.matches(EMAIL_REGEX.toRegex())
    }

    /**
     * A null source gives false, a null target gives true, and otherwise the result is a plain
     * substring test.
     */
    fun containsText(source: String?, target: String?): Boolean = source?.run {
        target?.let { return contains(it) } ?: return true
    } ?: false

    fun formatSize(sizeInBytes: Double): String {
        val b = BigDecimal(sizeInBytes)
        return when {
            sizeInBytes < 1024 -> "${sizeInBytes}B"
            sizeInBytes < 1024.0.pow(2) -> "${b.divide(BigDecimal(1024), 2, RoundingMode.HALF_UP).setScale(2, RoundingMode.HALF_UP).toDouble()}KB"
            else -> "${b.divide(BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP).setScale(2, RoundingMode.HALF_UP).toDouble()}MB"
        }
    }

    fun formatFileSize(sizeInBytes: Long): String {
        return formatSize(sizeInBytes.toDouble())
    }


    fun formatProgress(sizeInBytes: Long, totalSizeInBytes: Long): String {
        return "${formatSize(sizeInBytes.toDouble())}/${formatSize(totalSizeInBytes.toDouble())}"
    }


    /**
     * Treats the value as seconds from midnight in GMT+0, so 3661 gives "01:01:01". Counts of 24
     * hours or more wrap around: 90000 gives "01:00:00".
     */
    fun formatTimeOfDay(seconds: Long): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", LocaleManager.getLocale(App.AppContextHolder2.context))
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
        return simpleDateFormat.format(seconds * 1000)
    }

    /**
     * For "a/b/c" this returns "c", and a trailing slash gives an empty result.
     */
    fun getLastSegment(url: String): String {
        // 找到倒数第一个斜线的位置
        if (TextUtils.isEmpty(url)) return ""
        val lastSlashIndex = url.lastIndexOf("/")
        if (lastSlashIndex < 0) return ""

        // 提取倒数第一个斜线后的部分
        return url.substring(lastSlashIndex + 1)
    }


    /**
     * For "a/b/c" this returns "a/b". A leading "/x" gives an empty result.
     */
    fun getParentUrl(url: String): String {
        if (TextUtils.isEmpty(url)) return ""

        // 找到倒数第一个斜线的位置
        val lastSlashIndex = url.lastIndexOf("/")
        if (lastSlashIndex < 0) return ""
        // 提取倒数第一个斜线前的部分
        return url.substring(0, lastSlashIndex)
    }

    /**
     * When the scheme is not file, the whole URI string is used as the path. The path must exist
     * on disk, or the result is an empty string.
     */
    fun getParentDirectory(uri: Uri?): String {
        if (uri == null) return ""
        val filePath = if ("file" == uri.scheme) {
            uri.path
        } else {
            uri.toString()
        }
        if (TextUtils.isEmpty(filePath)) return ""
        return File(filePath).apply { if (!exists()) return "" }.parent
    }


    /**
     * Empty input gives "", otherwise the host parsed by Uri, which may be null.
     */
    fun getHost2(url: String?): String? = if (TextUtils.isEmpty(url)) "" else Uri.parse(url).host


    /**
     * The result is cut at the first "?", so in "a?b?c" it is "b?c".
     */
    fun getQuery(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val queryIndex = url.indexOf("?")
        return if (queryIndex >= 0) {
            url.substring(queryIndex + 1)
        } else ""
    }


    fun stripQuery(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        val queryIndex = url.indexOf("?")
        return if (queryIndex >= 0) {
            url.substring(0, queryIndex)
        } else url
    }


    fun String?.isNullOrEmpty2() = this == null || this.isEmpty()

    /**
     * Because of "*" an empty string also counts as digits.
     */
    fun isDigits(string: String?): Boolean {
        val isNum: Pattern = Pattern.compile("^[0-9]*$")
        return isNum.matcher(string).matches()
    }

    /**
     * 根据用户名和邮箱长度，应用不同的脱敏规则。
     *
     * @param email 邮箱地址
     * @return 脱敏后的邮箱地址
     */
    fun maskEmail(email: String): String {
        // The cut is made at the first "@". Examples: "a@x" stays "a@x", "ab@x" becomes "a*@x",
        // "abc@x" becomes "a**@x", "abcd@x" becomes "a**d@x", "abcdef@x" becomes "a***f@x", and
        // "abcdefg@x" becomes "ab***fg@x".
        if (email.isBlank()) return email

        val atIndex = email.indexOf("@")
        if (atIndex <= 0) return email // 无效 email 格式

        val name = email.substring(0, atIndex)
        val domain = email.substring(atIndex)
        val nameLength = name.length

        return when {
            nameLength <= 2 -> {
                // 规则一：短用户名
                val firstChar = name.substring(0, 1)
                val stars = "*".repeat(nameLength - 1)
                "$firstChar$stars$domain"
            }
            nameLength == 3 -> {
                // 规则二：三字用户名
                val firstChar = name.substring(0, 1)
                val stars = "*".repeat(nameLength - 1)
                "$firstChar$stars$domain"
            }
            nameLength == 4 -> {
                // 规则三：四字用户名
                val firstChar = name.substring(0, 1)
                val stars = "*".repeat(nameLength - 2)
                val lastChar = name.substring(nameLength - 1)
                "$firstChar$stars$lastChar$domain"
            }
            nameLength in 5..6 -> {
                // 规则四：中等长度用户名
                val firstChar = name.substring(0, 1)
                val lastChar = name.substring(nameLength - 1)
                "$firstChar***$lastChar$domain"
            }
            else -> {
                // 规则五：长用户名
                val firstTwo = name.substring(0, 2)
                val lastTwo = name.substring(nameLength - 2)
                "$firstTwo***$lastTwo$domain"
            }
        }
    }

    /**
     * 替换路径中的父目录
     */
    fun replaceGrandparentDir(path: String?, newSegment: String): String? {
        path ?: return path
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(newSegment)) return path

        // Swaps the name of the immediate parent directory, so "/a/b/c/f.txt" with "n" gives
        // "/a/b/n/f.txt". The path needs at least two ancestors.
        val file = File(path)
        val grandparent = file.parentFile.parentFile
        val newPath = java.io.File(grandparent, "$newSegment${File.separator}${file.name}")
        return newPath.absolutePath
    }

    /**
     * 替换上上层目录
     */
    fun replaceGreatGrandparentDir(path: String?, newSegment: String): String? {
        path ?: return path
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(newSegment)) return path

        // Swaps the grandparent directory name, so "/a/b/c/f.txt" with "n" gives "/a/n/c/f.txt".
        // The path needs three ancestors.
        val file = File(path)
        val parentDir = file.parentFile  // ParentDir
        val grandDir = parentDir.parentFile // GrandDir
        val greatGrandDir = grandDir.parentFile

        val newPath = File(greatGrandDir, "$newSegment${File.separator}${parentDir.name}${File.separator}${file.name}")
        return newPath.absolutePath
    }

    /**
     * 删除字符串后缀
     */
    fun removeSuffix(origin: String, suffix: String): String {
        if (TextUtils.isEmpty(origin)) return origin
        // An empty suffix always matches, so origin is returned whole.
        return if (origin.endsWith(suffix)) {
            origin.substring(0, origin.length - suffix.length)
        } else {
            origin
        }
    }

    fun decodeUnicodeEscapes(origin: String): String {
        if (TextUtils.isEmpty(origin)) return origin

        // Group 1 is the full escape and group 2 holds its four hex digits.
        val pattern = Pattern.compile("(\\\\u([0-9a-fA-F]{4}))")
        val matcher = pattern.matcher(origin)
        var result = origin

        // Matching runs over the unchanged origin, while each replace rewrites every copy of that
        // escape in result. A repeated escape is therefore already gone by its later matches.
        while (matcher.find()) {
            val group = matcher.group(1) // \u1234
            val hex = matcher.group(2)   // 1234

            val decodedChar = hex.toInt(16).toChar()
            result = result.replace(group, decodedChar.toString())
        }
        return result
    }


}
