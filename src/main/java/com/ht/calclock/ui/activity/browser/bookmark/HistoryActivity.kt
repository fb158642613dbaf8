/*
 * Shows the browser history as a paged list grouped into day sections, and lets the user reopen,
 * delete or clear entries. Rows come from appDb.historyDao one page at a time, are bucketed by
 * groupByDay and formatGroupTitle, and are handed to HistoryAdapter. Later pages are merged
 * through appendGroups. Deletes change the database first and then the adapter's datas in place.
 * Both delete paths post a HistoryUpdateEvent on EventBus and log analytics events.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.FatherGroupBean
import com.ht.calclock.databinding.ActivityHistoryBinding
import com.ht.calclock.room.History
import com.ht.calclock.room.appDb
import com.ht.calclock.ui.activity.browser.BrowserAc
import com.ht.calclock.ui.activity.browser.adapter.HistoryAdapter
import com.ht.calclock.ui.activity.browser.dialog.ClearHistoryDialog
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import analytics.EventHelper
import com.ht.calclock.events.HistoryUpdateEvent
import app.locale.LocaleManager
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar

class HistoryActivity : BaseActivity(), HistoryAdapter.HistoryClickListener {

    val binding: ActivityHistoryBinding by lazy {
        ActivityHistoryBinding.inflate(layoutInflater, null, false)
    }
    private lateinit var adapter: HistoryAdapter
    /**
     * Zero-based page index passed to queryPaging; the load-more callback increments it before
     * each fetch.
     */
    var page = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.enableEdgeToEdge()
        setContentView(binding.root)

        // Pads the root by the system bar insets, which edge-to-edge drawing would otherwise place
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.toolbar.leftTv.text = getString(R.string.mask_history)
        binding.toolbar.rightIv.setImageResource(R.drawable.ic_bottom_delete)

        initClickListeners()
        loadHistory()

        // The stored row count is reported as "sum_null" when it is zero or below, otherwise as
        // the number itself.
        val sum = appDb.historyDao.selectAllCount()

        EventHelper.logEvent("browser_history_show", mapOf("sum" to if (sum <= 0) "sum_null" else "$sum"))
    }

    override fun onItemClick(data: History, groupPosition: Int, childPosition: Int) {
        // Any interstitial is requested before the browser is launched, and this screen then
        // finishes, so Back does not return to the history list.
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_browser")

        BrowserAc.launchWeb(
            this,
            data.historyUrl,
        )
        finish()

        // 历史列表点击
        EventHelper.logEvent("browser_history_click", mapOf("url" to data.historyUrl))
    }

    /**
     * Works on the same datas list the adapter displays, so groupPosition and childPosition must
     * still match it. An emptied group is removed, and an emptied list switches to the empty view
     * and hides the clear-all icon.
     */
    override fun onDeleteClick(data: History, groupPosition: Int, childPosition: Int) {
        appDb.historyDao.delete(data)
        val groupBean = adapter.datas[groupPosition]
        groupBean.itemCells.removeAt(childPosition)
        if (!groupBean.itemCells.isNullOrEmpty()) {
            adapter.refreshData(adapter.datas, false)
        } else {
            adapter.datas.removeAt(groupPosition)
            adapter.refreshData(adapter.datas, false)
            if (adapter.datas.size == 0) {
                binding.historyEmptyCl.setViewVisible()
                binding.toolbar.rightIv.setViewGone()
            }
        }

        // 清除已删除
        org.greenrobot.eventbus.EventBus.getDefault().post(HistoryUpdateEvent(0))

        // 历史列表点击—功能
        EventHelper.logEvent("browser_history_click_fuc", mapOf("type" to "delete", "url" to data.historyUrl))
    }

    private fun initClickListeners() {
        binding.toolbar.backIv.setSingleClickListener {
            finish()
        }

        binding.toolbar.rightIv.setSingleClickListener {
            // 历史列表点击—功能
            EventHelper.logEvent("browser_history_click_fuc", mapOf("type" to "clear_all"))

            ClearHistoryDialog(
                this,
                ClearHistoryDialog.TYPE_CLEAR_HISTORY,
                {
                    // The database wipe runs on the IO dispatcher; the list, empty view and event
                    // are updated afterwards on the main thread. The confirm analytics event below
                    // is logged at once, without waiting for this coroutine.
                    lifecycleScope.launch {
                        withIO {
                            appDb.historyDao.deleteAll()
                        }
                        withMain {
                            adapter.refreshData(arrayListOf(), false)
                            binding.historyEmptyCl.setViewVisible()
                            binding.toolbar.rightIv.setViewGone()
                            // 清除已删除
                            org.greenrobot.eventbus.EventBus.getDefault().post(HistoryUpdateEvent(0))
                        }
                    }

                    // 浏览器历史清除确定
                    EventHelper.logEvent("browser_history_clear_click", mapOf("type" to "clear"))
                },
                {
                    // 浏览器历史清除取消
                    EventHelper.logEvent("browser_history_clear_click", mapOf("type" to "cancel"))
                },
            ).show()
        }
    }

    /**
     * Loads the first page and creates the adapter even when there are no rows, because the
     * delete, clear and append paths all read it.
     */
    private fun loadHistory() {
        val historyDao = appDb.historyDao
        val allHistory = groupByDay(historyDao.queryPaging(page))

        // The delete, clear and append paths use the adapter, also when the first page is empty.
        adapter = HistoryAdapter(this, allHistory, this)
        val historyList = binding.historyList
        historyList.adapter = adapter
        if (allHistory.isNotEmpty()) {
            binding.toolbar.rightIv.setViewVisible()

            // Each scroll to the end fetches the next page, groups it with groupByDay and merges
            // it into the list through appendGroups.
            adapter.loadMoreCallback = {
                page += 1
                val dbPage = appDb.historyDao.queryPaging(page)
                val addHistory = groupByDay(dbPage)
                appendGroups(addHistory)
            }
        } else {
            binding.historyEmptyCl.setViewVisible()
            page = 0
        }
    }

    /**
     * A page boundary can split one day. For example, if the list ends in a "Today" group and the
     * new page also starts with "Today", those rows join the existing group and only the remaining
     * groups are added. The loading flag is reset only when rows arrived.
     */
    fun appendGroups(addHistory: List<FatherGroupBean<History>>) {
        val last = adapter.datas.size - 1 // 列表最后一个日期组
        val i = if (last < 0) 0 else last
        val lastGroup = adapter.datas[i]
        if (addHistory.isNotEmpty()) {
            adapter.loading = false

            if (addHistory[0].title == lastGroup.title) {
                lastGroup.itemCells.addAll(addHistory[0].itemCells)
                adapter.refreshData(adapter.datas, false)
                if (addHistory.size >= 2) {
                    adapter.addData(
                        addHistory.subList(1, addHistory.size)
                    )
                }
            } else {
                adapter.addData(addHistory)
            }
        }
    }

    fun groupByDay(
        items: List<History>?,
    ): MutableList<FatherGroupBean<History>> {
        // Groups rows by their exact historyLastTime value and keeps them in the order each value
        // first appears. Many groups can share one day title.
        val groupedData = items?.groupBy { it?.historyLastTime }

        val result = mutableListOf<FatherGroupBean<History>>()

        for ((timestamp, bookmarks) in groupedData!!) {
            // A null timestamp is treated as epoch millisecond 0.
            val groupTitle = formatGroupTitle(timestamp ?: 0)

            // Joins consecutive groups whose formatted titles match, such as two timestamps on the
            // same earlier date. Groups with the same title that are not adjacent stay separate.
            if (result.isNotEmpty() && result.last().title == groupTitle) {
                result.last().itemCells.addAll(bookmarks)
            } else {
                result.add(FatherGroupBean(groupTitle, bookmarks))
            }
        }

        return result
    }

    fun formatGroupTitle(timestamp: Long): String {
        val calendarNow = Calendar.getInstance()

        val calendarBookmark = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }

        var pattern: String
        var mark: String? = null

        if (calendarNow.get(Calendar.YEAR) == calendarBookmark.get(Calendar.YEAR)) {
            // The day difference is only computed within one calendar year. A row from the last
            // day of the previous year, viewed on the first day of this year, falls to the
            // other-year pattern and not to "yesterday".
            when (calendarNow.get(Calendar.DAY_OF_YEAR) - calendarBookmark.get(Calendar.DAY_OF_YEAR)) {
                0 -> {
                    mark = getString(R.string.history_today)
                    pattern = "HH:mm:ss"
                }

                1 -> {
                    mark = getString(R.string.history_yesterday)
                    pattern = "HH:mm:ss"
                }

                else -> {
                    // Also reached for future timestamps in the current year, where the difference
                    // is negative.
                    pattern = "MMM d, yyyy"
                }
            }
        } else {
            pattern = "yyyy-MM-dd"
        }

        val date = SimpleDateFormat(pattern, LocaleManager.getLocale(App.getContext())).format(calendarBookmark.time)

        // For today and yesterday, only the label string is returned and the formatted time is
        // discarded. All rows from that day therefore get one title.
        return if (TextUtils.isEmpty(mark)) {
            date
        } else {
            "$mark"
        }
    }
}
