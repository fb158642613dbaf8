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
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private lateinit var stub: StubServer
    private lateinit var pages: HttpServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = "<html><head><title>Local page</title></head><body>hi</body></html>".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        Launcher.freshStart()
        Launcher.grantStorage()
    }

    @After
    fun stop() {
        stub.stop(); pages.stop(0)
    }

    /**
     * Opens the browser as the home's search bar does (the bar's double tap does not reach its
     * handler under Launcher.tap yet, issue 8, so the home's own call is made).
     */
    private fun openBrowser(): BrowserAc {
        val home = Launcher.openHomeFirstTime().get()
        BrowserAc.launchHome(home)
        val browser = Launcher.next(home, BrowserAc::class.java).get()
        Launcher.idleFor(1000)
        return browser
    }

    /** Types into the search box and presses Go, then plays the page's load as the engine would. */
    private fun go(browser: BrowserAc, input: String, title: String) {
        val box = browser.findViewById<EditText>(R.id.etSearch)
        box.requestFocus()
        box.setText(input)
        Launcher.idle()
        box.onEditorAction(EditorInfo.IME_ACTION_GO)
        Launcher.idle()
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
        assertEquals(1, list.adapter!!.itemCount)

        menu(browser, R.id.menu_private_browser_history)
        val history = Launcher.next(browser, HistoryActivity::class.java).get()
        Launcher.idleFor(500)
        val rows = appDb.historyDao.queryPaging(0)
        assertTrue(rows.map { it.historyUrl to it.historyTitle }.toString(), rows.any { it.historyUrl == page && it.historyTitle == "Local page" })
        assertTrue(history.findViewById<RecyclerView>(R.id.historyList).adapter!!.itemCount > 0)
    }
}
