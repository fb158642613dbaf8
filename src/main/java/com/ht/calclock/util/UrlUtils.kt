/*
 * Finds URLs in free text and splits URL strings into scheme, origin, directory and path.
 * resolveLineUrl is the main path: it turns a line that is relative to a video URL into a full
 * URL, combining getUrlDirectory, getUrlOrigin, getUrlScheme, getUrlPath and commonPrefix. These
 * helpers work on plain string indices and use java.net.URL only inside getUrlOrigin. No state is
 * kept between calls.
 */
package com.ht.calclock.util

import android.text.TextUtils
import java.net.URL
import java.util.regex.Pattern

object UrlUtils {

    const val URL_PATTERN =
        "(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\((?:[^\\s()<>]|(?:\\([^\\s()<>]+\\)))?\\))+(?:\\((?:[^\\s()<>]+|(?:\\([^\\s()<>]+\\)))?\\)|[^\\s`!()\\[\\]{};:'\".,<>?«»“”‘’]))"

    /**
     * 将给定的文本中的网址完整提取
     */
    fun extractUrls(text: String): List<String> {
        val urls = mutableListOf<String>()
        val pattern = Pattern.compile(URL_PATTERN, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(text)
        // Matches are collected in text order without overlap; text with no match gives an empty
        // list.
        while (matcher.find()) {
            val url = matcher.group()
            urls.add(url)
        }
        return urls
    }

    /**
     * 提取url的文件目录部分，即最后一个"/"及其之前的部分。
     * 例如
     * getUrlDirectory("https://host.example/1111223/hls/a.m3u8") =
     * getUrlDirectory("https://host.example/1111223/hls/") =
     * "https://host.example/1111223/hls/"
     * 不含"/"时原样返回。
     */
    fun getUrlDirectory(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }

        // A url with no '/' is returned unchanged, and 'a/b' gives 'a/'.
        val index = url.lastIndexOf("/")
        return if (index != -1) {
            url.substring(0, index + 1)
        } else {
            url
        }
    }

    /**
     * 提取给定url的原始部分（即不含文件还有文件夹的部分，包括scheme://domain/或scheme://domain:port/两部分）
     */
    fun getUrlOrigin(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }

        try {
            // java.net.URL throws MalformedURLException for schemes it has no handler for, and
            // that sends the call to the string-based catch branch below.
            val a = URL(url)
            return if (a.host != null) {
                val startIndex = url.indexOf(a.host)
                if (startIndex != -1) {
                    if (a.port != -1) {
                        url.substring(0, startIndex + a.host.length) + ":" + a.port + "/"
                    } else {
                        url.substring(0, startIndex + a.host.length) + "/"
                    }
                } else {
                    url
                }
            } else {
                url
            }
        } catch (e: Exception) {
            // Cuts after the first '/' that follows '://', or appends '/' when there is no path;
            // without '://' the url is returned unchanged.
            val schemeEnd = url.indexOf("://")
            if (schemeEnd != -1) {
                val pathStart = url.indexOf('/', schemeEnd + 3)
                return if (pathStart != -1) url.substring(0, pathStart + 1) else "$url/"
            }
        }
        return url
    }

    /**
     * 给定两个网址，提取它们的最长公共前缀
     * 例如 commonPrefix("http://a.a.a/abc.m3u8", "http://a.a.a/0001/abcd.key") = "http://a.a.a/" = getUrlOrigin("http://a.a.a/xxx") = getUrlDirectory("http://a.a.a/xxx.m3u8")
     * 例如 commonPrefix("http://a.a.a:123/abc.m3u8", "http://a.a.a:123/0001/abcd.key") = "http://a.a.a:123/"
     */
    fun commonPrefix(str1: String, str2: String): String {
        if (TextUtils.isEmpty(str1)) {
            return ""
        }
        if (TextUtils.isEmpty(str2)) {
            return ""
        }
        if (TextUtils.equals(str1, str2)) {
            return str1
        }
        var count = 0
        val value1 = str1.toCharArray()
        val value2 = str2.toCharArray()
        // Compares char by char up to the shorter length: '/a/b.ts' and '/a/c.ts' stop at index 3
        // and give '/a/'.
        while (count < value1.size && count < value2.size && value1[count] == value2[count]) {
            count++
        }
        return str1.substring(0, count)
    }

    /**
     * 将 line 相对于视频地址 videoUrl 解析为一个完整的 URL 并返回。
     */
    fun resolveLineUrl(videoUrl: String, line: String): String {
        if (TextUtils.isEmpty(videoUrl)) {
            return ""
        }
        if (TextUtils.isEmpty(line)) {
            return ""
        }

        // compatible for local media
        if (videoUrl.startsWith("file://") || videoUrl.startsWith("/")) {
            // For local media the result is videoUrl itself, and line is not applied.
            return videoUrl
        }

        val baseUrl = getUrlDirectory(videoUrl)
        var baseOrigin = getUrlOrigin(videoUrl)
        if (line.startsWith("//")) {
            // host相对地址
            return "${getUrlScheme(videoUrl)}:$line"
        }

        if (line.startsWith("/")) {
            // 基于root的相对地址
            val commonPrefix = commonPrefix(getUrlPath(videoUrl), line)
            baseOrigin = if (baseOrigin.endsWith("/")) {
                baseOrigin.substring(0, baseOrigin.length - 1)
            } else {
                baseOrigin
            }
            return baseOrigin + commonPrefix + line.substring(commonPrefix.length)
        }

        // 基于current的相对地址
        return if (line.startsWith("http")) {
            // 绝对地址
            line
        } else {
            // 相对地址
            "$baseUrl$line"
        }
    }

    /**
     * 提取给定url的scheme（即形如 http/https）部分
     */
    private fun getUrlScheme(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // A url without '://' has no scheme and gives an empty string.
        val index = url.indexOf("://")
        return if (index != -1) {
            url.substring(0, index)
        } else {
            ""
        }
    }

    /**
     * 给定一个url如"https://host.example/aaa/992/cc.m3u8"，提取其在domain之后的部分，即
     * "/aaa/992/cc.m3u8"。如果没有端口，使用getUrlOrigin返回 {scheme://domain/}，如果含了
     * 端口，会返回 {scheme://domain:port/}。
     */
    fun getUrlPath(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }

        var part = url
        val urlOrigin = getUrlOrigin(url)
        if (!TextUtils.isEmpty(urlOrigin)) {
            part = url.substring(urlOrigin.length - 1)
        }
        return part
    }
}
