package com.ht.calclock.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** Other names the callers give the same task type. */
typealias CoroutineFlows<T> = CoroutineUtils<T>
typealias CoroutineLauncher<T> = CoroutineUtils<T>
typealias CoroutineTask<T> = CoroutineUtils<T>

/**
 * A block run in the background (IO by default) with callbacks chained after it:
 * CoroutineUtils.async { work() }.onSuccess { result -> ... }.onError { e -> ... }.onFinally { ... }.
 * The callbacks run on the main thread once the block ends, in the order they were added, also
 * when they are added after it ended. A failure is handed to onError and not thrown; a cancelled
 * task calls neither onSuccess nor onError, only onFinally.
 */
class CoroutineUtils<T>(val job: Deferred<T>) {

    companion object CoroutineLauncher {
        /** The app-wide scope the tasks run in unless a caller gives its own. */
        val scope = TaskScope()

        fun <T> execute(
            scope: CoroutineScope = this.scope,
            context: CoroutineContext = Dispatchers.IO,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            onExecute: suspend CoroutineScope.() -> T
        ) = CoroutineUtils(scope.async(context, start, onExecute))

        fun <T> async(
            scope: CoroutineScope = this.scope,
            context: CoroutineContext = Dispatchers.IO,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            onExecute: suspend CoroutineScope.() -> T
        ) = execute(scope, context, start, onExecute)

        fun <T> launch(
            scope: CoroutineScope = this.scope,
            context: CoroutineContext = Dispatchers.IO,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            onExecute: suspend CoroutineScope.() -> T
        ) = execute(scope, context, start, onExecute)

        /** Runs in the owner's lifecycle scope, so it is cancelled when the owner is destroyed. */
        fun <T> launch(owner: LifecycleOwner, onExecute: suspend CoroutineScope.() -> T) =
            launchOnLifecycle(owner, onExecute = onExecute)

        fun <T> launchOnLifecycle(
            owner: LifecycleOwner,
            context: CoroutineContext = Dispatchers.IO,
            onExecute: suspend CoroutineScope.() -> T
        ) = execute(owner.lifecycleScope, context, onExecute = onExecute)

        fun launchCoroutine(onExecute: suspend CoroutineScope.() -> Unit) = execute(onExecute = onExecute)

        fun <T> getAsync(scope: CoroutineScope, onExecute: suspend CoroutineScope.() -> T): Deferred<T> =
            scope.async(Dispatchers.IO, block = onExecute)

        /** Waits for deferred, then runs then with its result on the main thread. */
        fun <T> awaitThen(deferred: Deferred<T>, then: suspend CoroutineScope.(T) -> Unit) =
            scope.launch(Dispatchers.Main) { then(deferred.await()) }

        /** An IO task that starts once ongoing() gives it the handler for its failure. */
        fun viewModelIO(block: suspend CoroutineScope.() -> Unit) = PendingTask(block)
    }

    class PendingTask(private val block: suspend CoroutineScope.() -> Unit) {
        fun ongoing(onError: (CoroutineContext, Throwable) -> Unit): Job =
            scope.launch(Dispatchers.IO + CoroutineExceptionHandler(onError), block = block)
    }

    /** The background scope: a failing task does not cancel the others. */
    class TaskScope : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

        fun launchTask(block: suspend CoroutineScope.() -> Unit) = launch(block = block)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun whenDone(callback: suspend CoroutineScope.(Throwable?) -> Unit) = apply {
        job.invokeOnCompletion { cause ->
            scope.launch(Dispatchers.Main) { callback(cause) }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit) = whenDone { if (it == null) block(job.getCompleted()) }
    fun onResult(block: suspend CoroutineScope.(T) -> Unit) = onSuccess(block)
    fun success(block: suspend CoroutineScope.(T) -> Unit) = onSuccess(block)
    fun onEachValue(block: suspend CoroutineScope.(T) -> Unit) = onSuccess(block)

    fun onError(block: suspend CoroutineScope.(Throwable) -> Unit) =
        whenDone { if (it != null && it !is CancellationException) block(it) }
    fun error(block: suspend CoroutineScope.(Throwable) -> Unit) = onError(block)
    fun onErrorHandle(block: suspend CoroutineScope.(Throwable) -> Unit) = onError(block)

    fun onFinally(block: suspend CoroutineScope.() -> Unit) = whenDone { block() }
    fun onFinish(block: suspend CoroutineScope.() -> Unit) = onFinally(block)
    fun onComplete(block: suspend CoroutineScope.() -> Unit) = onFinally(block)

    fun cancel() = job.cancel()
}
