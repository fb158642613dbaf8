/*
 * Drives the browser's home page, which has three parts: a search bar that hands off to the search
 * page, a tabbed strip of saved bookmarks or history read from the Room database, and a discover
 * grid parsed from the recommend JSON in AppConfig. onCreateView inflates the binding.
 * onViewCreated then registers with EventBus, wires the clicks and fills both lists. Events either
 * reload at once or set needsRefresh, which onResume consumes through initView. Both adapters read
 * the fragment's currentTab when a row is tapped, and all view access goes through binding, which
 * is null outside the view's lifetime.
 */
package com.ht.calclock.ui.activity.browser.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig3
import analytics.EventHelper
import coil.dispose
import coil.load
import com.drake.net.utils.withMain
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BrowserHomeBean
import com.ht.calclock.data.BrowserWebPortalBean
import com.ht.calclock.events.SearchEvent
import com.ht.calclock.databinding.FmBrowserHomeBinding
import com.ht.calclock.databinding.ItemBrowserHomeAction2Binding
import com.ht.calclock.databinding.ItemBrowserHomeActionBinding
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.browser.bookmark.BookmarkActivity
import com.ht.calclock.ui.activity.browser.bookmark.HistoryActivity
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.io.File
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ht.calclock.events.BookmarkSavedEvent
import com.ht.calclock.events.BrowseBookmarkEvent
import com.ht.calclock.events.HomeRecommendEvent
import com.ht.calclock.events.HomeSearchTypeEvent
import com.ht.calclock.events.RemoveBrowseHistoryEvent

@StabilityInferred(parameters = 0)
class HomeFm : BaseBrowserFm() {

    companion object {
        /**
         * Row count a collapsed adapter reports whatever its list size. Positions past the items
         * bind as invisible cells, so 3 items give 8 cells with 5 hidden.
         */
        const val MAX_VISIBLE_ITEMS = 8
    }

    /**
     * Selected top tab, compared against historyTab and bookmarkTab. It starts on history, and
     * loadBookmarkAndHistory moves it off a tab whose list came back empty.
     */
    private var currentTab = 1
    private val historyTab = 1
    private val bookmarkTab = 0
    private val pageKey = "home"
    /**
     * Set by events that do not reload straight away. initView clears it and reloads at the next
     * resume.
     */
    private var needsRefresh = false

    private var binding: FmBrowserHomeBinding? = null

    /**
     * Throws once the view is destroyed, so code that can run after onDestroyView checks binding
     * first, as the coroutine callback does.
     */
    private val requireBinding get() = binding!!

    private val topAdapter: TopAdapter by lazy {
        TopAdapter()
    }

