/*
 * Runs the browser's search page, which has two panels: a home panel with saved search history and
 * hot words, and a candidate list shown while the user types. Each text change goes through
 * applySearchText, which rebuilds the candidate list at once with a URL row and a plain search
 * row. It then starts queryCandidates, which appends bookmark matches and then history matches
 * from a background coroutine. Every batch is checked against the latest query before it reaches
 * the adapter. searchJob is shared by applySearchText, refresh and onDestroyView, so a new lookup,
 * a refresh or destroying the view cancels the running one. binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.ht.calclock.ui.activity.browser.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.EventHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.base.BaseRvAdapter
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BrowserHomeBean
import com.ht.calclock.data.SearchCandidate
import com.ht.calclock.databinding.FmSearchBinding
import com.ht.calclock.room.appDb
import com.ht.calclock.service.ExceptionLogger
import com.ht.calclock.ui.activity.browser.adapter.SearchHisRvAdapter
import com.ht.calclock.ui.activity.browser.adapter.SearchHotRvAdapter
import com.ht.calclock.ui.activity.browser.dialog.ClearHistoryDialog
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineFlows
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.onShakeClick

@StabilityInferred(parameters = 0)
class SearchFm : BaseBrowserFm() {
    /**
     * Latest text given to applySearchText; the background lookup compares its own captured copy
     * against this field to drop results for text the user has since changed.
     */
    private var query: String = ""
    /**
     * Handle of the running bookmark/history lookup; replaced by each queryCandidates call, and
     * cancelled before a new search, on refresh and when the view is destroyed.
     */
    private var searchJob: CoroutineFlows<Any>? = null
    /**
     * Serves both as screenName and as the marker queryCandidates checks to tell whether this page
     * is still the current fragment.
     */
    private val searchTag = "search"
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws when it is null.
     */
    private var binding: FmSearchBinding? = null
    /**
     * The adapters are lazy because requireContext needs an attached fragment; their first use is
     * in onViewCreated.
     */
    private val hotAdapter by lazy { SearchHotRvAdapter(requireContext()) }
    private val hisAdapter by lazy { SearchHisRvAdapter(requireContext()) }
    private val candidateAdapter by lazy {
        SearchCandidateAdapter(
            requireContext()
        )
    }

    override val screenName: String
        get() = searchTag

    /**
     * Only stops a pending lookup; the candidate rows already shown stay in place.
     */
    override fun refresh() {
        searchJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchJob?.cancel()
        binding = null
    }

    override fun initView() {
        try {
            TimeZoneHelper.scheduleViewUpdate(
                browserAc,
                browserAc.getSearchEditText()
            )
            switchUi(UiMode.HISTORY)
            // The field is filled with the previous page's URL only when that page is a WebFm with
            // a live WebView, whether or not it failed to load. Any other previous page, or no
            // previous page, gives an empty string, which clears the field.
            val backfill = browserAc.getPreviousFm()?.let { prev ->
                when (prev) {
                    is WebFm -> {
                        val webView = prev.webViewOrNull()
                        if (webView != null) {
                            if (webView.isError) {
                                EventHelper.trackEvent("browser_input_edit_show")
                                webView.nowUrl
                            } else {
                                webView.nowUrl
                            }
                        } else ""
                    }
                    else -> ""
                }
            } ?: ""
            browserAc.getSearchEditText().setText( backfill)
            EventHelper.trackEvent("browser_input_home_show")
        } catch (e: Exception) {
            // Any failure here is only logged, so the edit text may keep its old content.
            LogHelper.debug("resume,Exception,${e.message}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment machinery adds the
        // returned root itself.
        this.binding = FmSearchBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().rvWords.layoutManager = LinearLayoutManager(
            requireContext()
        )
        getBinding().rvWords.adapter = candidateAdapter
        // The type codes come from this file: 0 is the plain search row and 1 the URL row, both
        // built in applySearchText; 2 is a bookmark and 3 a history match, both from
        // queryCandidates. Types 0 and 1 pass that same number to goSearch, while 2 and 3 use
        // goSearch's default. Any other type does nothing.
        candidateAdapter.setOnItemClickListener(object : BaseRvAdapter.OnItemClickListener<SearchCandidate> {
            override fun baseRvItemClick(i: Int, candidate: SearchCandidate) {
                when (candidate.type) {
                    0 -> {
                        browserAc.goSearch(candidate.url, 0)
                        EventHelper.trackEvent(
                            "browser_input_suggest_click", mapOf(
                                "type" to "search"
                            )
                        )
                    }

                    1 -> {
                        browserAc.goSearch(candidate.url, 1)
                        EventHelper.trackEvent(
                            "browser_input_suggest_click", mapOf(
                                "type" to candidate.url.toString()
                            )
                        )
                    }

                    2 -> {
                        browserAc.goSearch(candidate.url)
                        EventHelper.trackEvent(
                            "browser_input_suggest_click", mapOf(
                                "type" to "marks"
                            )
                        )
                    }

                    3 -> {
                        browserAc.goSearch(candidate.url)
                        EventHelper.trackEvent(
                            "browser_input_suggest_click", mapOf(
                                "type" to "history"
                            )
                        )
                    }
                }
            }
        })

        // Two columns, so a page of six hot words fills three rows.
        getBinding().rvHotSearch.layoutManager = GridLayoutManager(
            requireContext(), 2
        )
        getBinding().rvHotSearch.adapter = hotAdapter
        hotAdapter.setOnItemClickListener(object : BaseRvAdapter.OnItemClickListener<BrowserHomeBean> {
            override fun baseRvItemClick(i: Int, browserHomeBean: BrowserHomeBean) {
                val query: String?
                val keyWord: Int
                // A hot item of type "0" opens its url with 1 as goSearch's second argument, the
                // same as a URL candidate. Any other item searches its key with 0, like a plain
                // search row. This local query hides the fragment's query field.
                if (browserHomeBean.type == "0") {
                    query = browserHomeBean.url
                    keyWord = 1
                } else {
                    query = browserHomeBean.key
                    keyWord = 0
                }
                browserAc.goSearch(query, keyWord)
                EventHelper.trackEvent(
                    "browser_input_home_click", mapOf(
                        "url" to "search_${AppHelp.getLanguage2()}_${query}"
                    )
                )
            }
        })
        getBinding().rvHistory.layoutManager = LinearLayoutManager(
            requireContext()
        )
        getBinding().rvHistory.adapter = hisAdapter
        hisAdapter.setListener(object : SearchHisRvAdapter.SearchHistoryListener {
            override fun onItemClick(item: String) {
                browserAc.goSearch(item)
                EventHelper.trackEvent(
                    "browser_input_home_click", mapOf(
                        "url" to "history_${item}"
                    )
                )
            }

            // Removes the row from the adapter and passes false to saveSearchHistory for that
            // item. When the last row goes, switchUi rebuilds the home panel from stored history.
            override fun close(currentPosition: Int, item: String) {
                hisAdapter.clearOneData(currentPosition)
                BrowserHelp.getInstance().saveSearchHistory(item, false)
                if (hisAdapter.mDataList.isEmpty()) {
                    switchUi(UiMode.HISTORY)
                }
                EventHelper.trackEvent(
                    "browser_input_home_click", mapOf(
                        "clear" to "clear"
                    )
                )
            }
        })
        getBinding().ivHisClear.onShakeClick {
            // The confirm callback empties AppConfig.searchHistory and rebuilds the panel, and the
            // cancel callback does nothing. The event below fires when the dialog opens, not when
            // the user confirms.
            ClearHistoryDialog(
                browserAc,
                ClearHistoryDialog.TYPE_CLEAR_WORD_HISTORY,
                {
                    AppConfig.searchHistory = ""
                    switchUi(UiMode.HISTORY)
                }, {})
                .show()
            EventHelper.trackEvent(
                "browser_input_home_click", mapOf(
                    "clear" to "清空记录"
                )
            )
        }
        // Tied to this fragment as owner, so the TLD list loads in the background while the page
        // is alive.
        CoroutineFlows.launch(owner = this) {
            BrowserHelp.getInstance().getTldList(requireContext())
        }
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView. switchUi catches
     * this; other callers do not.
     */
    fun getBinding(): FmSearchBinding {
        return this.binding!!
    }

    /**
     * Returns whether the text looks like a URL. The list order becomes: URL row (only if isUrl),
     * then plain search row, then bookmarks, then history. For example, text that isPossibleUrl
     * accepts gives a type-1 row holding ensureScheme's result, followed by a type-0 row holding
     * the raw text.
     */
    fun applySearchText(text: String): Boolean {
        query = text
        LogHelper.debugWithTag(logTag, "延时搜索:$query")
        candidateAdapter.clearAll()
        candidateAdapter.keyword = text
        // Cancelling here keeps a slower, older lookup from adding rows to the list just rebuilt
        // for the new text.
        this.searchJob?.cancel()
        val helper = BrowserHelp.getInstance()
        val isUrl = helper.isPossibleUrl(text)
        if (isUrl) {
            val candidateUrl = helper.ensureScheme(text, true)
            candidateAdapter.addOneData(
                SearchCandidate(
                    1,
                    "",
                    candidateUrl,
                    candidateUrl
                )
            )
        }
        candidateAdapter.addOneData(
            SearchCandidate(
                0,
                "",
                text,
                text,
            )
        )
        // Must run after query is set above, because queryCandidates reads the field and not the
        // argument.
        queryCandidates()
        return isUrl
    }

    private fun queryCandidates() {
        // With empty text no database lookup starts, and the list keeps only the rows added by
        // applySearchText.
        if (query.isEmpty()) {
            return
        }
        LogHelper.debugWithTag(logTag, "搜索匹配 s1:$query")
        // The snapshot is needed because query can change on the UI thread while this coroutine
        // runs; every later check compares the two.
        val str = query
        // The job is stored so the next applySearchText, refresh or onDestroyView can cancel it.
        searchJob = CoroutineFlows.launch {
            LogHelper.debugWithTag(logTag, "搜索匹配 s2:$query")
            val bookMarkMatch = appDb.getBookMarkDao().fuzzySearch(str)
            if (bookMarkMatch.isNotEmpty()) {
                val list = ArrayList<SearchCandidate>()
                bookMarkMatch.forEach { mark ->
                    list.add(
                        SearchCandidate(
                            2,
                            mark.bookmarkIcon,
                            mark.bookmarkTitle,
                            mark.bookmarkUrl
                        )
                    )
                }
                // Stale text only skips the bookmark batch, and the history lookup still runs and
                // is checked the same way. A switched page aborts the whole job. Otherwise the
                // batch is posted to the UI thread, where query is checked again because it may
                // change between posting and running.
                if (str != query) {
                    LogHelper.debugWithTag(logTag, "搜索匹配 s3收藏 str不对称")
                } else if (browserAc.getCurrentFm().let { it != null && it.screenName != searchTag }) {
                    // Another page is shown now, so drop all remaining results
                    LogHelper.debugWithTag(logTag, "搜索匹配 s3收藏 fm已经切换")
                    return@launch
                } else {
                    LogHelper.debugWithTag(logTag, "搜索匹配 s3收藏:" + list.size)
                    browserAc.runOnUiThread {
                        if (str == query) candidateAdapter.addData(list)
                    }
                }
            }
            // Runs after the bookmark batch is posted, so history rows land below bookmark rows
            // for the same query.
            val historyMarkMatch = appDb.getHistoryDao().fuzzySearch(str)
            if (historyMarkMatch.isNotEmpty()) {
                val list = ArrayList<SearchCandidate>()
                historyMarkMatch.forEach { mark ->
                    list.add(
                        SearchCandidate(
                            3,
                            mark.historyIcon,
                            mark.historyTitle ?: "",
                            mark.historyUrl
                        )
                    )
                }
                LogHelper.debugWithTag(logTag, "搜索匹配 s4历史:" + list.size)
                // The same three outcomes as for bookmarks; here a stale query simply ends the
                // job, since nothing follows.
                if (str != query) {
                    LogHelper.debugWithTag(logTag, "搜索匹配 s4历史 str不对称")
                } else if (browserAc.getCurrentFm().let { it != null && it.screenName != searchTag }) {
                    LogHelper.debugWithTag(logTag, "搜索匹配 s4历史 fm已经切换")
                    return@launch
                } else {
                    browserAc.runOnUiThread {
                        if (str == query) candidateAdapter.addData(list)
                    }
                }
            }
        }
    }

    /**
     * Both panels are hidden first and then one is shown, so any mode other than HISTORY or WORDS
     * leaves both hidden. The suggest-show event fires only when the word list was not already
     * visible. Exceptions, including a null binding, are logged and swallowed.
     */
    fun switchUi(ui: String) {
        try {
            if (UiMode.WORDS == ui) {
                if (getBinding().rvWords.visibility != View.VISIBLE) {
                    EventHelper.trackEvent("browser_input_suggest_show")
                }
            }
            getBinding().rvWords.visibility = View.GONE
            getBinding().llHistory.visibility = View.GONE
            if (UiMode.HISTORY == ui) {
                refreshHomeSuggestions()
            } else if (UiMode.WORDS == ui) {
                getBinding().rvWords.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder("resume,changeUi,"))
        }
    }

    /**
     * The history title and list are hidden when no saved history exists. Hot words come from the
     * JSON in AppConfig.hotSearch, and their page index is kept in AppConfig.hotSearchIndex across
     * calls.
     */
    private fun refreshHomeSuggestions() {
        val binding = getBinding()
        binding.llHistory.visibility = View.VISIBLE
        hisAdapter.clearAll()
        val strs = BrowserHelp.getInstance().getSearchHistory()
        if (strs.isEmpty()) {
            binding.rlHisTitle.visibility = View.GONE
            binding.rvHistory.visibility = View.GONE
        } else {
            binding.rlHisTitle.visibility = View.VISIBLE
            binding.rvHistory.visibility = View.VISIBLE
            hisAdapter.addData(strs)
        }
        val config = AppConfig
        val hotSearch = config.hotSearch
        if (hotSearch.isNullOrEmpty()) {
            binding.tvHotSearch.visibility = View.GONE
            binding.rvHotSearch.visibility = View.GONE
        } else {
            binding.tvHotSearch.visibility = View.VISIBLE
            binding.rvHotSearch.visibility = View.VISIBLE
            hotAdapter.clearAll()
            // Hot words are shown six per page; the page advances on every refresh
            var hotSearchIndex = config.hotSearchIndex
            val gson = Gson()
            val typeToken = HotSearchTypeToken()
            val dataRes = typeToken.type
            val lists: List<BrowserHomeBean> = gson.fromJson(config.hotSearch, dataRes)
            val start: Int
            var end: Int
            // Both branches compute the slice the same way and differ only in when the index
            // resets, so a partial last page is reachable. With 12 words there are 2 full pages
            // and index 2 resets to 0. With 14 words index 2 is kept and gives start 12, with end
            // 18 clamped to 14; index 3 resets. An empty JSON array gives size 0, a reset, and
            // start 0 with end clamped to 0, so the slice is empty.
            if (lists.size % 6 == 0) {
                if (lists.size / 6 <= hotSearchIndex) {
                    hotSearchIndex = 0
                    config.hotSearchIndex = 0
                }
                start = hotSearchIndex * 6
                end = start + 6
                if (end > lists.size) {
                    end = lists.size
                }
            } else {
                if (lists.size / 6 < hotSearchIndex) {
                    hotSearchIndex = 0
                    config.hotSearchIndex = 0
                }
                start = hotSearchIndex * 6
                end = start + 6
                if (end > lists.size) {
                    end = lists.size
                }
            }
            hotAdapter.addData(lists.subList(start, end))

            LogHelper.debugWithTag(logTag, "热搜词截取结果 start:$start end:$end hotSearchIndex:$hotSearchIndex")

            // Stores the index actually used, after any reset, plus one; the next refresh checks
            // it against the list size again.
            config.hotSearchIndex = hotSearchIndex + 1
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List<BrowserHomeBean> type at runtime, which Gson
     * needs to build a typed list instead of raw maps.
     */
    class HotSearchTypeToken : TypeToken<List<BrowserHomeBean>>()

    companion object {
        /**
         * HISTORY and WORDS are the mode strings switchUi compares against.
         */
        object UiMode {
            const val HISTORY = "history"
            const val WORDS = "words"
            const val DEFAULT_INDEX = 0
        }
    }
}
