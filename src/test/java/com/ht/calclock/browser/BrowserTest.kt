package com.ht.calclock.browser

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.Launcher
import com.ht.calclock.R
import com.ht.calclock.room.appDb
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.bookmark.BookmarkActivity
import com.ht.calclock.ui.activity.browser.bookmark.HistoryActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import android.content.Intent
import com.arialyy.aria.core.Aria
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.browser.bookmark.DownloadManagementActivity
import com.ht.calclock.ui.activity.browser.dialog.ImageDownDialog
import com.ht.calclock.ui.activity.browser.dialog.VideoDownDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private lateinit var stub: StubServer
    private lateinit var pages: HttpServer
    private lateinit var media: ServerSocket
    private lateinit var service: ServiceController<DownloadService>

    @Before
    fun start() {
        stub = StubServer.startForApp()
        pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = "<html><head><title>Local page</title></head><body>hi</body></html>".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            executor = Executors.newCachedThreadPool()
            start()
        }
        media = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) { while (true) { val s = runCatching { media.accept() }.getOrNull() ?: break; thread { s.use(::serveMedia) } } }
        Launcher.freshStart()
        Launcher.grantStorage()
        // Free space where the downloader writes (the app's external files, images in its cache) and on the vault's storage.
        val app = RuntimeEnvironment.getApplication()
        for (dir in listOf(app.getExternalFilesDir(null)!!.parentFile, app.cacheDir, android.os.Environment.getExternalStorageDirectory()))
            ShadowStatFs.registerStats(dir, 1 shl 20, 1 shl 19, 1 shl 19)
    }

    /**
     * A small "video" or "image", served in ranges and with "Content-Length" spelled as media
     * hosts send it: the JDK's server writes "Content-length", and Aria looks the length up by
     * exact name in the header map (case-insensitive on Android, not under the JDK).
     */
    private fun serveMedia(s: Socket) {
        val lines = s.getInputStream().bufferedReader(Charsets.ISO_8859_1).let { r -> generateSequence { r.readLine()?.takeIf { it.isNotEmpty() } }.toList() }
        val body = if (lines[0].contains(".png")) java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(200, 150, 1), "png", it) }.toByteArray()
            else ByteArray(192 * 1024) { (it % 251).toByte() }
        val range = lines.firstOrNull { it.startsWith("Range:", true) }?.substringAfter("=")?.split("-")
        val from = range?.get(0)?.toIntOrNull() ?: 0
        val to = range?.getOrNull(1)?.toIntOrNull()?.plus(1) ?: body.size
        val type = if (lines[0].contains(".mp4")) "video/mp4" else "image/png"
        val out = s.getOutputStream()
        out.write(("HTTP/1.1 ${if (range != null) "206 Partial Content" else "200 OK"}\r\nContent-Type: $type\r\nAccept-Ranges: bytes\r\n" +
            (if (range != null) "Content-Range: bytes $from-${to - 1}/${body.size}\r\n" else "") +
            "Content-Length: ${to - from}\r\nConnection: close\r\n\r\n").toByteArray())
        if (lines[0].startsWith("HEAD")) return
        // A "slow" file stops halfway, so its download stays running until it is paused.
        val sent = if (lines[0].contains("slow")) (to - from) / 2 else to - from
        out.write(body, from, sent)
        out.flush()
        if (sent < to - from) Thread.sleep(20_000)
    }

    @After
    fun stop() {
        stub.stop(); pages.stop(0); media.close()
        // Aria outlives the sandbox: the service leaves it, as when it is destroyed.
        if (::service.isInitialized) service.destroy()
    }

    /**
     * Opens the browser from the home's search bar, or with a page as the app's other entries do
     * (launchWeb).
     */
    private fun openBrowser(page: String? = null): BrowserAc {
        val home = Launcher.openHomeFirstTime().get().also(Launcher::passFirstRunSteps)
        if (page == null) Launcher.tap(home.findViewById(R.id.searchView)) else BrowserAc.launchWeb(home, page)
        val browser = Launcher.next(home, BrowserAc::class.java).get()
        // The search box's listeners are set 400 ms (real time, in the background) after start.
        settle(10)
        return browser
    }

    /** Types into the search box and presses Go, then plays the page's load as the engine would. */
    private fun go(browser: BrowserAc, input: String, title: String) {
        val box = browser.findViewById<EditText>(R.id.etSearch)
        box.requestFocus()
        // The search page brings the keyboard up first.
        Launcher.idleFor(300)
        box.setText(input)
        Launcher.idle()
        box.onEditorAction(EditorInfo.IME_ACTION_GO)
        Launcher.idle()
        load(browser, title)
    }

    /** Plays the loading of the page the browser asked for, as the engine would. */
    private fun load(browser: BrowserAc, title: String) {
        val web = browser.webFm.webViewOrNull()!!
        val url = shadowOf(web).lastLoadedUrl
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, url, null)
        Launcher.idleFor(300)
        shadowOf(web).webChromeClient.onReceivedTitle(web, title)
        client.onPageFinished(web, url)
        Launcher.idleFor(500)
    }

    private fun menu(browser: BrowserAc, item: Int) {
        browser.findViewById<android.view.View>(R.id.ivMore).performClick()
        // The browser's own (appcompat) popup, as the user sees it after tapping "more".
        val popup = BrowserAc::class.java.getDeclaredField("popupMenu").apply { isAccessible = true }
            .get(browser) as androidx.appcompat.widget.PopupMenu
        popup.menu.performIdentifierAction(item, 0)
        Launcher.idle()
    }

    @Test
    fun searchBookmarkAndHistory() {
        val browser = openBrowser()
        // A word is searched with the chosen engine; an address is opened.
        go(browser, "weather", "weather - Search")
        assertTrue(shadowOf(browser.webFm.webViewOrNull()!!).lastLoadedUrl, shadowOf(browser.webFm.webViewOrNull()!!).lastLoadedUrl.contains("weather"))
        val page = "http://127.0.0.1:${pages.address.port}/page.html"
        go(browser, page, "Local page")
        assertEquals(page, shadowOf(browser.webFm.webViewOrNull()!!).lastLoadedUrl)

        menu(browser, R.id.menu_private_browser_add_fav)
        assertTrue(appDb.getBookMarkDao().existsByUrl(page))

        menu(browser, R.id.menu_private_browser_bookmarks)
        val bookmarks = Launcher.next(browser, BookmarkActivity::class.java).get()
        Launcher.idleFor(500)
        val list = bookmarks.findViewById<RecyclerView>(R.id.bookmarkList)
        Launcher.layout(list.rootView)
        // The database outlives each test's sandbox: the list shows every saved bookmark.
        assertEquals(appDb.getBookMarkDao().queryPaging(0).size, list.adapter!!.itemCount)

        menu(browser, R.id.menu_private_browser_history)
        val history = Launcher.next(browser, HistoryActivity::class.java).get()
        Launcher.idleFor(500)
        val rows = appDb.historyDao.queryPaging(0)
        assertTrue(rows.map { it.historyUrl to it.historyTitle }.toString(), rows.any { it.historyUrl == page && it.historyTitle == "Local page" })
        assertTrue(history.findViewById<RecyclerView>(R.id.historyList).adapter!!.itemCount > 0)
    }

    /** Waits for the background work (Aria, OkHttp, Room) while the main looper runs. */
    private fun settle(times: Int) = repeat(times) { Thread.sleep(100); Launcher.idleFor(100) }

    /** The service intent the app started last for DownloadService. */
    private fun downloadIntent(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        repeat(50) {
            if (started != null) return@repeat
            Thread.sleep(100); Launcher.idle()
            started = generateSequence { shadowOf(app).nextStartedService }
                .lastOrNull { it.component?.className == DownloadService::class.java.name }
        }
        return started
    }

    /** Opens the page, sniffs its videos (or images) and downloads them from the sniff button's dialog. */
    private fun downloadSniffedMedia(vararg paths: String, button: Int = R.id.sniffingVideoBtn): BrowserAc {
        val base = "http://127.0.0.1:${pages.address.port}"
        val browser = openBrowser("$base/page.html")
        load(browser, "Local page")
        val web = browser.webFm.webViewOrNull()!!
        // The engine asks for the page's media together: the browser sniffs each (a HEAD for a video's size).
        for (path in paths) shadowOf(web).webViewClient.shouldInterceptRequest(web, "http://127.0.0.1:${media.localPort}$path")
        settle(30)
        browser.findViewById<android.view.View>(button).performClick()
        Launcher.idleFor(600)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is VideoDownDialog || dialog is ImageDownDialog)
        dialog.findViewById<android.view.View>(R.id.selectAllBtn).performClick()
        Launcher.idleFor(600)
        dialog.findViewById<android.view.View>(R.id.tvDown).performClick()
        // DownloadService takes the task and hands it to Aria.
        service = Robolectric.buildService(DownloadService::class.java, downloadIntent()).create().startCommand(0, 1)
        settle(20)
        return browser
    }

    @Test
    fun sniffedVideoGoesToTheDownloader() {
        val browser = downloadSniffedMedia("/media/clip.mp4")
        val link = "http://127.0.0.1:${media.localPort}/media/clip.mp4"
        fun row() = appDb.fileDao.getAllDownloaderQuantity().single { it.downloadLink == link }
        assertTrue(Aria.download(RuntimeEnvironment.getApplication()).taskList.orEmpty().any { it.url == link })
        // Aria finishes, and the service moves the whole file into the vault (status 1).
        repeat(30) { if (row().downloadStatus != 1) settle(1) }
        assertEquals(1, row().downloadStatus)
        assertTrue(row().currentPath, row().currentPath.contains("/.calclock/video/"))
        assertEquals(192L * 1024, java.io.File(row().currentPath).length())

        // The downloader (the browser's bottom-bar button) lists it.
        browser.findViewById<android.view.View>(R.id.rlFunDown).performClick()
        val downloads = Launcher.next(browser, DownloadManagementActivity::class.java).get()
        Launcher.idleFor(1000)
        val list = downloads.findViewById<RecyclerView>(R.id.rvList)
        // The list's rows as it binds them; the "Downloaded (n)" title counts the finished rows.
        fun rowViews() = list.adapter!!.let { a -> (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView } }
        fun doneTitle() = rowViews().indexOfFirst { it.findViewById<android.widget.TextView>(R.id.downloaderTitle)?.text?.startsWith(downloads.getString(R.string.downloaded)) == true }
        val done = appDb.fileDao.searchCompleteAndShowQuantity().size
        // A long press on a finished row, Delete in its menu and the sheet's confirm remove it.
        rowViews()[doneTitle() + 1].findViewById<android.view.View>(R.id.item).performLongClick()
        (DownloadManagementActivity::class.java.getDeclaredField("itemMenu").apply { isAccessible = true }.get(downloads) as androidx.appcompat.widget.PopupMenu)
            .menu.performIdentifierAction(R.id.menu_downloader_delete, 0)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_right).performClick()
        repeat(30) { if (appDb.fileDao.searchCompleteAndShowQuantity().size == done) settle(1) }
        settle(5)
        assertEquals(done - 1, appDb.fileDao.searchCompleteAndShowQuantity().size)
        assertEquals("${downloads.getString(R.string.downloaded)} (${done - 1})", rowViews().getOrNull(doneTitle())?.findViewById<android.widget.TextView>(R.id.downloaderTitle)?.text.toString())
    }

    @Test
    fun downloadingRowPausesAndResumes() {
        val browser = downloadSniffedMedia("/media/slow.mp4")
        val link = "http://127.0.0.1:${media.localPort}/media/slow.mp4"
        fun row() = appDb.fileDao.getAllDownloaderQuantity().single { it.downloadLink == link }
        browser.findViewById<android.view.View>(R.id.rlFunDown).performClick()
        val downloads = Launcher.next(browser, DownloadManagementActivity::class.java).get()
        Launcher.idleFor(1000)
        val list = downloads.findViewById<RecyclerView>(R.id.rvList)
        // A tap on the row under the "downloading" title (as the list binds it) pauses the task;
        // a second tap resumes it.
        fun tapRow(): Intent? {
            val adapter = list.adapter!!
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
            holder.itemView.findViewById<android.view.View>(R.id.item).performClick()
            return downloadIntent()
        }
        assertEquals(4, row().downloadStatus)
        // The new row holds its task's id, which the pause hands to Aria.
        assertEquals(Aria.download(RuntimeEnvironment.getApplication()).taskList.single { it.url == link }.id, row().taskId)
        service.withIntent(tapRow()).startCommand(0, 2)
        repeat(30) { if (row().downloadStatus != 2) settle(1) }
        assertEquals(2, row().downloadStatus)
        // The row follows the service's stop live, so the second tap resumes.
        service.withIntent(tapRow()).startCommand(0, 3)
        repeat(30) { if (row().downloadStatus != 4) settle(1) }
        assertEquals(4, row().downloadStatus)
    }

    @Test
    fun sniffedImagesGoToTheVault() {
        // The page requests its two images together: both are listed and downloaded.
        downloadSniffedMedia("/media/photo.png", "/media/photo2.png", button = R.id.sniffingImageBtn)
        val links = listOf("photo", "photo2").map { "http://127.0.0.1:${media.localPort}/media/$it.png" }
        fun rows() = appDb.fileDao.getAllDownloaderQuantity().filter { it.downloadLink in links }
        repeat(30) { if (rows().count { it.downloadStatus == 1 } < 2) settle(1) }
        assertEquals(2, rows().count { it.downloadStatus == 1 })
        for (row in rows()) assertTrue(row.currentPath, row.currentPath.contains("/.calclock/photo/") && java.io.File(row.currentPath).length() > 0)
        // Each keeps the name the dialog gave it ("i_", the time and 8 characters), its suffix kept apart.
        for (row in rows()) assertTrue(row.fileName, row.fileName.matches(Regex("i_\\d+_\\w{8}")))
        // The dialog closed with its download, its selection cleared, and the vault's data is
        // marked for the next database backup.
        val dialog = ShadowDialog.getLatestDialog() as ImageDownDialog
        assertTrue(!dialog.isShowing && dialog.imageListAdapter.items.none { it.select } && !dialog.allChecked)
        assertTrue(com.ht.calclock.data.AppConfig.operateDatabaseDB)
    }

    @Test
    fun imagesThePageScriptSendsAreListed() {
        val base = "http://127.0.0.1:${pages.address.port}"
        val browser = openBrowser("$base/page.html")
        load(browser, "Local page")
        val web = browser.webFm.webViewOrNull()!!
        // The page's own script hands its image list to the app's bridge.
        val image = "http://127.0.0.1:${media.localPort}/media/script.png"
        val bridge = shadowOf(web).getJavascriptInterface("ThImageDownloadJs")
        bridge.javaClass.getMethod("onImageListFetchedNew", String::class.java)
            .invoke(bridge, """{"web_url":"$base/page.html","image_url_list":["$image"]}""")
        settle(30)
        browser.findViewById<android.view.View>(R.id.sniffingImageBtn).performClick()
        Launcher.idleFor(600)
        val dialog = ShadowDialog.getLatestDialog() as ImageDownDialog
        assertTrue(dialog.isShowing)
        assertEquals(listOf(image), dialog.imageListAdapter.items.map { it.image_url })
    }
}
