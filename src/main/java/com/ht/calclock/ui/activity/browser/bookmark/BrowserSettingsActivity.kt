/*
 * Shows and edits the browser's download, search and privacy settings. onCreate fills each row's
 * label from AppConfig and BrowserHelp, then wires the click handlers. Most rows open a dialog
 * whose callback re-reads the stored value and refreshes that row's label. The Wi-Fi row instead
 * toggles AppConfig directly and keeps the checkbox's selected flag as its on/off state, and
 * onResume re-syncs that flag. Analytics events are logged when the screen opens and on every row
 * click.
 */
package com.ht.calclock.ui.activity.browser.bookmark

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ht.calclock.R
import com.arialyy.aria.core.Aria
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityBrowserSettingsBinding
import com.ht.calclock.service.DownloadService
import com.ht.calclock.ui.activity.browser.dialog.ClearCacheDialog
import com.ht.calclock.ui.activity.browser.dialog.ClearInvalidRecordDialog
import com.ht.calclock.ui.activity.browser.dialog.MaxTaskDialog
import com.ht.calclock.ui.activity.browser.dialog.SearchEngineDialog
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.NetworkStatus
import com.ht.calclock.util.setSingleClickListener
import analytics.EventHelper
import com.ht.calclock.events.HomeSearchTypeEvent
import kotlinx.coroutines.delay

class BrowserSettingsActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; every later binding access
     * reuses that same view tree.
     */
    private val binding by lazy { ActivityBrowserSettingsBinding.inflate(layoutInflater) }

    companion object {
        /**
         * No extras are passed, because the screen reads all of its state from AppConfig and
         * BrowserHelp.
         */
        fun start(context: Context) {
            val intent = Intent(context, BrowserSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drawing edge to edge puts content under the system bars, which is why the insets
        // listener below pads the root layout.
        enableEdgeToEdge()
        setContentView(binding.root)
        // Pad the main layout by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.mainLayout
        ) { v, insets ->
            v.applyPadding(insets)
        }
        binding.toolbar.leftTv.text = getString(R.string.settings)
        binding.searchEngineText.text = BrowserHelp.getInstance().getSearchEngine().name
        // These labels are set only once here; after that, only the dialog callbacks in initClick
        // refresh them.
        binding.maxTaskText.text = AppConfig.downLoadMaxTask.toString()
        binding.clearInvalidRecordText.text = AppConfig.clearInvalidRecordDays.toString()

        initClick()
        updateCacheSize()

        // Snapshot sent with browser_sets_show. The Wi-Fi flag is sent as the string "on" or
        // "off", not as a boolean.
        val options = mutableMapOf<String, Any>().apply {
            put("status_wifi", if (AppConfig.isDownloadOnlyThroughWiFi) "on" else "off")
            put("task_num", AppConfig.downLoadMaxTask)
            put("engine", AppConfig.searchEngine)
        }
        EventHelper.logEvent("browser_sets_show", options)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the checkbox matches AppConfig even if the value changed
        // while the screen was paused.
        binding.wifiCheckBox.isSelected = AppConfig.isDownloadOnlyThroughWiFi
    }


    /**
     * Pads all four sides by the system bar insets, replacing any padding set in the layout. It
     * returns the insets unconsumed so child views still receive them.
     */
    private fun View.applyPadding(insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        this.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    private fun initClick() {
        binding.toolbar.backIv.setSingleClickListener {
            finish()
        }
        binding.wifiLayout.setSingleClickListener {
            // The selected flag serves as the checkbox state. Turning the option on while
            // connected through neither Wi-Fi nor Ethernet pauses downloads at once. Turning it
            // off does not resume them.
            if (binding.wifiCheckBox.isSelected) {
                AppConfig.isDownloadOnlyThroughWiFi = false
                binding.wifiCheckBox.isSelected = false
            } else {
                AppConfig.isDownloadOnlyThroughWiFi = true
                binding.wifiCheckBox.isSelected = true
                if (NetworkStatus.isConnectedWithoutWifiOrEthernet(this)) {
                    DownloadService.pauseDownloads(this, null, true)
                }
            }
            EventHelper.logEvent("browser_sets_click", mapOf("type" to "only_wifi"))
        }

        binding.maxTaskLayout.setSingleClickListener {
            MaxTaskDialog(this) {
                // Pushes the new limit into Aria's download config, so the downloader uses it as
                // well as the stored value.
                Aria.get(this).downloadConfig.maxTaskNum = AppConfig.downLoadMaxTask
                binding.maxTaskText.text = AppConfig.downLoadMaxTask.toString()
            }.show()

            EventHelper.logEvent("browser_sets_click", mapOf("type" to "max_task"))
        }

        binding.clearInvalidRecordLayout.setSingleClickListener {
            ClearInvalidRecordDialog(this) {
                binding.clearInvalidRecordText.text = AppConfig.clearInvalidRecordDays.toString()
            }.show()

            EventHelper.logEvent("browser_sets_click", mapOf("type" to "clear_invalid"))
        }

        binding.searchEngineLayout.setSingleClickListener {
            SearchEngineDialog(this) {
                val name = BrowserHelp.getInstance().getSearchEngine().name
                binding.searchEngineText.text = name
                // HomeSearchTypeEvent(0) tells EventBus subscribers that the engine changed.
                EventBus.getDefault().post(HomeSearchTypeEvent(0))
                EventHelper.logEvent("browser_sets_engine_switch", mapOf("type" to name))
            }.show()

            EventHelper.logEvent("browser_sets_click", mapOf("type" to "engine"))
        }

        binding.clearCacheLayout.setSingleClickListener {
            // Exact string match against the label that updateCacheSize(true) writes. A size
            // string that is formatted differently, even if it is zero, still opens the dialog.
            if (binding.clearCacheText.text == "0 KB") {
                return@setSingleClickListener
            }

            ClearCacheDialog(
                this,
                type = 0,
                clearCallback = {
                    CoroutineUtils.launch {
                        BrowserHelp.getInstance().clearWebData(this@BrowserSettingsActivity)
                        // After clearWebData it waits 2 s and then shows "0 KB" rather than
                        // measuring the cache size again.
                        delay(2000)
                        updateCacheSize(true)
                    }

                    EventHelper.logEvent("browser_sets_clear_cache", mapOf("type" to "clear"))
                },
                cancelCallback = {
                    EventHelper.logEvent("browser_sets_clear_cache", mapOf("type" to "cancel"))
                },
            ).show()

            EventHelper.logEvent("browser_sets_click", mapOf("type" to "clear_cache"))
        }

        binding.clearCookiesLayout.setSingleClickListener {
            // Unlike the cache row, this one has no empty check and updates no label; the dialog
            // always opens.
            ClearCacheDialog(
                this,
                type = 1,
                clearCallback = {
                    BrowserHelp.getInstance().clearCookies()
                    EventHelper.logEvent("browser_sets_clear_cookies", mapOf("type" to "clear"))
                },
                cancelCallback = {
                    EventHelper.logEvent("browser_sets_clear_cookies", mapOf("type" to "cancel"))
                }
            ).show()

            EventHelper.logEvent("browser_sets_click", mapOf("type" to "clear_cookies"))
        }
    }

    /**
     * With isClear true it writes the literal "0 KB". Otherwise it shows whatever size string
     * BrowserHelp currently reports.
     */
    private fun updateCacheSize(isClear: Boolean = false) {
        if (isClear) {
            binding.clearCacheText.text = "0 KB"
        } else {
            binding.clearCacheText.text = BrowserHelp.getInstance().getCacheSize()
        }
    }
}
