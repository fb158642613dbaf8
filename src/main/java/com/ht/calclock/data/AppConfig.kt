/*
 * Keeps the app's persisted settings as properties of one singleton, backed by a preference store
 * named "app_config". Each varOf property reads and writes its own stored value through that
 * delegate. Some values are stored as strings and exposed through computed properties. Maps and
 * lists are converted to and from JSON with Gson, and the password passes through AesCipher. The
 * list getters build a new list from storage on every read, so a change persists only through the
 * matching set function or setter, and the ...Null functions clear a list by storing an empty
 * string.
 */
package com.ht.calclock.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.AesCipher
import com.ht.calclock.util.datastore.DataStoreProvider
import com.ht.calclock.util.datastore.PreferenceStore
import com.ht.calclock.widget.caclute.CalcuItem
import app.config.AppConfig3
import java.io.StringReader

object AppConfig : DataStoreProvider by PreferenceStore("app_config") {

    /**
     * These two flags are plain fields, not varOf delegates, so they live only in memory and
     * return to false whenever the process starts again.
     */
    var needRecordNewUserFilePermissionCallBack = false
    var needRecordNewUserNotificationPermissionCallBack = false

    //是否是第一次启动
    var isFirstLaunch by varOf(default = false)
    var isShowedPermissionDialog by varOf(default = false)
    var initAppTime by varOf(default = 0L) //首次启动时间
    var uninstallCofTime by varOf(default = 0L) //卸载监控返回时间
    var hasGetConfigTime by varOf(default = 0L) //config返回时间
    var registerTime by varOf(default = 0L) //应用注册回时间

    /**
     * Holds the JSON text behind appDeletePkgMap. An empty string means there are no entries.
     */
    var appSyncPkgMap by varOf("appSyncPkgMap", "")

    /**
     * The getter returns an empty map when nothing is stored and otherwise parses the JSON each
     * time it is read. A stored literal JSON null would make fromJson return null, and the !!
     * would then throw. The setter replaces the whole stored map, so a caller must read the map,
     * change a copy and assign the result.
     */
    var appDeletePkgMap: Map<String, Int>
        get() = if (appSyncPkgMap.isEmpty())
            mutableMapOf()
        else
            Gson().fromJson<Map<String, Int>>(appSyncPkgMap, object : TypeToken<Map<String, Int>>() {}.type)!!
        set(value) {
            appSyncPkgMap = Gson().toJson(value)
        }

    //是否点击了已有评价
    var hasRate by varOf("hasRate_20240617", false)
    var enterTimes by varOf("enterTimes_20240617", 0)
    var giveDate by varOf("giveDate_20240617", 0L)

    var isBecameBackground by varOf(default = false)

