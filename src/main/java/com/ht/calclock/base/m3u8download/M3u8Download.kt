package com.ht.calclock.base.m3u8download

import com.arialyy.aria.util.CommonUtil
import com.ht.calclock.base.m3u8download.core.DefaultHttpClientFactory
import com.ht.calclock.util.UrlUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request

private val tasks = HashMap<String, DownloadTask>()

/** The task for url saved as savePath + saveName, created once per target; it is not started. */
fun CoroutineScope.getDownloadTask(url: String, saveName: String, savePath: String): DownloadTask =
    synchronized(tasks) { tasks.getOrPut(url + "|" + savePath + saveName) { DownloadTask(this, url, saveName, savePath) } }

/** The same task as getDownloadTask, started. */
fun CoroutineScope.download(url: String, saveName: String, savePath: String): DownloadTask =
    getDownloadTask(url, saveName, savePath).also { it.start() }

class Progress(val downloadSize: Long = 0, val totalSize: Long = 0, val convertSpeed: String = "") {
    fun percent(): Double = if (totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize
    fun percentStr(): String = String.format("%.2f%%", percent())
    fun downloadSizeStr(): String = CommonUtil.formatFileSize(downloadSize.toDouble())
    fun totalSizeStr(): String = CommonUtil.formatFileSize(totalSize.toDouble())
}

/**
 * Downloads url into savePath + saveName. A playlist (#EXTM3U) is followed to its first variant and
 * its segments are joined into the file; anything else is saved as it is. The file is written under
 * a ".tmp" name and renamed at the end, so it exists only once complete.
 */
class DownloadTask(
    private val scope: CoroutineScope,
    val url: String,
    val saveName: String,
    val savePath: String,
) {
    private var job: Job? = null
    @Volatile var progress = Progress()
        private set
    @Volatile private var failed = false

    fun file(): File = File(savePath, saveName)

    fun isRunning(): Boolean = job?.isActive == true

    fun start() {
        if (isRunning() || file().exists()) return
        failed = false
        job = scope.launch(Dispatchers.IO) {
            try {
                run()
            } catch (e: java.io.IOException) {
                failed = true
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    fun remove(deleteFile: Boolean = true) {
        stop()
        synchronized(tasks) { tasks.remove(url + "|" + savePath + saveName) }
        if (deleteFile) {
            file().delete()
            File(savePath, "$saveName.tmp").delete()
        }
    }

    /** Emits the progress every interval ms until the file is complete. */
    fun progress(interval: Long = 500): Flow<Progress> = flow {
        while (true) {
            emit(progress)
            if (file().exists() || failed) break
            delay(interval)
        }
    }

    private suspend fun run() {
        val client = DefaultHttpClientFactory.INSTANCE.create()
        val tmp = File(savePath, "$saveName.tmp")
        tmp.parentFile?.mkdirs()
        val start = System.currentTimeMillis()
        val context = currentCoroutineContext()
        // A stop that arrives during a fetch ends the run before its bytes are written.
        fun fetch(u: String): ByteArray = client.newCall(Request.Builder().url(u).build()).execute().use {
            if (!it.isSuccessful) throw java.io.IOException("HTTP ${it.code} $u")
            it.body!!.bytes().also { context.ensureActive() }
        }
        fun speed(done: Long) = CommonUtil.formatFileSize(done * 1000.0 / maxOf(1L, System.currentTimeMillis() - start)) + "/s"

        var playlistUrl = url
        var body = fetch(playlistUrl)
        var text = String(body, Charsets.UTF_8)
        if (!text.trimStart().startsWith("#EXTM3U")) {
            tmp.writeBytes(body)
            progress = Progress(body.size.toLong(), body.size.toLong(), speed(body.size.toLong()))
        } else {
            // A master playlist names its variants after #EXT-X-STREAM-INF; the first one is taken.
            val lines = text.lines().map { it.trim() }
            val variant = lines.indexOfFirst { it.startsWith("#EXT-X-STREAM-INF") }
            if (variant >= 0) {
                playlistUrl = UrlUtils.resolveLineUrl(playlistUrl, lines.drop(variant + 1).first { it.isNotEmpty() && !it.startsWith("#") })
                text = String(fetch(playlistUrl), Charsets.UTF_8)
            }
            val segments = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            tmp.delete()
            var done = 0L
            segments.forEachIndexed { index, line ->
                if (!currentCoroutineContext().isActive) return
                val bytes = fetch(UrlUtils.resolveLineUrl(playlistUrl, line))
                tmp.appendBytes(bytes)
                done += bytes.size
                // The total is estimated from the segments fetched so far.
                progress = Progress(done, done * segments.size / (index + 1), speed(done))
            }
        }
        if (currentCoroutineContext().isActive) tmp.renameTo(file())
    }
}
