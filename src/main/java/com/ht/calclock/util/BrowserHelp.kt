/*
 * Acts as one shared browser helper, created lazily through getInstance. It classifies and
 * normalises URLs and builds search URLs. It derives a registrable host from the public suffix
 * database plus a ccTLD list read from assets. It saves page icons as PNG files named by the URL
 * hash for bookmarks and history, and keeps search history and sniff and ad whitelists as JSON
 * strings in AppConfig. Order matters: getRegistrableHost returns its input unchanged until
 * loadCcTlds has filled ccTldList, and isPossibleUrl only recognises TLDs after getTldList has
 * filled tldList.
 */
package com.ht.calclock.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import com.drake.net.Get
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.App
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.SearchEngineData
import com.ht.calclock.network.data.BaseResponse
import com.ht.calclock.room.BookmarkInfo
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.History
import com.ht.calclock.room.getAppDb
import com.ht.calclock.widget.view.XWebView
import app.config.AppConfig3
import app.converter.ResponseConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import java.io.File
import java.lang.reflect.Method
import java.net.URI
import java.net.URLEncoder

class BrowserHelp {
    /**
     * Set through setWebView; clearWebData clears this view's cache instead of creating and
     * destroying a temporary one.
     */
    private var webView: XWebView? = null
    /**
     * Time of the last successful remote fetch; 0 means never, so the first call always passes the
     * one-hour check.
     */
    private var sniffWhitelistTime = 0L
    private var adWhitelistTime = 0L

    /**
     * Filled on an IO coroutine while getRegistrableHost may read it from other threads; entries
     * are bare labels compared with the last label of a domain.
     */
    private val ccTldList: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    /**
     * isPossibleUrl looks up "." plus a label here, so only entries written with a leading dot can
     * match.
     */
    private val tldList = mutableListOf<String>()
    /**
     * Returned as the live list by getFileMasks, so callers see later reloads.
     */
    private val fileMasks: MutableList<FileMaskInfo> = mutableListOf()

    companion object {
        @Volatile
        private var instance: BrowserHelp? = null

        val logTag: String = BrowserHelp::class.java.simpleName

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second null check inside the lock stops two threads from each creating one.
        fun getInstance(): BrowserHelp {
            return instance ?: synchronized(this) {
                instance ?: BrowserHelp().also { instance = it }
            }
        }

    }

    /** 解析map string是否包含map.*/
    fun parseJsonMap(jsonString: String?): Map<String, String> {
        // Null, empty text, the JSON text "null" and an empty object all yield this fresh empty
        // map.
        val emptyMap = mutableMapOf<String, String>()
        if (jsonString.isNullOrEmpty()) return emptyMap

        val type = object : TypeToken<Map<String, String>>() {}.type
        // The JSON text "null" parses to null.
        val map: Map<String, String>? = Gson().fromJson(jsonString, type)
        return if (!map.isNullOrEmpty()) {
            map
        } else {
            emptyMap
        }
    }

    /** host是否在嗅探白名单中.*/
    fun isSniffWhitelisted(url: String): Boolean {
        val host = getRegistrableHost(url)
        return getSniffWhitelist().any { host.contains(it) }
    }

    /** 创建书签.*/
    fun createBookmark(title: String, url: String, bitmap: Bitmap?): BookmarkInfo {
        // The icon path is stored even when the bitmap is null or the file already existed.
        val saveInfo = saveBitmapToFile(url, bitmap)
        val createdAt = System.currentTimeMillis()
        return BookmarkInfo(null, title, url, saveInfo.first, createdAt, 0L, 1)
    }

    /** 创建历史记录.*/
    fun createHistory(title: String, url: String, bitmap: Bitmap?): History {
        val saveInfo = saveBitmapToFile(url, bitmap)
        val createdTime = System.currentTimeMillis()
        return History(
            id = null,
            historyTitle = title,
            historyUrl = url,
            historyIcon = saveInfo.first,
            historyLastTime = createdTime
        )
    }


