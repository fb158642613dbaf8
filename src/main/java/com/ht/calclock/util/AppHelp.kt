package com.ht.calclock.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.drake.net.Get
import com.drake.net.NetConfig
import com.drake.net.Post
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.App
import com.ht.calclock.data.AppConfig
import com.ht.calclock.network.data.AppConfig2
import kotlinx.coroutines.coroutineScope

/**
 * Device, config and file helpers: the remote config and uninstall list that registerDevice
 * fetches and keeps in AppConfig, the device id, and the app's private download folders.
 */
object AppHelp {

    /** The remote config saved by the last registerDevice, or null before the first one. */
    fun getCachedConfig(): AppConfig2? =
        AppConfig.config.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, AppConfig2::class.java) }

    /** Packages the server lists for the uninstall tip; null before the first registerDevice. */
    fun getUninstallList(): List<String>? =
        AppConfig.uninstallList.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, object : TypeToken<List<String>>() {}.type) }

    /**
     * Registers this device with the app server and saves the config and uninstall list it
     * answers with. A failure goes to the network error handler; the saved values stay.
     */
    suspend fun registerDevice(context: Context) {
        try {
            coroutineScope {
                val config = Post<AppConfig2>("https://api-host.example/api/v1/register") {
                    param("device_id", getDeviceId(context))
                    param("lang", getLanguage2())
                    param("dev_info", getPhoneData2())
                    param("dev_vn", Build.VERSION.RELEASE)
                }.await()
                val now = System.currentTimeMillis()
                AppConfig.config = Gson().toJson(config)
                AppConfig.registerTime = now
                AppConfig.hasGetConfigTime = now
                val uninstall = Get<List<String>>("https://config.example/api/v1/pub-config") {
                    param("type", "uninstall-list")
                }.await()
                AppConfig.uninstallList = Gson().toJson(uninstall)
                AppConfig.uninstallCofTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            NetConfig.errorHandler.onError(e)
        }
    }

    /** ANDROID_ID, kept in AppConfig.deviceId on first use. */
    fun getDeviceId(context: Context): String {
        if (AppConfig.deviceId.isEmpty()) {
            AppConfig.deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        }
        return AppConfig.deviceId
    }

    /** The app's language code, e.g. "en". */
    fun getLanguage2(): String = App.getLocale().language

    /** Maker and model, e.g. "Google Pixel 7". */
    fun getPhoneData2(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * The downloader's working folder, the app's private external Download folder, with a trailing
     * "/", or "" when there is none. Not Movies: DataCollationWorker empties that one every run.
     */
    fun getVideoDir(context: Context): String =
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { it.absolutePath + "/" } ?: ""

    /** The app's private external Pictures folder with a trailing "/", or "" when there is none. */
    fun getImageDir(context: Context): String =
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { it.absolutePath + "/" } ?: ""

    /** The extension of the URL's last path segment with its dot (".mp4"), or "" when it has none. */
    fun getFileExtension(url: String): String {
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val ext = name.substringAfterLast('.', "")
        return if (ext.isNotEmpty() && ext.length <= 5 && ext.all { it.isLetterOrDigit() }) ".${ext.lowercase()}" else ""
    }

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
