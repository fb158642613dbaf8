/*
 * Searches notes as the user types and shows the matches in a list, or an empty view when there
 * are none. Text changes are debounced and de-duplicated before they reach performSearch, while
 * the keyboard's search action and onResume call it directly. performSearch cancels any earlier
 * query job, so only the latest query updates the views. It builds a new NoteSearchAdapter for
 * each result set and records analytics both for displayed results and for clicks.
 */
package com.ht.calclock.note

import analytics.EventHelper
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.ht.calclock.Analytics
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityNoteSearchBinding
import com.ht.calclock.room.appDb
import com.ht.calclock.util.showSoftKeyboard
import com.ht.calclock.util.textChanges
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class NoteSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityNoteSearchBinding
    private var searchJob: Job? = null
    /**
     * Read from the intent once, on first use; the value, possibly null, is passed unchanged to
     * every searchNote call.
     */
    private val folderName: String? by lazy { intent.getStringExtra("folderName") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityNoteSearchBinding.inflate(layoutInflater, null, false).also {
            setContentView(it.root)
            setupPagePadding(it.root)
        }

        binding.back.setOnClickListener(this::onBackClicked)

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            // debounce waits for a 300 ms pause in typing, and distinctUntilChanged drops a value
            // equal to the previous one, so typing "ab", deleting "b" and retyping it within the
            // pause runs "ab" only once.
            binding.input.textChanges()
                .debounce(300)
                .distinctUntilChanged()
                .collect {
                    if (it.isBlank()) {
                        // Cancelling stops a query launched before the field was cleared from
                        // later painting its results over the empty view.
                        searchJob?.cancel()
                        binding.emptyView.root.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        performSearch(it)
                    }
                }
        }

        binding.input.setOnEditorActionListener(this::onEditorAction)

        // Focus and the soft keyboard are requested 200 ms later through the root view rather than
        // directly in onCreate.
        binding.root.postDelayed({ focusSearchInput() }, 200)
    }

    override fun onResume() {
        super.onResume()
        val text = binding.input.text.toString()
        // Re-running on resume rebuilds the list with fresh data, for example when returning from
        // the editor opened from a result.
        if (text.isNotBlank()) {
            performSearch(text)
        }
    }

    fun onBackClicked(view: View) = finish()

    fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The search key runs the query at once, skipping the debounce; returning true marks the
        // action handled, and any other action returns false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = v.text.toString()
            if (query.isBlank()) {
                binding.emptyView.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                performSearch(query)
            }
            return true
        }
        return false
    }

    private fun focusSearchInput() {
        binding.input.requestFocus()
        binding.input.performClick()
        binding.input.showSoftKeyboard()
    }

    private fun performSearch(query: String) {
        // Only the newest job may touch the views, so each call replaces the previous results and
        // never merges with them.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            val result = appDb.fileDao.searchNote(query, folderName)
            if (result.isEmpty()) {
                binding.emptyView.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                // Each result set gets a new adapter that carries the query used for highlighting;
                // a click opens the note by its id and logs the keyword.
                val adapter = NoteSearchAdapter(query) {
                    NoteEditorLauncher.start(this@NoteSearchActivity, it.id)
                    Analytics.track("keywords", query, EventHelper, "vault_notes_search_click")
                }
                adapter.submitList(result)
                binding.recyclerView.adapter = adapter
                binding.emptyView.root.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            // Also sent when nothing matched, with num_search set to 0.
            EventHelper.trackEvent(
                "vault_notes_search_show",
                mapOf("keywords" to query, "num_search" to result.size)
            )
        }
    }
}
