/*
 * Keeps one ongoing, non-clearable download notification in step with the database.
 * showPersistCleanNotification drops calls that come too soon after the last accepted one, counts
 * matching files on the IO dispatcher, then switches to Main. There it cancels the notification
 * when the count is zero, or writes the count into the cached RemoteViews and posts the cached
 * Notification. Both objects are built on first use and reused afterwards.
 * buildDefaultNotification builds the same notification synchronously, on the caller's thread.
 */
package com.ht.calclock.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.SplashActivity
import com.ht.calclock.ui.activity.SwitchSplashActivity
import com.ht.calclock.ui.activity.SwitchSplashActivity2
import com.ht.calclock.ui.activity.SwitchSplashActivity3
import com.ht.calclock.ui.activity.SwitchSplashActivity4
import com.ht.calclock.ui.activity.SwitchSplashActivity5
import com.ht.calclock.util.RomUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton that keeps one ongoing notification under the fixed id [DownloadService.NOTIFICATION_ID],
 * showing how many files the DAO counts in statuses 3 to 6.
 */
class PersistentDownloadHelper private constructor() {

    /**
     * Created once by buildRemoteViews and reused; later calls only rewrite its two text views.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * Once set, buildNotification returns this object unchanged, so the icon, tap intent and flags
     * stay as they were at first build; setting it to null makes the next build start over.
     */
    var notification: Notification? = null
    private var notificationManager: NotificationManager? =
        App.context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    /**
     * Time of the last call to showPersistCleanNotification that passed the throttle, in
     * wall-clock milliseconds.
     */
    private var lastShownTime: Long = 0
    companion object {
        /**
         * With calls at 1000 ms and 1400 ms, the second is dropped because 400 < 500; a call at
         * 1500 ms passes and becomes the new reference time.
         */
        private const val THROTTLE_MS = 500L
        private var instance: PersistentDownloadHelper? = null

        /**
         * Creates the instance lazily under a class-level lock; in the code here it never returns
         * null, even though the type is nullable.
         */
        fun getInstance(): PersistentDownloadHelper? {
            if (instance == null) {
                synchronized(PersistentDownloadHelper::class.java) {
                    if (instance == null) {
                        instance = PersistentDownloadHelper()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Any exception from the manager is printed and swallowed, so callers never see a failure.
     */
    fun cancelNotification() {

        try {
            notificationManager?.cancel(DownloadService.NOTIFICATION_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The icon follows the launcher alias currently in use; any value other than the five alias
     * names falls back to the default launcher icon.
     */
    private fun getNotificationIcon(): Int {
        return when (AppConfig.replaceAlias) {
            "com.ht.calclock.ui.activity.SwitchSplashActivity" -> R.mipmap.ic_replace_1
            "com.ht.calclock.ui.activity.SwitchSplashActivity2" -> R.mipmap.ic_replace_2
            "com.ht.calclock.ui.activity.SwitchSplashActivity3" -> R.mipmap.ic_replace_3
            "com.ht.calclock.ui.activity.SwitchSplashActivity4" -> R.mipmap.ic_replace_4
            "com.ht.calclock.ui.activity.SwitchSplashActivity5" -> R.mipmap.ic_replace_5
            else -> R.mipmap.ic_launcher
        }
    }


    private fun setViewText(views: RemoteViews?, @IdRes id: Int, text: String?) {
        views?.setTextViewText(id, text)
    }

    /**
     * Only the first call does the full build below; its views argument is ignored on every later
     * call.
     */
    private fun buildNotification(views: RemoteViews?): Notification {
        if (notification != null) return notification!!

        NotificationHelper.createDownloadChannel(App.context, NotificationHelper.DOWNLOAD_CHANNEL_ID, App.context.getString(R.string.download))
        val builder = NotificationCompat.Builder(App.context, "channel_download")

        builder.setSound(null)
        builder.setSmallIcon(getNotificationIcon())
        builder.setWhen(System.currentTimeMillis())

        // The decorated custom-view style is applied only when RomUtil reports a VIVO ROM; other
        // devices get the bare custom views.
        if (RomUtil.isRom("VIVO")) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setContent(views)
        builder.setCustomBigContentView(views)
        builder.setCustomContentView(views)
        notification = builder.build()
        // Mirrors getNotificationIcon, so tapping the notification opens the same alias activity
        // whose icon is shown.
        val intent: Intent = when (AppConfig.replaceAlias) {

            "com.ht.calclock.ui.activity.SwitchSplashActivity" -> Intent(
                App.context, SwitchSplashActivity::class.java
            )

            "com.ht.calclock.ui.activity.SwitchSplashActivity2" -> Intent(
                App.context, SwitchSplashActivity2::class.java
            )

            "com.ht.calclock.ui.activity.SwitchSplashActivity3" -> Intent(
                App.context, SwitchSplashActivity3::class.java
            )

            "com.ht.calclock.ui.activity.SwitchSplashActivity4" -> Intent(
                App.context, SwitchSplashActivity4::class.java
            )

            "com.ht.calclock.ui.activity.SwitchSplashActivity5" -> Intent(
                App.context, SwitchSplashActivity5::class.java
            )

            else -> Intent(
                App.context, SplashActivity::class.java
            )
        }
        intent.putExtra("flag_refresh", true)
        intent.putExtra("from_notification", "download")
        // Request code 0 with FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take
        // these extras; Android 12 (API 31) and later require a mutability flag, hence
        // FLAG_IMMUTABLE there.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            App.context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )
        notification!!.contentIntent = pendingIntent
        // 通过反射设置优先级字段
        try {
            // Writes the platform priority field directly; any reflection failure is ignored and
            // the builder's priority stands.
            val priorityField = Notification::class.java.getField("priority")
            priorityField.setInt(notification, Notification.PRIORITY_DEFAULT)
        } catch (e: Exception) {
        }


        // 常驻且不可清除
        notification!!.flags =
            Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT

        return notification!!
    }

    fun showPersistCleanNotification() {
        val current = System.currentTimeMillis()
        if (current - lastShownTime < THROTTLE_MS) {
            return
        }
        lastShownTime = current
        // Each accepted call starts a new scope that nothing keeps or cancels, so several queries
        // can be in flight at once.
        CoroutineScope(Dispatchers.IO).launch {

            val size =
                appDb.fileDao.getFilesWithStatus3or4or5or6()
            withContext(Dispatchers.Main) {
                // No files in the counted statuses means nothing to show, so the notification is
                // removed instead of posted.
                if (size == 0) {
                    cancelNotification()
                    return@withContext
                }

                val remoteViews = buildRemoteViews(size)
                val noti = buildNotification(remoteViews)
                showNotification(noti)

            }
        }
    }

    /**
     * 显示通知
     * @param notification 通知对象
     */
    private fun showNotification(notification: Notification?) {
        // The same fixed id is cancelled and then re-notified, so at most one such notification
        // exists.
        try {
            notificationManager?.apply {
                // 使用固定的 ID
                cancel(DownloadService.NOTIFICATION_ID)
                notify(DownloadService.NOTIFICATION_ID, notification)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The count goes into tvDownloadSize as text, for example 3 becomes "3", and the label is
     * reloaded from resources each time.
     */
    private fun buildRemoteViews(mUncompletedTaskCount: Int): RemoteViews {
        if (remoteViews == null) {
            remoteViews = RemoteViews(App.context.packageName, R.layout.download_nc_clean)
        }
        setViewText(
            remoteViews,
            R.id.tvDownloadSize,
            mUncompletedTaskCount.toString()
        )
        setViewText(
            remoteViews,
            R.id.tvDownloadContent,
            App.context.resources.getString(R.string.nc_tasks_downloading)
        )
        return remoteViews!!
    }

    /**
     * Runs the DAO query on the calling thread, unlike showPersistCleanNotification, which moves
     * it to IO.
     */
    private fun buildRemoteViewsFromDb(): RemoteViews {
        val size = appDb.fileDao.getFilesWithStatus3or4or5or6()
        return buildRemoteViews(size)
    }

    /**
     * The result carries the ongoing and no-clear flags and the same cached instance that
     * showPersistCleanNotification later reposts.
     */
    fun buildDefaultNotification(): Notification {
        return buildNotification(buildRemoteViewsFromDb())
    }
}