    /**
     * Bottom discover grid. Passing true makes it hand each icon straight to Coil, skipping the
     * resource and file checks.
     */
    private val adapter: Adapter by lazy { Adapter(true) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun browseBookmarkUpdateEvent(event: BrowseBookmarkEvent) {
        needsRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeHisMarkUp(event: BookmarkSavedEvent) {
        // updateNow reloads both lists at once; otherwise the reload waits for the next resume.
        // Both paths need a live binding, which holds while the fragment is registered.
        if (event.updateNow) {
            LogHelper.debugWithTag(logTag, "立即更新首页")
            loadHomeData()
            loadBookmarkAndHistory()
        } else {
            needsRefresh = true
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeRecommend(event: HomeRecommendEvent) {
        loadHomeData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeSearchType(event: HomeSearchTypeEvent) {
        updateSearchIcon()
    }

    override val screenName: String
        get() = pageKey

    override fun refresh() {
    }

    /**
     * Called from onResume. The flag is cleared before reloading, so later resumes do nothing
     * until another event sets it again.
     */
    override fun initView() {
        LogHelper.debugWithTag(logTag, "resume")
        if (needsRefresh) {
            needsRefresh = false
            loadHomeData()
            loadBookmarkAndHistory()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FmBrowserHomeBinding.inflate(inflater, container, false)
        return requireBinding.root
    }


    /**
     * The adapters are detached and binding is cleared before super, so the lists drop their
     * adapters and late query results find a null binding and stop. Unregistering here pairs with
     * the register in onViewCreated, so no event reaches a fragment without a view.
     */
    override fun onDestroyView() {
        requireBinding.topList.adapter = null
        requireBinding.bottomList.adapter = null
        binding = null
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes after inflation because the subscribers call loadHomeData and
        // updateSearchIcon, which dereference requireBinding.
        EventBus.getDefault().register(this)
        // Switches to the search page and empties its text, so each tap starts from a blank query.
        requireBinding.searchLayout.setSingleClickListener {
            browserAc.changeFm("search")
            browserAc.getSearchEditText().setText("")
            EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "input"))
        }
        // Opens the full list for whichever tab is current, whether the user or the last reload
        // selected it.
        requireBinding.goIcon.setSingleClickListener {
            if (currentTab == bookmarkTab) {
                EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "more_bookmarks"))
                BookmarkActivity.launch(requireContext())
            } else {
                EventHelper.trackEvent("browser_home_click_fuc", mapOf("type" to "more_history"))
                HistoryActivity.start(requireContext())
            }

        }

        setupLists()

        updateSearchIcon()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeBrowseHistoryEvent(event: RemoveBrowseHistoryEvent) {
        needsRefresh = true
    }

    private fun updateSearchIcon() {
        // The icon comes from the search engine BrowserHelp currently returns; HomeSearchTypeEvent
        // re-runs this when that engine changes.
        val data = BrowserHelp.getInstance().getSearchEngine()
        requireBinding.searchIcon.setImageResource(data.icon)
    }

    /**
     * 在首页，顶部的数据要么是历史记录，要么是收藏！
     */
    private fun loadBookmarkAndHistory() {
        // Both DAO queries run concurrently with async. They are awaited together before any view
        // is touched, so the UI updates once with both results.
        CoroutineUtils.scope.launchTask {
            val bookmarkDef = async {
                // Each bookmark row becomes a BrowserWebPortalBean with its last time, title, url
                // and icon.
                appDb.getBookMarkDao().queryPaging(0, 4).map {
                    BrowserWebPortalBean(
                        it.bookmarkLastTime, it.bookmarkTitle, it.bookmarkUrl, it.bookmarkIcon, false
                    )
                }
            }
            val historyDef = async {
                // Same mapping as bookmarks, but a null history title becomes an empty string so
                // the bean always gets text.
                appDb.getHistoryDao().queryPaging(0, 4).map {
                    BrowserWebPortalBean(
                        it.historyLastTime, it.historyTitle ?: "", it.historyUrl, it.historyIcon, false
                    )
                }
            }

            val bookmarks = bookmarkDef.await()
            val history = historyDef.await()

            withMain {
                // The queries may finish after onDestroyView, so a null binding ends the update
                // here.
                if (binding == null) return@withMain
                if (bookmarks.isEmpty() && history.isEmpty()) {
                    requireBinding.bookmarkHistoryContainer.visibility = View.GONE
                } else {
                    requireBinding.bookmarkHistoryContainer.visibility = View.VISIBLE
                    // Each visible tab gets a listener that selects it and pushes its own list
                    // into topAdapter. The lists are captured in the lambda, so a tap shows this
                    // load's data until the next reload.
                    if (bookmarks.isNotEmpty()) {
                        requireBinding.bookmarkText.visibility = View.VISIBLE
                        requireBinding.bookmarkText.setOnClickListener {
                            currentTab = bookmarkTab
                            requireBinding.bookmarkText.isSelected = true
                            requireBinding.historyText.isSelected = false
                            topAdapter.submitList(bookmarks)
                        }
                    } else {
                        // When the current tab is empty it moves to the other tab, which must be
                        // non-empty in this branch. So the performClick below always reaches a
                        // listener set by this load.
                        if (currentTab == bookmarkTab) {
                            currentTab = historyTab
                        }
                        requireBinding.bookmarkText.visibility = View.GONE
                    }

                    if (history.isNotEmpty()) {
                        requireBinding.historyText.visibility = View.VISIBLE
                        requireBinding.historyText.setOnClickListener {
                            currentTab = historyTab
                            requireBinding.bookmarkText.isSelected = false
                            requireBinding.historyText.isSelected = true
                            topAdapter.submitList(history)
                        }
                    } else {
                        if (currentTab == historyTab) {
                            currentTab = bookmarkTab
                        }

                        requireBinding.historyText.visibility = View.GONE
                    }

                    if (history.isEmpty() && bookmarks.isEmpty()) {
                        requireBinding.goIcon.setViewGone()
                    } else {
                        requireBinding.goIcon.setViewVisible()
                    }

                    // With 4 bookmarks and 2 history entries, collapsed is false and the count
                    // follows the submitted list. More than 4 in either list makes the top grid
                    // report MAX_VISIBLE_ITEMS cells.
                    topAdapter.collapsed = history.size > 4 || bookmarks.size > 4
                    // After the list is cleared, a programmatic click on the current tab reuses
                    // that tab's listener to set the selected state and submit the matching list
                    // in one place.
                    topAdapter.submitList(listOf())
                    if (currentTab == bookmarkTab) {
                        requireBinding.bookmarkText.performClick()
                    } else {
                        requireBinding.historyText.performClick()
                    }
                }
            }
        }
    }

    private fun loadHomeData() {
        // AppConfig.homeRecommend is read as a JSON array of BrowserHomeBean. This runs
        // synchronously on the caller's thread and touches requireBinding, so it needs a live
        // view.
        val data = Gson().fromJson<List<BrowserHomeBean>>(AppConfig.homeRecommend,
            object : TypeToken<List<BrowserHomeBean>>() {}.type)
        LogHelper.debug("getHomeData，list，$data")
        // Both a null parse result and an empty list hide the discover section.
        if (data != null && data.isNotEmpty()) {
            requireBinding.discoverContainer.setViewVisible()
            val list = mutableListOf<BrowserWebPortalBean>()
            data.forEach {
                val url: String
                val bookmarkId: Long
                // Type "0" takes the link from url and passes 0 as the first bean argument; any
                // other type takes key and passes 1. An item of type "1" with key "news" yields a
                // bean whose url is "news", and a tap posts it in SearchEvent like any url.
                if (it.type == "0") {
                    url = it.url
                    bookmarkId = 0L
                } else {
                    url = it.key
                    bookmarkId = 1L
                }
                list.add(
                    BrowserWebPortalBean
                        (
                        bookmarkId, it.tit, url, it.img, false
                    )
                )
            }
            adapter.submitList(list)
        } else {
            requireBinding.discoverContainer.setViewGone()
        }
    }

    private fun setupLists() {
        // Spacing values are converted from dp: 10 and 20 for the top grid, 10 and 15 for the
        // bottom. addItemDecoration adds a new decoration on each call, and this runs once per
        // fresh binding.
        requireBinding.topList.adapter = topAdapter
        requireBinding.topList.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    DimensionUtils.dpToPixels(10).toInt(),
                    DimensionUtils.dpToPixels(20).toInt()
                )
            )
        )
        requireBinding.bottomList.adapter = adapter
        requireBinding.bottomList.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    DimensionUtils.dpToPixels(10).toInt(),
                    DimensionUtils.dpToPixels(15).toInt()
                )
            )
        )

        // Initial fill for a new view; later reloads come from events and initView.
        loadBookmarkAndHistory()

        loadHomeData()

    }

    /**
     * 主要用来展示搜索框下面的收藏或者历史记录
     */
    inner class TopAdapter(
        val discover: Boolean = false, var collapsed: Boolean = false
    ) : RecyclerView.Adapter<TopAdapter.CustomViewHolder>() {

        /**
         * Replaced wholesale by submitList, and read by position through getItem.
         */
        private var items: List<BrowserWebPortalBean> = listOf()

        /**
         * No diffing is done: notifyDataSetChanged rebinds every visible row on each call.
         */
        fun submitList(list: List<BrowserWebPortalBean>) {
            items = list
            notifyDataSetChanged()
        }

        inner class CustomViewHolder(val binding: ItemBrowserHomeAction2Binding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * getOrNull returns null past the end, which onBindViewHolder turns into a hidden cell
         * when collapsed pads the count.
         */
        private fun getItem(position: Int): BrowserWebPortalBean? {
            return items.getOrNull(position)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
            val binding = ItemBrowserHomeAction2Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CustomViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
            val binding = holder.binding

            // Cancels any Coil request still running on this recycled view, so an earlier item's
            // image cannot land on the new one.
            binding.webPageImg.dispose()

            val item = getItem(position)
            LogHelper.debug("onBindViewHolder: $item")
            // A null item stays invisible but keeps its grid space. The empty listener replaces
            // any listener left from the holder's previous item.
            if (item == null) {
                binding.root.visibility = View.INVISIBLE
                binding.root.setOnClickListener { }
            } else {
                binding.root.visibility = View.VISIBLE
                // Items flagged isMore get no title, image or listener set here.
                if (!item.isMore) {
                    binding.webPageTitleTv.text = item.title

                    if (discover) {
                        binding.webPageImg.load(item.icon) {
                            placeholder(R.drawable.shape_tab_no_icon_bg)
                        }
                    } else {
                        // An Int icon is treated as a drawable resource id. Any other value is
                        // used through toString as a path or URL.
                        if (item.icon is Int) {
                            binding.webPageImg.setImageResource(item.icon)
                        } else {
                            val iconFilePath = item.icon.toString()
                            // Icons whose path contains BITMAP_ICON_PATH are checked on disk
                            // first. A missing file shows the placeholder drawable instead of
                            // attempting the load.
                            if (iconFilePath.contains(AppConfig3.BITMAP_ICON_PATH)) {
                                val favicon = File(iconFilePath)
                                if (favicon.exists()) {
                                    binding.webPageImg.load(iconFilePath) {
                                        placeholder(R.drawable.shape_tab_no_icon_bg)
                                    }
                                } else {
                                    binding.webPageImg.load(R.drawable.shape_tab_no_icon_bg)
                                }
                            } else {
                                binding.webPageImg.load(iconFilePath) {
                                    placeholder(R.drawable.shape_tab_no_icon_bg)
                                }
                            }
                        }
                    }


                    binding.root.setOnClickListener {
                        EventBus.getDefault().post(SearchEvent(item.url))
                        LogHelper.debug("onBindViewHolder: $item")
                        // currentTab is read when the tap happens, not at bind time, so the logged
                        // type matches the tab shown then.
                        val type = when {
                            discover -> "discover"
                            else -> {
                                if (currentTab == historyTab) "history" else "bookmarks"
                            }
                        }

                        EventHelper.trackEvent("browser_home_click_url", mapOf("type" to type, "url" to item.url))
                    }
                }
            }

        }

        override fun getItemCount(): Int {
            // When collapsed is true the count is fixed at MAX_VISIBLE_ITEMS, even if the list
            // holds more or fewer items.
            return if (collapsed) MAX_VISIBLE_ITEMS else items.size
        }
    }


    /**
     * 主要用来展示底下的发现
     */
    inner class Adapter(
        val discover: Boolean = false, var collapsed: Boolean = false
    ) : RecyclerView.Adapter<Adapter.CustomViewHolder>() {

        /**
         * Set by submitList from loadHomeData's parsed recommend entries.
         */
        private var items: List<BrowserWebPortalBean> = listOf()

        fun submitList(list: List<BrowserWebPortalBean>) {
            items = list
            notifyDataSetChanged()
        }

        inner class CustomViewHolder(val binding: ItemBrowserHomeActionBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Returns null past the end, which marks a padding cell as invisible below.
         */
        fun getItem(position: Int): BrowserWebPortalBean? {
            return items.getOrNull(position)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
            val binding = ItemBrowserHomeActionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CustomViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
            val binding = holder.binding
            // Cancels a pending Coil request from this view's previous item before rebinding.
            binding.webPageImg.dispose()

            val item = getItem(position)
            LogHelper.debug("onBindViewHolder: $item")
            if (item == null) {
                binding.root.visibility = View.INVISIBLE
                binding.root.setOnClickListener { }
            } else {
                binding.root.visibility = View.VISIBLE
                if (!item.isMore) {
                    binding.webPageTitleTv.text = item.title

                    // The fragment builds this adapter with discover set to true, so Coil receives
                    // the raw icon value from the recommend JSON.
                    if (discover) {
                        binding.webPageImg.load(item.icon) {
                            placeholder(R.drawable.shape_tab_no_icon_bg)
                        }
                    } else {
                        if (item.icon is Int) {
                            binding.webPageImg.setImageResource(item.icon)
                        } else {
                            val iconFilePath = item.icon.toString()
                            if (iconFilePath.contains(AppConfig3.BITMAP_ICON_PATH)) {
                                val favicon = File(iconFilePath)
                                if (favicon.exists()) {
                                    binding.webPageImg.load(iconFilePath) {
                                        placeholder(R.drawable.shape_tab_no_icon_bg)
                                    }
                                } else {
                                    binding.webPageImg.load(R.drawable.shape_tab_no_icon_bg)
                                }
                            } else {
                                binding.webPageImg.load(iconFilePath) {
                                    placeholder(R.drawable.shape_tab_no_icon_bg)
                                }
                            }
                        }
                    }
                    // The tap posts the item's url, or the key copied into it for non-"0" types,
                    // as a SearchEvent before logging.
                    binding.root.setOnClickListener {
                        EventBus.getDefault().post(SearchEvent(item.url))
                        LogHelper.debug("onBindViewHolder: $item")

                        val type = when {
                            discover -> "discover"
                            else -> {
                                if (currentTab == historyTab) "history" else "bookmarks"
                            }
                        }

                        EventHelper.trackEvent("browser_home_click_url", mapOf("type" to type, "url" to item.url))

                    }
                }
            }


        }

        override fun getItemCount(): Int {
            // Same counting rule as TopAdapter: a collapsed adapter pads or trims to
            // MAX_VISIBLE_ITEMS cells.
            return if (collapsed) MAX_VISIBLE_ITEMS else items.size
        }
    }

}
