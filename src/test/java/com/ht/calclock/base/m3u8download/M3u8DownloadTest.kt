/*
 * Tests the m3u8 downloader against a local JDK HTTP server that serves a master playlist, the
 * media playlist it points to, that playlist's two segments, and one plain file. Each test writes
 * into a fresh temporary directory, waits under a 10-second timeout for the task's progress flow
 * to end, and then compares the bytes on disk. One test goes through download, which starts the
 * task itself. The other uses getDownloadTask and an explicit start, and checks that nothing is
 * written before start.
 */
package com.ht.calclock.base.m3u8download

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The audio track download DownloadService starts (download(cacheUrl, "<id>_haudiot_.m3u8", dir)). */
@RunWith(RobolectricTestRunner::class)
class M3u8DownloadTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; base is built from the real port after the
        // server starts.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The media playlist names one segment relative to itself and one by absolute path, so
        // both forms must resolve; joined in order they give "first-second".
        val files = mapOf(
            "/master.m3u8" to "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=64000\naudio/index.m3u8\n",
            "/audio/index.m3u8" to "#EXTM3U\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\n/audio/seg1.ts\n#EXT-X-ENDLIST\n",
            "/audio/seg0.ts" to "first-",
            "/audio/seg1.ts" to "second",
            "/clip.bin" to "plain bytes",
        )
        server.createContext("/") { ex ->
            val body = files[ex.requestURI.path]?.toByteArray()
            // Unknown paths get 404, and a length of -1 tells the server there is no body.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun playlistSegmentsAreJoinedIntoTheFile() = runBlocking {
        val dir = Files.createTempDirectory("m3u8").toFile().path + "/"
        val task = GlobalScope.download("$base/master.m3u8", "7_haudiot_.m3u8", dir)
        // last() suspends until the progress flow completes, which is the point where the joined
        // file is complete.
        withTimeout(10_000) { task.progress(50).last() }
        assertArrayEquals("first-second".toByteArray(), File(dir + "7_haudiot_.m3u8").readBytes())
        // remove(true) also deletes the output file, as the next assertion checks.
        task.remove(true)
        assertFalse(File(dir + "7_haudiot_.m3u8").exists())
    }

    @Test
    fun aFileThatIsNoPlaylistIsSavedAsItIs() = runBlocking {
        val dir = Files.createTempDirectory("m3u8").toFile().path + "/"
        val task = GlobalScope.getDownloadTask("$base/clip.bin", "clip.bin", dir)
        assertFalse(File(dir + "clip.bin").exists())
        task.start()
        withTimeout(10_000) { task.progress(50).last() }
        assertArrayEquals("plain bytes".toByteArray(), File(dir + "clip.bin").readBytes())
    }
}
