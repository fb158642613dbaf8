package com.ht.calclock.room

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bookmarks as the browser saves them and BookmarkActivity lists them (appDb.bookMarkDao). */
@RunWith(RobolectricTestRunner::class)
class BookmarkDaoTest {

    @Test
    fun savedBookmarksAreListedPinnedFirstAndAUrlIsSavedOnce() {
        val dao = appDb.bookMarkDao
        assertTrue(dao.insertBookmarkInfo(BookmarkInfo(null, "News", "https://news.test/", "", 1L, 0L, 1)))
        assertTrue(dao.insertBookmarkInfo(BookmarkInfo(null, "Docs", "https://docs.test/", "", 2L, 0L, 1)))
        // The same address again is refused, as BrowserAc reports "already saved".
        assertFalse(dao.insertBookmarkInfo(BookmarkInfo(null, "News 2", "https://news.test/", "", 3L, 0L, 1)))

        // BookmarkActivity pins an item by giving it a topping time.
        val news = dao.findBookmarkByUrl("https://news.test/")!!
        news.bookmarkToppingTime = 10L
        dao.updateBookmark(news)

        val page = dao.queryPaging(0)
        assertEquals(listOf("News", "Docs"), page.map { it.bookmarkTitle })
        assertEquals(2, dao.selectAllCount())
    }
}