    // Stored encrypted; PSD exposes the plain value
    private var psd by varOf("psd_20240416", "")
    /**
     * Reads decrypt the stored string on every access, and writes encrypt the value before storing
     * it. Both calls pass the same two fixed arguments, so a value written by the setter is what
     * the getter decrypts.
     */
    var PSD: String
        get() = AesCipher.decrypt(psd, "_calc_lock_key_s", "_calc_lock_2024_")
        set(value) {
            psd = AesCipher.encrypt(value, "_calc_lock_key_s", "_calc_lock_2024_")
        }
    var isFirstTimeUnlocking by varOf(default = true)
    private var calculatorItemList by varOf(default = "")
    /**
     * Parses calculatorItemList anew on each access, or returns an empty list when nothing is
     * stored. Adding to the returned list changes nothing in storage.
     */
    val calculatorHistory: ArrayList<CalcuItem>
        get() {
            return calculatorItemList.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson<ArrayList<CalcuItem>>(
                    it, object : TypeToken<ArrayList<CalcuItem>>() {}.type
                )
            } ?: arrayListOf()
        }

    /**
     * Reads the stored history, inserts the new item at index 0 and writes the whole list back, so
     * the newest entry comes first. For example, stored [A, B] plus C becomes [C, A, B].
     */
    fun setCalculatorHistory(calcuItem: CalcuItem) {
        val list = calculatorHistory.apply { add(0, calcuItem) }
        val jsonObject = Gson().toJson(list)
        calculatorItemList = jsonObject
    }

    /**
     * Stores an empty string, which the calculatorHistory getter reads back as an empty list.
     */
    fun setCalculatorHistoryNull() {
        calculatorItemList = ""
    }

    var isShowReplaceIconDialog by varOf(default = false)
    var isHomeGuide by varOf(default = false)
    var replaceAlias by varOf(default = "com.ht.calclock.ui.activity.SplashActivity")
    var operateDatabaseDB by varOf(default = false)
    var canBackupDB by varOf(default = false)
    var restoreDB by varOf(default = false) //是否恢复DB数据
    var shareDay by varOf(default = 0L)
    var clearInvalidRecordDays by varOf(default = 7) //第几天清理无效记录通知
    var validFileName by varOf(default = "valid")
    var moveTaskUUid by varOf(default = "")
    var deleteTaskUUid by varOf(default = "")
    var importTaskUUid by varOf(default = "")
    var exportTaskUUid by varOf(default = "")
    var importUriTaskUUid by varOf(default = "")
    var isShowImportSuccessDialog by varOf(default = false)
    var isNeverAskCameraPermission by varOf(default = false)
    var isNeverAskFilePermission by varOf(default = false)
    var isShowedVideoPlayGuide by varOf(default = false)
    var lastVolume by varOf(default = -1)
    var isClosedVideoVolume by varOf(default = false)
    var isIntruderSelfieOpen by varOf(default = false)
    var newestIntruderSelfiePhoto by varOf(default = "")
    var language by varOf(default = "")
    var biometricEnable by varOf(default = false)

    var vibrationEnable by varOf(default = true)

    var userEmail by varOf(default = "")
    var config by varOf(default = "")
    var uninstallList by varOf(default = "")
    var deviceId by varOf(default = "")
    var setEmailDotClicked by varOf(default = false)

    private var exportList by varOf(default = "")

    /**
     * Works like calculatorHistory, parsing exportList on each read or returning an empty list
     * when it is empty.
     */
    val exportFileMasks: ArrayList<FileMaskInfo>
        get() {
            return exportList.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson<ArrayList<FileMaskInfo>>(it, object : TypeToken<ArrayList<FileMaskInfo>>() {}.type)
            } ?: arrayListOf()
        }

    /**
     * Prepends the item and rewrites the whole JSON list, so the most recently added mask sits at
     * index 0.
     */
    fun setExportList(info: FileMaskInfo) {
        val list = exportFileMasks.apply { add(0, info) }
        val jsonObject = Gson().toJson(list)
        exportList = jsonObject
    }

    fun setExportListNull() {
        exportList = ""
    }

    private var deleteList by varOf(default = "")
    /**
     * Works like exportFileMasks but reads from deleteList.
     */
    val deleteFileMasks: ArrayList<FileMaskInfo>
        get() {
            return deleteList.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson<ArrayList<FileMaskInfo>>(it, object : TypeToken<ArrayList<FileMaskInfo>>() {}.type)
            } ?: arrayListOf()
        }

    /**
     * Prepends the item to the deleted-mask list and stores the whole list again as JSON.
     */
    fun setDeleteList(info: FileMaskInfo) {
        val list = deleteFileMasks.apply { add(0, info) }
        val jsonObject = Gson().toJson(list)
        deleteList = jsonObject
    }

    fun setDeleteListNull() {
        deleteList = ""
    }

    var searchEngine by varOf("searchEngine240611", "")
    var searchHistory by varOf("searchHistory240611", "")

    var hotSearch by varOf("hotSearch240611", "")

    /**
     * Its key is hotSearch's key with "_int" appended, so the two values are stored separately.
     */
    var hotSearchIndex by varOf("hotSearch240611_int", 0)
    var homeRecommend by varOf("recommendHome240611", "")
    var downLoadIconTip by varOf("downLoadIconTip2", 0)
    var lastDownVideoFold by varOf("lastDownVideoFold240611", "Default")
    var lastDownImageFold by varOf("lastDownImageFold240611", "Default")
    var downLoadMaxTask by varOf("downLoadMaxTask", 3)
    var isDownloadOnlyThroughWiFi by varOf("isDownloadOnlyThroughWiFi", false)
    var isDownloadSetting by varOf("isDownloadSetting", false)
    var downLoadNumberOfNotifications by varOf("downLoadNumberOfNotifications", 3)
    var sniffWhitelist by varOf("sniffWhitelist", "")
    var sniffIsSucByJs by varOf("sniffIsSucByJs240611", false)
    var isDownloadImageExistence by varOf("isDownloadImageExistence", false)
    var isDownloadCopyrightExistence by varOf("isDownloadCopyrightExistence", false)
    var repetitiveCompensationDB by varOf("repetitiveCompensationDB", false)
    var isDownloadGuide by varOf("isDownloadGuide_20240611", false)
    var isShowDownloadManagementDot by varOf("key_download_management_dot", false)
    var isJs by varOf("is_js_20240613", false)
    var first_share_file_by_download by varOf("first_share_file_by_download", 0)
    var ad_block_white_list by varOf("ad_block_white_list", "")
    var time_ad_interstitial by varOf("time_ad_interstitial", 0L)

    var driveTokenTime by varOf(default = 0L)
    var gdEmail by varOf(default = "")
    var gdPhotoUrl by varOf(default = "")
    var gdTotalSize by varOf(default = 0L)
    var gdAppUsedSize by varOf(default = 0L)
    var gdUsedSize by varOf(default = 0L)

    var gdFileId by varOf(default = "")
    var gdLastSyncTime by varOf(default = 0L)

    var isAutomaticSync by varOf(default = true)
    var isSyncOnlyWiFi by varOf(default = true)
    var singleFileSize by varOf(default = 1)

    var drivePicSync by varOf(default = true)
    var driveVideoSync by varOf(default = true)
    var driveAudioSync by varOf(default = true)
    var driveDocSync by varOf(default = true)
    var driveFileSync by varOf(default = true)

    var isExampleNoteCreated by varOf(default = false) //默认没有创建示例笔记
    var showOldFileRecovery by varOf(default = false)
    var txtPreviewFontSize by varOf(default = 16) // text preview size in sp, 8 to 30

    // Default note folders, stored as a JSON array
    private var _noteFolder by varOf(
        default = AppConfig3.encodedTags.joinToString(
            separator = ",",
            prefix = "[",
            postfix = "]"
        ) { "\"$it\"" }
    )

    var driveNoteSync by varOf(default = true)

    private var _unusedCloudFileIds by varOf(default = "")

    /**
     * The stored default is built by quoting each AppConfig3.encodedTags entry and joining the
     * entries with commas inside brackets. For example, tags x and y give ["x","y"]. The getter
     * parses that text with a lenient JsonReader and returns an empty list only when the stored
     * string is empty. The setter overwrites the stored value with Gson's JSON output, which
     * replaces that default.
     */
    var noteFolders: List<String>
        get() {
            return if (_noteFolder.isEmpty()) emptyList() else {
                val reader = JsonReader(StringReader(_noteFolder))
                reader.isLenient = true
                val list: List<String> =
                    Gson().fromJson(reader, object : TypeToken<List<String>>() {}.type)
                return list
            }
        }
        set(value) {
            _noteFolder = Gson().toJson(value)
        }

    /**
     * An empty stored string reads as an empty list. Otherwise the text is parsed with Gson
     * directly, without the lenient reader that noteFolders uses. The setter stores Gson JSON, so
     * listOf("a") is saved as ["a"].
     */
    var unusedCloudFileIds: List<String>
        get() {
            return if (_unusedCloudFileIds.isEmpty()) emptyList() else {
                val list: List<String> =
                    Gson().fromJson(_unusedCloudFileIds, object : TypeToken<List<String>>() {}.type)
                return list
            }
        }
        set(value) {
            _unusedCloudFileIds = Gson().toJson(value)
        }
}
