package com.ht.calclock.base

import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleService
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.CoroutineUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 所有Service的基类
 * Base class for all Services
 */
abstract class BaseService : LifecycleService(), CoroutineScope by MainScope() {

    /**
     * Holds the runtime subclass's simple name, not the base class name.
     */
    val TAG: String = this.javaClass.simpleName

    /**
     * 简化协程调用
     */
    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ) = CoroutineUtils.execute(scope, context, start) { block.invoke(this) }


    /**
     * Retrieves a Service interface to return to the user
     * @return the binder to be returned to the user. Unless a subclass adds additional operations, returns null by default
     */
    override fun onBind(intent: Intent): IBinder? {
        // Calls super so LifecycleService still moves its lifecycle on bind.
        super.onBind(intent)
        return null
    }

    /**
     * Called when the Service is created
     */
    @CallSuper
    override fun onCreate() {
        super.onCreate()
        // Registers after super.onCreate; if getInstance() returns null the service is not
        // tracked.
        AppLifecycleTracker.getInstance()?.registerService(this)
    }

    /**
     * Called when the Service is destroyed
     */
    @CallSuper
    override fun onDestroy() {
        // Cancels the MainScope first so coroutines started through execute stop with the service.
        cancel()
        super.onDestroy()
        AppLifecycleTracker.getInstance()?.unregisterService(this)
    }

    /**
     * Called when the system notices the user has removed the Application from the task manager
     */
    @CallSuper
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Ends the service when its task is removed.
        stopSelf()
    }
}
