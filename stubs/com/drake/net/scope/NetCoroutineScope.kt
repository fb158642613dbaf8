// Stands in for drake Net 3.7.0 (not served): NetCoroutineScope, the scope scopeNetLife returns.
package com.drake.net.scope

import com.drake.net.NetConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Runs its block on [dispatcher]; a failure goes to catch {} if one was given, else to NetConfig.errorHandler. */
open class NetCoroutineScope(dispatcher: CoroutineContext = Dispatchers.Main) : CoroutineScope {
    private var onCatch: (NetCoroutineScope.(Throwable) -> Unit)? = null
    private var onFinally: (NetCoroutineScope.(Throwable?) -> Unit)? = null
    private val handler = CoroutineExceptionHandler { _, e -> handleError(e) }
    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob() + handler

    fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        launch(start = CoroutineStart.DEFAULT) { block() }.invokeOnCompletion { onFinally?.invoke(this, it) }
        return this
    }

    fun catch(block: NetCoroutineScope.(e: Throwable) -> Unit): NetCoroutineScope = apply { onCatch = block }

    fun finally(block: NetCoroutineScope.(e: Throwable?) -> Unit): NetCoroutineScope = apply { onFinally = block }

    open fun handleError(e: Throwable) {
        onCatch?.invoke(this, e) ?: NetConfig.errorHandler.onError(e)
    }

    fun cancel() = coroutineContext.cancel()
}