    /** 加载 CcTlds.*/
    fun loadCcTlds(context: Context): Job {
        // Called again by getRegistrableHost on every lookup while the list is empty; the lock and
        // isEmpty check keep repeated calls from loading twice.
        return GlobalScope.launch(Dispatchers.IO) {
            // 异步初始化静态资源
            synchronized(ccTldList) {
                if (ccTldList.isEmpty()) {
                    val loaded = mutableListOf<String>()
                    val ccTLDsFile = "ccTLD.txt"
                    // If the asset can't be read, the list stays empty and the next host lookup
                    // launches another load.
                    FileUtil.readAssetText(context, ccTLDsFile)?.split("\n")?.forEach {
                        if (it.isNotEmpty()) {
                            loaded.add(it)
                        }
                    }
                    // Filled in one addAll from a local list, so readers see either no entries or
                    // all of them.
                    ccTldList.addAll(loaded)
                }
            }
        }
    }

    /** webview版本是否过时.*/
    fun isOldWebView(context: Context): Boolean {
        return try {
            val webViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
            if (webViewPackage != null) {
                LogHelper.debugWithTag(
                    logTag,
                    "webView版本获取成功 name:${webViewPackage.versionName} code:${webViewPackage.versionCode}"
                )
                // Any versionCode below this fixed value counts as old; a null package or an
                // exception counts as not old.
                if (webViewPackage.versionCode < 386509205) {
                    return true
                }
            } else {
                LogHelper.debugWithTag(logTag, "webView版本获取为空")
            }
            false
        } catch (e: Exception) {
            LogHelper.debugWithTag(logTag, "webView版本获取失败 msg:${e.message}")
            false
        }
    }

    /** 图片链接.*/
    fun isImageUrl(url: String): Boolean {
        val imageRegex =
            "https?://[^\\s\"]+\\.(png|jpg|jpeg|gif|bmp|tiff|tif|webp)".toRegex()
        return imageRegex.matches(url)
    }


    /** 视频链接.*/
    fun isVideoUrl(url: String): Boolean {
        val videoRegex =
            "https?://[^\\s\"]+\\.(mp4|m4v|3gp|webm|mov|ogg|ogv|avi|flv|swf|wmv)".toRegex()
        return videoRegex.matches(url)
    }

