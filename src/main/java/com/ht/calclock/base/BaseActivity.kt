package com.ht.calclock.base

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ht.calclock.data.AppConfig
import com.ht.calclock.dialog.UnlockDialog
import com.ht.calclock.util.AppLifecycleTracker

/**
 * 页面基类：前后台切换时的重新解锁、页面边距
 */
open class BaseActivity : PermissionActivity(), AppLifecycleTracker.AppStateListener {

    /** 正在拍照/录像，回到前台时不锁定 */
    private var take = false

    /**
     * 是否参与锁定：返回 true 的页面在应用从后台回来时要求解锁
     */
    open fun isLockObserver(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the newest listener is notified, so the newest lock-observing page locks.
        if (isLockObserver()) AppLifecycleTracker.requireInstance(this).addListener(this)
    }

    override fun onDestroy() {
        AppLifecycleTracker.getInstance()?.removeListener(this)
        super.onDestroy()
    }

    fun setTake(take: Boolean) {
        this.take = take
    }

    fun setupPagePadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, BaseInsetsListener())
    }

    override fun onBecameBackground() {
        AppConfig.isBecameBackground = true
    }

    /**
     * 从后台回来：除非为外部页面挂起（pending）或忽略本次，否则打开解锁页；
     * 最近任务键（suspended）总会锁定。
     */
    override fun onBecameForeground() {
        val tracker = AppLifecycleTracker.getInstance() ?: return
        if (!AppConfig.isBecameBackground) return
        AppConfig.isBecameBackground = false
        val skip = take || tracker.pending || tracker.ignoreLock || tracker.ignoreNext
        val lock = tracker.suspended || !skip
        tracker.ignoreLock = false
        tracker.ignoreNext = false
        tracker.suspended = false
        if (lock && AppConfig.PSD.isNotEmpty() && !tracker.isUnlockActive) {
            UnlockDialog.startUnlockActivity(this, UnlockDialog.TYPE_BACK_APP)
        }
    }

    companion object {
        /**
         * 系统栏边距作为页面内边距
         */
        @JvmStatic
        fun applyPagePaddingInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
    }
}
