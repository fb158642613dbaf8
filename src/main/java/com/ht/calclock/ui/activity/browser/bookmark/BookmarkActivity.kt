/*
 * Shows the saved browser bookmarks in a paged list and lets the user open, edit, delete, copy,
 * pin, unpin or clear them. onCreate sets up insets and the toolbar, then loadBookmarks reads
 * pages from the bookmark DAO into a BookmarkAdapter, whose load-more callback advances
 * currentPage. The adapter reports taps back through onItemClick and onMoreClick. onMoreClick
 * picks a pin or unpin menu from the item's topping time and routes the choice through
 * onPopupMenuItemClick. Each change writes to the DAO, updates the adapter's list and posts a
 * BookmarkRefreshEvent on EventBus, and the empty layout replaces the list once no bookmarks
 * remain.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.ht.calclock.Analytics
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityBookmarkBinding
import com.ht.calclock.room.BookmarkInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.adapter.BookmarkAdapter
import com.ht.calclock.ui.activity.browser.dialog.BookmarkEditDialog
import com.ht.calclock.ui.activity.browser.dialog.ClearHistoryDialog
import com.ht.calclock.util.ClipboardUtils
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.events.BookmarkRefreshEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BookmarkActivity : BaseActivity(), BookmarkAdapter.BookmarkClickEvent {
    /**
     * Inflated lazily on first access, which is setContentView in onCreate; every later access
     * reuses that same instance.
     */
    val binding: ActivityBookmarkBinding by lazy { ActivityBookmarkBinding.inflate(layoutInflater) }
    /**
     * Holds the most recently shown popup; each showPopupMenu call replaces it with a new one.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * Page index passed to queryPaging, starting at 0; the load-more listener increments it and an
     * empty first query resets it to 0.
     */
    private var currentPage: Int = 0

    /**
     * Assigned only in loadBookmarks, and only when the first page has rows; the click and clear
     * callbacks read it, so they rely on that load having found bookmarks.
     */
    private lateinit var adapter: BookmarkAdapter


    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, BookmarkActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // enableEdgeToEdge lets content draw behind the status and navigation bars, so mainLayout
        // is padded by their insets; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainLayout)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        with(binding) {
            toolbar.leftTv.text = getString(R.string.browser_bookmarks)
            toolbar.rightIv.setImageResource(R.drawable.ic_bottom_delete)
        }
        loadBookmarks()

        // The count is read synchronously; zero or less is reported as "sum_null", otherwise the
        // number as text, e.g. 12 gives "12".
        val count = appDb.bookMarkDao.selectAllCount()
        Analytics.track("sum", if (count <= 0) "sum_null" else "$count", EventHelper, "browser_bookmark_show")
        initClick()
        loadBookmarks()
    }

    private fun initClick() {
        binding.toolbar.backIv.setSingleClickListener {
            finish()
        }
        binding.toolbar.rightIv.setSingleClickListener {
            // On confirm, all rows are deleted on the IO dispatcher and the UI is reset on main;
            // the "clear" track call runs right after the coroutine is launched, before the delete
            // finishes.
            ClearHistoryDialog(this, ClearHistoryDialog.TYPE_CLEAR_BOOKMARKS, clearCallback = {
                lifecycleScope.launch {
                    withIO {
                        appDb.bookMarkDao.deleteAll()
                    }

                    withMain {
                        // Clearing the in-memory list keeps the adapter in step with the emptied
                        // table; the delete icon is hidden since nothing is left to clear.
                        adapter.bookmarks.clear()
                        binding.bookmarkEmptyLayout.setViewVisible()
                        binding.toolbar.rightIv.setViewGone()
                        binding.bookmarkLayout.setViewGone()
                        ToastUtils.showShortResToast(
                            this@BookmarkActivity,
                            R.string.bookmark_removed
                        )
                        // Lets other subscribers that show bookmarks reload their data.
                        EventBus.getDefault().post(BookmarkRefreshEvent())
                    }
                }
                Analytics.track("type", "clear", EventHelper, "browser_bookmark_clear_click")
            }, cancelCallback = {
                Analytics.track("type", "cancel", EventHelper, "browser_bookmark_clear_click")
            }).show()
            // Logged when the dialog opens, whatever the user picks; the pick itself is tracked
            // separately by the two callbacks.
            Analytics.track("type", "clear_all", EventHelper, "browser_bookmark_click_fuc")

        }
    }

    override fun onMoreClick(position: Int, view: View) {
        val data = adapter.bookmarks[position]
        // A topping time of 0 means unpinned, so the menu offers pin; any other value offers
        // unpin.
        val menuMenuId =
            if (data.bookmarkToppingTime == 0L) R.menu.menu_topping else R.menu.menu_un_topping
        showPopupMenu(view, menuMenuId, data, position)
    }

    override fun onItemClick(position: Int) {
        val bookmarkInfo = adapter.bookmarks[position]
        // The click count is saved before leaving, e.g. 3 becomes 4; updateItemAt refreshes that
        // row in the adapter's list.
        bookmarkInfo.bookmarkNumberOfClicks = bookmarkInfo.bookmarkNumberOfClicks + 1
        appDb.bookMarkDao.updateBookmark(bookmarkInfo)
        adapter.bookmarks.updateItemAt(position, bookmarkInfo)

        EventBus.getDefault().post(BookmarkRefreshEvent())
        // An interstitial may show before the browser opens; finish removes this screen, so
        // leaving the browser does not return to the bookmark list.
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_browser")
        BrowserAc.launchWeb(this, bookmarkInfo.bookmarkUrl)
        finish()
        Analytics.track("url", bookmarkInfo.bookmarkUrl, EventHelper, "browser_bookmark_click")
    }

    /** 分页加载书签 */
    private fun loadBookmarks() {
        // Reads page currentPage. On a non-empty result, a fresh adapter replaces any earlier one
        // and is given this page. On a null or empty result, the empty layout shows and the page
        // resets to 0.
        val bookmarks = appDb.bookMarkDao.queryPaging(currentPage)
        if (!bookmarks.isNullOrEmpty()) {
            binding.bookmarkLayout.setViewVisible()
            binding.toolbar.rightIv.setViewVisible()
            adapter = BookmarkAdapter(this, this)
            binding.bookmarkList.adapter = adapter
            adapter.replaceBookmarks(bookmarks)
            // Increments the page before querying, e.g. after page 0 it asks for page 1; only a
            // non-empty page clears loadingMore and goes to replaceBookmarks, and an empty one
            // leaves loadingMore untouched.
            adapter.loadMoreListener = {
                currentPage++
                val bookmarks = appDb.bookMarkDao.queryPaging(currentPage)
                if (bookmarks.isNotEmpty()) {
                    adapter.loadingMore = false
                    adapter.replaceBookmarks(
                        appDb.bookMarkDao.queryPaging(currentPage)
                    )
                }
            }
        } else {
            binding.bookmarkEmptyLayout.setViewVisible()
            binding.bookmarkLayout.setViewGone()
            currentPage = 0
        }
    }

    fun showPopupMenu(
        view: View,
        @MenuRes
        menuId: Int,
        itemData: BookmarkInfo,
        position: Int
    ) {

        // Anchored to the tapped view; the listener captures itemData and position, so every
        // action applies to that row.
        popupMenu = PopupMenu(view.context, view)
        popupMenu?.menuInflater?.inflate(menuId, popupMenu?.menu)
        popupMenu?.show()
        popupMenu?.setOnMenuItemClickListener { item ->
            onPopupMenuItemClick(itemData, position, item)
        }
    }

    private fun onPopupMenuItemClick(
        itemData: BookmarkInfo,
        position: Int,
        item: MenuItem
    ): Boolean {
        // Every branch, including an unmatched id, ends at return true, which marks the click as
        // handled.
        val id = item.itemId

        when (id) {
            R.id.bookmark_ed -> {
                // When the dialog reports success, the edited bookmark replaces the row at the
                // captured position and a refresh event is posted.
                BookmarkEditDialog(this, itemData, successfullyModifiedCallBack = {
                    adapter.bookmarks.updateItemAt(position, it)
                    EventBus.getDefault().post(BookmarkRefreshEvent())
                }).show()
                Analytics.track("type", "edit", EventHelper, "browser_bookmark_click_fuc")
            }

            R.id.bookmark_delete -> {
                // On confirm, the DAO row is removed first, then the same object is removed from
                // the adapter list; once the size reaches 0, the empty layout replaces the list
                // and the clear icon is hidden.
                ClearHistoryDialog(this, ClearHistoryDialog.TYPE_DELETE_BOOKMARK, clearCallback = {
                    appDb.bookMarkDao.delete(itemData)
                    adapter.bookmarks.remove(itemData)
                    ToastUtils.showShortResToast(this, R.string.bookmark_removed)

                    if (adapter.bookmarks.size() == 0) {
                        binding.bookmarkEmptyLayout.setViewVisible()
                        binding.toolbar.rightIv.setViewGone()
                        binding.bookmarkLayout.setViewGone()
                    }
                    EventBus.getDefault().post(BookmarkRefreshEvent())
                }, cancelCallback = {}).show()

                // Logged through EventHelper directly, so the URL can be sent alongside the type,
                // unlike the other branches.
                EventHelper.logEvent(
                    "browser_bookmark_click_fuc",
                    mapOf("type" to "delete", "url" to itemData.bookmarkUrl)
                )
            }

            R.id.bookmark_copy_link -> {
                // Copied with the application context from App.AppContextHolder2 rather than this
                // activity.
                ClipboardUtils.copyText(App.AppContextHolder2.getAppContext(), itemData.bookmarkUrl)
                ToastUtils.showShortTextToast(this, getString(R.string.link_copied))
                Analytics.track("type", "copy_link", EventHelper, "browser_bookmark_click_fuc")
            }

            R.id.bookmark_pin_to_top -> {
                // Pinning stores the current time, which makes the value non-zero, so onMoreClick
                // offers unpin next time. The DAO write comes first, then the adapter row is
                // updated and the whole list is redrawn.
                itemData.bookmarkToppingTime = System.currentTimeMillis()
                appDb.bookMarkDao.updateBookmark(itemData)
                adapter.bookmarks[position].bookmarkToppingTime = System.currentTimeMillis()

                adapter.bookmarks.updateItemAt(position, adapter.bookmarks[position])
                adapter.notifyDataSetChanged()

                EventBus.getDefault().post(BookmarkRefreshEvent())
                Analytics.track("type", "pin", EventHelper, "browser_bookmark_click_fuc")

            }

            R.id.bookmark_un_pin -> {
                // Resetting to 0L is what onMoreClick reads as unpinned, bringing back the pin
                // menu.
                itemData.bookmarkToppingTime = 0L
                appDb.bookMarkDao.updateBookmark(itemData)

                adapter.bookmarks[position].bookmarkToppingTime = 0L

                adapter.bookmarks.updateItemAt(position, adapter.bookmarks[position])
                adapter.notifyDataSetChanged()

                EventBus.getDefault().post(BookmarkRefreshEvent())
                Analytics.track("type", "unpin", EventHelper, "browser_bookmark_click_fuc")
            }
        }
        return true
    }

}