    @SuppressLint("DiscouragedPrivateApi", "ObsoleteSdkInt")
    fun setUniversalAccessFromFile(webView: WebView, enabled: Boolean) {
        try {
            // Looked up by reflection; if the lookup or the call fails, the trace is printed and
            // the setting stays as it was.
            val method: Method = WebSettings::class.java.getMethod(
                "setAllowUniversalAccessFromFileURLs",
                Boolean::class.javaPrimitiveType
            )
            method.invoke(webView.settings, enabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadFileMasks() {
        // Returning here leaves any earlier contents in place rather than clearing them.
        if (!AppConfig.canBackupDB) {
            return
        }
        fileMasks.clear()
        try {
            val list = getAppDb().getFileDao().loadAll()
            fileMasks.addAll(list)
        } catch (e: Exception) {
            // A database failure leaves the list empty, never half filled.
            fileMasks.clear()
        }
    }

    fun saveSearchEngine(engine: String) {
        AppConfig.searchEngine = engine
    }

    fun setWebView(web: XWebView?) {
        this.webView = web
    }

    fun hasHttpScheme(text: String): Boolean {
        return text.contains("http://") || text.contains("https://")
    }

    /**  可能网址 */
    fun isPossibleUrl(text: String): Boolean {
        if (hasHttpScheme(text)) {
            return true
        }
        if (!text.contains(".")) {
            LogHelper.debugWithTag(logTag, "可能网址 不包含.")
            return false
        }
        // Example: "example.com" gives "com" and looks up ".com"; "a." gives an empty last part
        // and returns false.
        val last = text.split(".").last()
        if (last.isEmpty()) {
            LogHelper.debugWithTag(logTag, "可能网址 最后的.为null")
            return false
        }
        LogHelper.debugWithTag(logTag, "可能网址 last:${last}")
        val tldList = tldList
        return tldList.contains(".${last}")
    }

    /** 保存bitmap to file.*/
    fun saveBitmapToFile(
        url: String,
        bitmap: Bitmap?,
        bitmapPath: String = "",
        customSuffixName: String = ""
    ): Pair<String, Boolean> {
        // There are three path cases. A thumbnail path gets only the hash, with no suffix. An
        // empty path uses the icon directory plus hash plus ".png", or plus the custom suffix. Any
        // other path uses that path plus the same ending. The same URL always maps to the same
        // file.
        val filePath = if (bitmapPath.contains(AppConfig3.thumbnailPath)) {
            "$bitmapPath${TimeZoneHelper.sha256Hex(url)}"
        } else if (bitmapPath.isEmpty()) {
            "${AppConfig3.bitmapIconPath}${TimeZoneHelper.sha256Hex(url)}${if (customSuffixName.isNotEmpty()) customSuffixName else ".png"}"
        } else {
            "$bitmapPath${TimeZoneHelper.sha256Hex(url)}${if (customSuffixName.isNotEmpty()) customSuffixName else ".png"}"
        }

        if (bitmap == null) {
            // The second value is false whenever nothing was written.
            return Pair(filePath, false)
        }
        val iconFile = File(filePath)
        if (iconFile.exists()) {
            LogHelper.debugWithTag(logTag, "bitmap 存储过")
            return Pair(filePath, false)
        }
        // Only the icon directory is created, even when filePath lies under another bitmapPath.
        val path = AppConfig3.bitmapIconPath
        FileUtil.makeDirectories(path)
        try {
            iconFile.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, it)
                it.flush()
                it.close()
            }
            LogHelper.debugWithTag(logTag, "bitmap储存成功:${filePath}")
        } catch (e: java.io.IOException) {
            LogHelper.debugStatic(logTag, "bitmap转换png文件失败")
        }
        // Returns true once a write was attempted, including after a caught IOException.
        return  Pair(filePath, true)
    }

    fun formatSize(size: Long): String {
        // Example: 1536 bytes gives 1.5 KB; 3,145,728 bytes gives 3072 KB, so it reports 3 M. The
        // digits shown depend on formatDecimal.
        val kb = size / 1024.0
        return if (kb < 1024) {
            "${TimeZoneHelper.formatDecimal(kb)} KB"
        } else {
            val mb = kb / 1024.0
            "${TimeZoneHelper.formatDecimal(mb)} M"
        }
    }

    /** 保存搜索历史.*/
    fun saveSearchHistory(keyword: String?, isAdd: Boolean) {
        if (keyword.isNullOrEmpty()) {
            return
        }
        val list = mutableListOf<String>()
        getSearchHistory().forEachIndexed { index, item ->
            if (index <= 9 && item != keyword) { //新的添加到前部
                list.add(item)
            }
        }
        if (isAdd) {
            list.add(0, keyword)
        }
        val jsonString = Gson().toJson(list)
        AppConfig.searchHistory = jsonString
    }

    fun clearWebData(context: Context) {
        val webStorageManager = WebStorage.getInstance()
        webStorageManager.deleteAllData()
        // With no registered view, a temporary one is built for clearCache(true), which also drops
        // disk files, and then destroyed.
        val web = webView ?: XWebView(context)
        web.clearCache(true)
        if (web !== webView) {
            web.destroy()
        }
    }

    /** Cookies清除.*/
    fun clearCookies() {
        val manager = CookieManager.getInstance()
        // Null callbacks mean the asynchronous removals report no result.
        manager.removeAllCookies(null)
        manager.removeSessionCookies(null)
    }

    fun ensureScheme(url: String, https: Boolean = false): String {
        if (hasHttpScheme(url)) {
            return url
        } else {
            return if (https) {
                "https://$url"
            } else {
                "http://$url"
            }
        }
    }

    /** 查找视频链接.*/
    fun findVideoUrls(text: String): List<String> {
        val pattern =
            "https?://[^\\s\"]+\\.(mp4|m4v|3gp|webm|mov|ogg|ogv|avi|flv|swf|wmv)".toRegex()
        // Unlike isVideoUrl, this finds every match inside longer text. Each match ends at an
        // extension, so a query string after it is left out.
        return pattern.findAll(text).map { it.value }.toList()
    }

    /** 广告异常列表.*/
    fun fetchAdExceptionList() {
        val now = System.currentTimeMillis()
        val diff = now - adWhitelistTime
        LogHelper.debug("获取广告白名单 diff:$diff")
        // Skips the fetch within an hour of the last success. The time is set only on a non-empty
        // success, so failures or empty answers allow a retry on the next call.
        if (diff < (1000 * 3600)) {
            LogHelper.debug("获取广告白名单已经加载过 diff:$diff")
            return
        }
        CoroutineLauncher.launch {
            val reqApi = "https://config.example/api/v1/pub-config"
            Get<List<String>>(reqApi) {
                param("type", "filter-ads-white")
            }.await()
        }.success {
            if (it.isNullOrEmpty()) {
                return@success
            }
            adWhitelistTime = now
            AppConfig.ad_block_white_list = Gson().toJson(it)
            LogHelper.debug("获取广告白名单成功:${it}")
        }.error {
            LogHelper.debug("获取广告白名单失败:${it.message}")
        }
    }

    fun getCacheSize(): String {
        val webViewPath = AppConfig3.webViewPath
        val size = FileUtil.getDirectorySize(File(webViewPath))
        // Anything up to 50 KB (51,200 bytes) is reported as "0 KB".
        return if (size > 50 * 1024) formatSize(size) else "0 KB"
    }

    fun getFileMasks() = fileMasks

    /** 获取搜索历史.*/
    fun getSearchHistory(): List<String> {
        val list = mutableListOf<String>()
        // Reads back at most ten entries; a null or empty stored string gives an empty list.
        AppConfig.searchHistory?.run {
            if (this.isNotEmpty()) {
                val type = object : TypeToken<List<String>>() {}.type
                val lst: List<String> = Gson().fromJson(this, type)
                lst.forEachIndexed { index, item ->
                    if (index <= 9) {
                        list.add(item)
                    }
                }
            }
        }
        return list
    }

    fun getRegistrableHost(url: String): String {
        // Until the ccTLD list is loaded, the input comes back unchanged and a load is started in
        // the background.
        if (ccTldList.isEmpty()) {
            // 异步初始化静态资源
            loadCcTlds(App.context)
            return url
        }
        val value = runCatching {
            android.net.Uri.parse(url)
                .host?.let {
                    PublicSuffixDatabase.get().getEffectiveTldPlusOne(it)?.let { tldPlusOne ->
                        // 获取最后一个点后面的部分作为“ccTld”
                        val labels = tldPlusOne.split(".")
                        val labelCount = labels.size
                        if (labelCount > 2) {
                            labels.last().let { ccTld ->
                                if (ccTldList.contains(ccTld)) {
                                    // 如果是 ccTLD，则去掉末尾的ccTLD
                                    tldPlusOne.substring(0, tldPlusOne.length - ccTld.length - 1)
                                } else {
                                    tldPlusOne
                                }
                            }
                        } else {
                            tldPlusOne
                        }
                    }
                }
        }.getOrNull() ?: url
        LogHelper.debugWithTag(logTag, "获取url Host:$value url:$url")
        return value
    }

    fun getFirstLetter(url: String): String {
        var first = "w"
        try {
            val host = URI(url).host
            if (host != null) {
                val firstLetters = host.split(".")
                first = if (firstLetters.isEmpty()) {
                    return first
                } else if (firstLetters.size <= 2) {
                    firstLetters[0][0]
                } else {
                    firstLetters[1][0]
                }.toString()
            } else {
                LogHelper.debugWithTag(logTag, "获取首字母失败,没有host")
            }
        } catch (e: Exception) {
            LogHelper.debugStatic(logTag, "获取首字母失败,$e")
        }
        return first.uppercase()
    }

    fun getSearchEngine(): SearchEngineData {
        val engines = AppConfig3.searchEngines
        val currentEngine = AppConfig.searchEngine ?: ""
        // 检查当前引擎是否在引擎列表中
        val matchingEngine = engines.find { it.name == currentEngine }
        // Falls back to the first configured engine when the saved name is missing or unknown; an
        // empty engine list throws here.
        return matchingEngine ?: engines[0]
    }

    fun buildSearchUrl(word: String): String {
        // Uses the one-argument encode, so spaces become "+". Example: "a b" appends "a+b" to the
        // engine's baseLink.
        return getSearchEngine().baseLink + URLEncoder.encode(word)
    }

    /** 获取白名单.*/
    fun getSniffWhitelist(): MutableList<String> {
        val list = mutableListOf<String>()
        AppConfig.sniffWhitelist?.run {
            if (this.isNotEmpty()) {
                val type = object : TypeToken<List<String>>() {}.type
                val lst: List<String>? = Gson().fromJson(this, type)
                if (!lst.isNullOrEmpty()) {
                    list.addAll(lst)
                }
            }
        }
        // Added on every call, even if the stored list already has it; duplicates don't affect the
        // any() check.
        list.add("youtube")
        return list
    }

    /** 更新嗅探白名单.*/
    fun updateSniffWhitelist(context: Context) {
        val now = System.currentTimeMillis()
        val diff = now - sniffWhitelistTime
        LogHelper.debug("云控嗅探白名单 diff:$diff")
        // Uses the same one-hour throttle as the ad list. The time is updated only when the
        // response code is the string "200", and without an error handler a failed request just
        // leaves it unchanged.
        if (diff < (1000 * 3600)) {
            LogHelper.debug("云控嗅探白名单已经加载过 diff:$diff")
            return
        }
        CoroutineLauncher.launch {
            val reqApi = "https://config.example/api/v1/pub-config"
            Get<BaseResponse<List<String>>>(reqApi) {
                converter = ResponseConverter()
                param("type", "browser-sniff-block")
            }.await()
        }.success {
            if (it == null) {
                return@success
            }
            if (it.code == "200") {
                sniffWhitelistTime = now
                val value = Gson().toJson(it.data)
                AppConfig.sniffWhitelist = value
                LogHelper.debug("云控嗅探白名单 成功:$value")
            } else {
                LogHelper.debug("云控嗅探白名单 失败:$it")
            }
        }
    }

    fun getTldList(context: Context): MutableList<String> {
        // Reads the asset on the calling thread once, then serves the cached list unless the file
        // yielded no lines.
        if (tldList.isEmpty()) {
            val tldsFile = "TLDs.txt"
            FileUtil.readAssetText(context, tldsFile)?.split("\n")?.forEach {
                if (it.isNotEmpty()) {
                    tldList.add(it)
                }
            }
        }
        return tldList
    }

    fun getWebViewVersion(context: Context): String {
        return try {
            val webViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
            if (webViewPackage != null) {
                // An empty string stands for a missing package, a missing versionName or a failed
                // lookup.
                webViewPackage.versionName ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            LogHelper.debugWithTag(logTag, "webView版本获取失败 msg:${e.message}")
            ""
        }
    }

    fun getWebView(): XWebView? {
        // Returns the view given to setWebView, or null if none was set.
        return webView
    }
}
