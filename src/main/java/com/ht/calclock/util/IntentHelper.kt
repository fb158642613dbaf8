/*
 * Builds and launches Android intents that open, install and share files and text. On Android N
 * and later each file becomes a content URI through this app's FileProvider authority, which is
 * the package name plus FILE_PROVIDER_SUFFIX; on older versions it becomes a plain file URI. Read
 * permission flags let the receiving app open that URI. Every launch first sets the pending flag
 * on AppLifecycleTracker when an instance exists. All launches except the text share and the
 * settings redirect also store the current time in AppConfig.shareDay.
 */
package com.ht.calclock.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import java.io.File

object IntentHelper {

    // MIME 类型常量
    const val VIDEO_MIME_TYPE = "video/*"
    const val IMAGE_MIME_TYPE = "image/*"
    const val AUDIO_MIME_TYPE = "audio/*"
    const val ALL_MIME_TYPES = "*/*"
    const val DEFAULT_MIME_TYPE = "*/*"
    const val FILE_PROVIDER_SUFFIX = ".fileProvider"
    const val SHARE_DAY_KEY = "share_day"

    /**
     * 创建基础的 VIEW 类型 Intent
     */
    fun createViewIntent(
        uri: Uri,
        mimeType: String?
    ): Intent = Intent(Intent.ACTION_VIEW).apply {
        // The default category and NEW_TASK let this start from a non-Activity context. The read
        // and write grants apply to the URI that setDataAndType attaches.
        addCategory(Intent.CATEGORY_DEFAULT)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        setDataAndType(uri, mimeType)
    }

    /**
     * 为文件获取 MIME 类型
     */
    fun getMimeTypeForFiles(vararg file: FileMaskInfo): String {
        // With no files there is nothing to narrow, so the broadest wildcard type is returned.
        if (file.isEmpty()) return ALL_MIME_TYPES
        val types = file.map { it.mimeType }.distinct()
        // Example: two files that both report "image/png" return "image/png".
        if (types.size == 1) return types[0]
        val listType = file.map { it.fileType }.distinct()
        return if (listType.size == 1) listType[0].mimeType else ALL_MIME_TYPES
    }

    /**
     * 为动作ACTION获取 MIME 类型
     */
    fun getMimeTypeForAction(actionType: String): String {
        // ImportType.valueOf throws IllegalArgumentException unless actionType exactly matches a
        // constant name such as "IMAGE". Every constant other than the three listed gets the
        // wildcard type.
        return when (ImportType.valueOf(actionType)) {
            ImportType.IMAGE -> IMAGE_MIME_TYPE
            ImportType.VIDEO -> VIDEO_MIME_TYPE
            ImportType.AUDIO -> AUDIO_MIME_TYPE
            else -> DEFAULT_MIME_TYPE
        }
    }

    /**
     * 安装 APK 文件
     */
    fun installApk(context: Context, apkFile: File) {
        val pm = context.packageManager
        val uri: Uri

        // From Android O the user must allow this app to install unknown packages. Without that
        // permission the method opens this package's settings screen and returns without
        // installing, so the caller must invoke it again once access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!pm.canRequestPackageInstalls()) {
                // 没有安装权限，跳转到设置页
                LogHelper.debug("需要安装权限")
                val installSettingIntent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    "package:${context.packageName}".toUri()
                )
                AppLifecycleTracker.getInstance()?.pending = true
                context.startActivity(installSettingIntent)

