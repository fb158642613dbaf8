/*
 * Runs background work on a thread pool and hands callbacks to the Android main thread. Work goes
 * through submitCallbackTask or submitRunnableTask, which wait on the executor's future from an IO
 * coroutine. UI work goes through post or dispatchDelayed on mainHandler.
 */
package com.fentador.cutehider.ui.download.manager

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class VideoProcessThreadHandlerLocal {

    inner class WorkerThread constructor(val runnable: Runnable) : Thread() {
        init {
            setName("video_download_worker_pool_thread")
            setPriority(MAX_PRIORITY)
        }


        override fun run() {
            val startTime = System.currentTimeMillis()
            runnable.run()
            val endTime = System.currentTimeMillis()

            val log = "time: ${(endTime - startTime) /1000}: threadName ${threadName}"
        }
    }

    private val threadName = "VideoProcessThreadHandler"
    private val processorCount = Runtime.getRuntime().availableProcessors()

    /**
     * Sized from the CPU count, so 4 processors give 5 core threads and at most 9.
     */
    private val corePoolSize = processorCount + 1
    private val maxPoolSize = processorCount * 2 + 1
    private val keepAliveSeconds = 1L

    private val taskQueue = LinkedBlockingQueue<Runnable>()

    private val executor = ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, taskQueue, WorkerThreadFactory(), ThreadPoolExecutor.DiscardOldestPolicy())
    val mainHandler = Handler(Looper.getMainLooper())

    inner class WorkerThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return WorkerThread(r)
        }
    }

    fun post(r: Runnable) {
        dispatchDelayed(r, 0)
    }

    fun dispatchDelayed(r: Runnable, delayMillis: Int) {
        // A positive delay is always queued on the main looper; zero or negative runs at once when
        // already on the main thread.
        if (delayMillis > 0) mainHandler.postDelayed(r, delayMillis.toLong())
        else {
            if (isOnMainThread()) r.run()
            else mainHandler.post(r)
        }
    }

    fun isOnMainThread(): Boolean {
        // Looper.myLooper() is null on threads without a looper, so those count as off the main
        // thread.
        return (mainHandler.looper == Looper.myLooper())
    }

    suspend fun submitCallbackTask(callable: Callable<*>): Any = withContext(Dispatchers.IO) {
        async {
            // get() blocks this IO thread until the callable ends, and rethrows its failure as an
            // ExecutionException.
            executor.submit(callable).get()
        }.await()
    }

    suspend fun submitRunnableTask(runnable: Runnable) {
        withContext(Dispatchers.IO) {
            // The async result is never awaited, yet withContext waits for its child, so this
            // still suspends until the runnable finishes.
            async {
                executor.submit(runnable).get()
            }
        }
    }
}
