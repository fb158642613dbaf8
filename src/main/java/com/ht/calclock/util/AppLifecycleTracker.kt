/*
 * Tracks the app's activities and services through weak references and derives foreground and
 * background state from the activity lifecycle callbacks it gets once init registers it with the
 * Application. Pausing schedules a check DELAY_MS later, and a resume in that window cancels it,
 * so moving between activities reports nothing. Transitions go only to the most recently added
 * listener. When the last started activity stops, the database is backed up. One shared instance
 * lives in the companion object.
 */
package com.ht.calclock.util

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ht.calclock.base.BaseService
import com.ht.calclock.data.AppConfig
import com.ht.calclock.service.DownloadService
import com.ht.calclock.service.ExceptionLogger
import com.ht.calclock.ui.activity.DeeplinkActivity
import com.ht.calclock.ui.activity.UnlockActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 后台监听器
 */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {


    // 已创建的界面和已注册的服务的弱引用
    val activityRefs = mutableListOf<WeakReference<Activity>>()
    /**
     * Written by the synchronized registerService and unregisterService; the other readers are not
     * synchronized.
     */
    private val serviceRefs = mutableListOf<WeakReference<Service>>()
    /**
     * Starting as foreground means the first resume finds wasBackground false and fires no
     * onBecameForeground.
     */
    var isForeground = true // 初始为前台
    var isPaused = true   // 初始为已暂停


    // 用于延迟检查是否进入后台
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Holds the single outstanding background check so pause and resume can cancel it. The handler
     * above binds to the constructing thread's looper, so the tracker must be built on a looper
     * thread or the !! throws.
     */
    private var pendingBackgroundTask: Runnable? = null
    /**
     * Rises in onActivityStarted, except for DeeplinkActivity. Reaching zero in onActivityStopped triggers the
     * database backup.
     */
    private var startedCount = 0


    /** 停止请求标记位 */
    var isStopRequested: Boolean = false

    /** 下一次回到前台时不锁定（权限页、相机），回到前台后清除 */
    var ignoreLock: Boolean = false
    var ignoreNext: Boolean = false

    /** 解锁界面存在标记位 */
    var isUnlockActive: Boolean = false

    /** 应用挂起标记位 */
    var pending: Boolean = false


    /** 挂起状态标记位 */
    var suspended: Boolean = false

    // 前后台切换监听
    private val listeners = CopyOnWriteArrayList<AppStateListener>()
    /**
     * onBecameForeground runs inside onActivityResumed; onBecameBackground runs from the delayed
     * task on the tracker's handler.
     */
    interface AppStateListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    /**
     * 获取开启的界面数量
     */
    fun getActivityCount(): Int {
        // Counts entries, including ones whose activity was collected but not yet removed; entries
        // leave only in onActivityDestroyed and finishActivitiesOf.
        return activityRefs.size
    }

    /**
     * 获取当前的界面
     */
    val topActivity: Activity?
        // Returns null when no activity is tracked, and also if the last activity was collected.
        get() = activityRefs.lastOrNull()?.get()

    /**
     * 添加消息监听
     */
    fun addListener(listener: AppStateListener) {
        // Duplicates are allowed, and only the last-added listener receives transition callbacks.
        listeners.add(listener)
    }

    /**
     * 下载服务是否运行中
     */
    fun isDownloadServiceRunning(): Boolean  {
        // Returns true at the first live reference that is a DownloadService; cleared references
        // are skipped.
        serviceRefs.forEach { weakReference ->
            debugWithTag(
                "downloadService",
                "downloadIsWorkingdownloadIsWorking()," + weakReference.get()?.javaClass?.simpleName
            )
            if (weakReference.get() != null) {
                // 判断当前服务是否是下载服务
                if (weakReference.get() is DownloadService) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 销毁所有界面和服务
     */
    fun finishAll() {
        // 销毁界面
        activityRefs.forEach { weakActivity ->
            weakActivity.get()?.finish()
        }
        // 取消服务
        serviceRefs.forEach { weakService ->
            weakService.get()?.stopSelf()
        }
    }

    /**
     * 销毁指定class类型的界面
     */
    fun finishActivitiesOf(vararg targetClasses: Class<*>) {
        // Matches are collected first and removed afterwards, because removing from activityRefs
        // inside its forEach would throw ConcurrentModificationException.
        val toRemove = mutableListOf<WeakReference<Activity>>()
        activityRefs.forEach { weakActivity ->
            for (targetClass in targetClasses) {
                // Exact class equality, so subclasses of a target do not match; break keeps each
                // reference from being added twice.
                if (weakActivity.get()?.javaClass == targetClass) {
                    toRemove.add(weakActivity)
                    break
                }
            }
        }
        toRemove.forEach { weakActivity ->
            weakActivity.get()?.finish()
            // Removed right away, so the later onActivityDestroyed finds nothing left to remove.
            activityRefs.remove(weakActivity)
        }
    }

    /**
     * 检查界面是否开启
     */
    fun isActivityOpen(targetClass: Class<*>): Boolean {
        return activityRefs.any { weakActivity ->
            weakActivity.get()?.javaClass == targetClass
        }
    }

    // 监听所有界面的生命周期
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        debugWithTag("onActivityCreated: ", "创建了" + activity.javaClass.name + ", " + activity)
        // DeeplinkActivity is never tracked and is skipped by the other callbacks too.
        if (activity is DeeplinkActivity) return
        // The list keeps creation order, so topActivity is the most recently created live
        // activity, not necessarily the resumed one.
        activityRefs.add(WeakReference(activity))
        if (activity is UnlockActivity) {
            isUnlockActive = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is DeeplinkActivity) return
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        debugWithTag("onActivityResumed: ", "恢复了" + activity.javaClass.name + ", " + activity)
        // 跳过 DeeplinkActivity
        if (activity is DeeplinkActivity) return
        isPaused = false
        val wasBackground = !isForeground // 记录之前是否在后台
        isForeground = true
        // 取消待触发的“后台”回调
        pendingBackgroundTask?.let { handler.removeCallbacks(it) }
        // Example: A pauses and B resumes within 200 ms; the pending task is removed, isForeground
        // never became false, and no callback fires.
        if (wasBackground) {
            try {
                // With no listeners, last() throws NoSuchElementException, which is caught and
                // logged like any listener failure.
                listeners.last().onBecameForeground()
            } catch (e: Exception) {
                ExceptionLogger.logException(e, StringBuilder("onActivityResumed: "))
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is DeeplinkActivity) return
        debugWithTag("onActivityPaused: ", "暂停了" + activity.javaClass.name + ",  " + activity)
        isPaused = true // 标记为已暂停
        // 取消之前的延迟任务（避免多次触发）
        pendingBackgroundTask?.let { handler.removeCallbacks(it) }
        // The task acts only if no resume has cleared isPaused since then, and only once per
        // transition because it sets isForeground to false.
        pendingBackgroundTask = Runnable {
            // 延迟后确认仍在后台（防止中间又切回前台）
            if (isForeground && isPaused) {
                isForeground = false
                try {
                    listeners.last().onBecameBackground()
                } catch (e: Exception) {
                    ExceptionLogger.logException(e, StringBuilder("onActivityPaused: "))
                }
            }
        }

        // 延迟检查是否真的进入后台
        handler.postDelayed(pendingBackgroundTask!!, DELAY_MS)
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is DeeplinkActivity) return
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and the backup runs.
        startedCount--
        if (startedCount == 0) {
            // 所有界面都已不可见
            ExternalConfigStore.getInstance().backupDB(activity)
        } else {
            // 判断是否是数据库操作了
            if (AppConfig.operateDatabaseDB) {
                // While the flag is set, a backup also runs on every stop even with other
                // activities still visible; the flag is not reset here.
                ExternalConfigStore.getInstance().backupDB(activity)
            }
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        debugWithTag("onActivityDestroyed: ", "销毁了" + activity.javaClass.name + ", " + activity)
        // Skipped after logging, matching its exclusion from every other callback.
        if (activity is DeeplinkActivity) return
        if (activity is UnlockActivity) {
            isUnlockActive = false
        }
        // 清除已销毁的Activity引用
        activityRefs.removeIf { it.get() == activity }
    }

    // 记录服务的创建与销毁
    @Synchronized
    fun registerService(service: BaseService) {
        // 添加一个新的
        serviceRefs.add(WeakReference(service))
        debugWithTag(TAG, "onServiceCreate:" + service.javaClass.simpleName)
    }

    @Synchronized
    fun unregisterService(service: BaseService) {
        // Removes only the first live reference to this service; iterator.remove avoids a
        // concurrent modification, and cleared references stay in the list.
        val iterator = serviceRefs.iterator()
        while (iterator.hasNext()) {
            val activityWeakRef = iterator.next()
            if (activityWeakRef.get() != null) {
                if (activityWeakRef.get() == service) {
                    iterator.remove()
                    break
                }
            }
        }
        debugWithTag(TAG, "onServiceDestroy:" + service.javaClass.simpleName)
    }


    /**
     * 清除所有消息监听回调。
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * 移除单个消息监听器。
     */
    fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    companion object {
        const val TAG: String = "BackgroundListener"
        const val DELAY_MS: Long = 200

        /**
         * Null until init or overwriteInstance sets it; getInstance and getCurrent both return it
         * as is.
         */
        private var instance: AppLifecycleTracker? = null

        fun getInstance(): AppLifecycleTracker? {
            return instance
        }

        /**
         * 获取或初始化监听器
         */
        fun getOrInit(application: Application): AppLifecycleTracker {
            // Same as init, skipping the call when an instance already exists.
            return instance ?: init(application)
        }


        /**
         * 要求实例存在（不存在时从context初始化）
         */
        fun requireInstance(context: Context): AppLifecycleTracker {
            // Throws IllegalStateException when the application context is not an Application, so
            // init cannot register.
            if (instance == null) {
                val app = context.applicationContext
                if (app is Application) {
                    init(app)
                } else {
                    throw IllegalStateException("后台监听器未初始化，因为上下文无法获取applicationContext")
                }
            }
            return instance!!
        }

        /**
         * 用于外部获取当前实例（可能为null）
         */
        fun getCurrent(): AppLifecycleTracker? {
            return instance

        }

        /**
         * 初始化单例（仅在实例不存在时创建并注册）
         */
        fun init(application: Application): AppLifecycleTracker {
            // Registers only on the first call; later calls, even with another Application, return
            // the existing instance without registering it.
            if (instance == null) {
                instance = AppLifecycleTracker()
                // 注册全局Activity生命周期回调
                application.registerActivityLifecycleCallbacks(instance)
            }
            return instance!!
        }

        /**
         * Replaces only the stored reference: the new tracker is not registered for callbacks, an
         * old registered one keeps receiving them, and init will no longer register while this is
         * non-null.
         */
        fun overwriteInstance(newListener: AppLifecycleTracker?) {
            instance = newListener
        }
    }
}