                return
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}$FILE_PROVIDER_SUFFIX",
                apkFile
            )
        } else {
            uri = apkFile.toUri()
        }
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            AppLifecycleTracker.getInstance()?.pending = true
            // Here the time is stored before startActivity, while the share methods store it after
            // launching.
            AppConfig.shareDay = System.currentTimeMillis()
            context.startActivity(this)
        }
    }

    /**
     * 查看文件
     */
    fun shareFile(context: Context, file: File, mimeType: String? = null, title: String? = "选择程序"): Unit? {
        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "${context.packageName}$FILE_PROVIDER_SUFFIX", file)
        } else {
            file.toUri()
        }
        // The result is null only when the URI or the chooser is null. Otherwise it is Unit, after
        // the chooser has been started.
        return fileUri?.let {
            val intent = createViewIntent(it, mimeType)
            // The chooser is a separate intent, so it needs its own NEW_TASK flag as well as the
            // one on the wrapped VIEW intent.
            Intent.createChooser(intent, title)?.run {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppLifecycleTracker.getInstance()?.pending = true
                context.startActivity(this)
                AppConfig.shareDay = System.currentTimeMillis()
            }
        }
    }

    /**
     * 通过类型分享文件
     */
    fun shareFileByType(
        context: Context,
        type: ImportType,
        file: File,
        mimeType: String,
        title: String
    ) {
        // ACTION_SEND carries the file in EXTRA_STREAM, and setDataAndType also puts the same URI
        // in the data field with the given MIME type.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // 创建文件的 URI
            val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}$FILE_PROVIDER_SUFFIX",
                    file
                )
            } else {
                file.toUri()
            }

            // 设置分享的内容
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            setDataAndType(fileUri, mimeType)
        }

        // 创建分享的 Intent，设置分享类型
        val chooserIntent = Intent.createChooser(shareIntent, title).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val shareChooserIntent = Intent.createChooser(shareIntent, title)

        // 查询所有可以接收 shareIntent 的应用
        val packageManager = context.packageManager
        // Flag 0 returns every matching activity without extra filtering. The list is used only to
        // find this app's own targets.
        val resolveInfoList = packageManager.queryIntentActivities(shareIntent, 0)

        // 排除自己应用的组件名称
        val excludedComponents = resolveInfoList
            .filter { it.activityInfo.packageName == context.packageName } // 包名是自己应用
            .map {
                val activityInfo = it.activityInfo
                ComponentName(
                    activityInfo.packageName,
                    activityInfo.name
                )
            } // 获取组件名称

        // 将排除的组件名称添加到 shareChooserIntent 中
        shareChooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents.toTypedArray())

        // 使用选择器来启动共享功能，针对不同的 ActionType 进行分类
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            // The check resolves the inner share intent, not the chooser. When no app can receive
            // it, nothing is launched, logged or timestamped.
            Analytics.logEvent(
                "page",
                when (type) {
                    // The event label follows the import type. Any type without its own branch
                    // here, NOTE included, is logged as "files".
                    ImportType.IMAGE -> "pics"
                    ImportType.VIDEO -> "videos"
                    ImportType.AUDIO -> "audios"
                    ImportType.DOCUMENT -> "docs"
                    else -> "files"
                }, EventHelper, "vault_operate_share_show"
            )
            AppLifecycleTracker.getInstance()?.pending = true
            // Only the chooser carrying EXTRA_EXCLUDE_COMPONENTS is launched, so this app's own
            // activities are kept out of the target list.
            context.startActivity(shareChooserIntent)
            AppConfig.shareDay = System.currentTimeMillis()
        }
    }

    /**
     * 分享多个媒体文件
     */
    fun shareFiles(
        context: Context,
        type: ImportType,
        mimeType: String,
        title: String,
        vararg files: File
    ) {
        // Example: one file gives ACTION_SEND with a single Uri extra, and three files give
        // ACTION_SEND_MULTIPLE with an ArrayList of three Uris. An empty array also takes the
        // multiple branch and sends an empty list.
        val shareIntent = if (files.size == 1) {
            Intent(Intent.ACTION_SEND) // 单个文件
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE) // 多个文件
        }

        // 将文件的 URI 添加到 Intent 中
        if (files.size == 1) {
            val file = files[0]
            val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, "${context.packageName}$FILE_PROVIDER_SUFFIX", file)
            } else {
                file.toUri()
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        } else {
            val fileUris = ArrayList<Uri>()
            for (file in files) {
                file.let {
                    val uri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(context, "${context.packageName}$FILE_PROVIDER_SUFFIX", it)
                        } else {
                            it.toUri()
                        }
                    // Null URIs are skipped, so the list can hold fewer entries than there are
                    // files.
                    uri?.let { uri -> fileUris.add(uri) }
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
        }

        // 确保授予文件的读取权限
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Assigning type also clears the intent's data URI, which does no harm here because the
        // files travel only in EXTRA_STREAM.
        shareIntent.type = mimeType

        // 创建分享的 Intent，设置分享类型
        val chooserIntent = Intent.createChooser(shareIntent, title).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val shareChooserIntent = Intent.createChooser(shareIntent, title)

        // 查询所有可以接收 shareIntent 的应用
        val packageManager = context.packageManager
        // Self-exclusion works the same way as in shareFileByType: this app's matching activities
        // become EXTRA_EXCLUDE_COMPONENTS on the chooser that is launched.
        val resolveInfoList = packageManager.queryIntentActivities(shareIntent, 0)

        // 排除自己应用的组件名称
        val excludedComponents = resolveInfoList
            .filter { it.activityInfo.packageName == context.packageName } // 包名是自己应用
            .map {
                val activityInfo = it.activityInfo
                ComponentName(
                    activityInfo.packageName,
                    activityInfo.name
                )
            } // 获取组件名称
            .toTypedArray()

        // 将排除的组件名称添加到 shareChooserIntent 中
        shareChooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents)

        // 使用选择器来启动共享功能，针对不同的 ActionType 进行分类
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            Analytics.logEvent(
                "page",
                when (type) {
                    ImportType.IMAGE -> "pics"
                    ImportType.VIDEO -> "videos"
                    ImportType.AUDIO -> "audios"
                    ImportType.DOCUMENT -> "docs"
                    // Unlike shareFileByType, NOTE has its own "notes" label in this mapping.
                    ImportType.NOTE -> "notes"
                    else -> "files"
                }, EventHelper, "vault_operate_share_show"
            )
            AppLifecycleTracker.getInstance()?.pending = true
            context.startActivity(shareChooserIntent)
            AppConfig.shareDay = System.currentTimeMillis()
        }
    }

    /**
     * 分享文件（仅第一个）
     */
    fun shareFileList(
        context: Context,
        actionType: String,
        fileList: List<File>,
        title: String?
    ) {
        // Every file is converted to a URI but only the first is sent, as a single ACTION_SEND. An
        // empty list puts a null stream extra.
        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            // 将文件的 URI 添加到 Intent 中
            val fileUris = fileList.mapNotNull { file ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    FileProvider.getUriForFile(context, "${context.packageName}$FILE_PROVIDER_SUFFIX", file)
                } else {
                    file.toUri()
                }
            }
            // The full path list is logged under the share_day tag before the intent is sent.
            LogHelper.debugWithTag(SHARE_DAY_KEY, "${fileList.map { it.absolutePath }}")

            putExtra(Intent.EXTRA_STREAM, fileUris.firstOrNull())
            // The MIME type comes from the action name, not from the files. An unknown name
            // therefore throws here, before anything is launched.
            type = getMimeTypeForAction(actionType)
        }

        // 创建分享的 Intent，设置分享类型
        val shareChooserIntent = Intent.createChooser(shareIntent, title)
        // 使用选择器来启动共享功能
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            AppLifecycleTracker.getInstance()?.pending = true
            context.startActivity(shareChooserIntent)
            AppConfig.shareDay = System.currentTimeMillis()
        }
    }

    /**
     * 分享文本
     */
    fun shareText(
        context: Context,
        title: String,
        text: String,
    ) {
        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            // A plain-text send needs no URI or permission flags, since the content travels in
            // EXTRA_TEXT.
            type = "text/plain" // 设置 MIME 类型为文本
            putExtra(Intent.EXTRA_TEXT, text) // 添加文本
        }

        // 创建分享的 Intent，设置分享类型
        val shareChooserIntent = Intent.createChooser(shareIntent, title)

        // 使用选择器来启动共享功能
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            AppLifecycleTracker.getInstance()?.pending = true
            context.startActivity(shareChooserIntent)

            // The notes analytics event is logged only after a successful resolve and launch, and
            // no share time is recorded for text.
            Analytics.logEvent(
                "page",
                "notes",
                EventHelper,
                "vault_operate_share_show"
            )
        }
    }
}
