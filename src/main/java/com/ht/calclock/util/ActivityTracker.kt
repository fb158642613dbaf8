/*
 * Keeps a list of weak references to activities in creation order, filled by the lifecycle
 * callbacks it registers on itself when constructed. Creation appends an entry. Destruction
 * removes the matching entry along with any entry whose activity has been collected. The other
 * callbacks do nothing. The weak references let the list hold activities without keeping them in
 * memory.
 */
package com.ht.calclock.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 需要在 Application 中注册 lifecycle callbacks
 */
class ActivityTracker(application: Application) : Application.ActivityLifecycleCallbacks {
    private val activityRefs: MutableList<WeakReference<Activity>> = mutableListOf()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getActivityCount(): Int {
        return activityRefs.size
    }

    /**
     * 获取栈顶 Activity（WeakReference 可能被回收，需判空）
     */
    fun getTopActivity(): Activity? {
        // The last entry is the most recently created activity still listed, which can differ from
        // the resumed one, and get() may return null once that activity is collected.
        return activityRefs.lastOrNull()?.get()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRefs.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityRefs.removeAll(ActivityRemovalFilter(activity))
    }

    private class ActivityRemovalFilter(private val activity: Activity) :
        (WeakReference<Activity>) -> Boolean {
        override fun invoke(it: WeakReference<Activity>): Boolean {
            return it.get() == null || it.get() == activity
        }
    }
}
