package com.ht.calclock.ui.activity.browser

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ht.calclock.R
import com.ht.calclock.databinding.ActivityBrowserBinding
import com.ht.calclock.util.BrowserHelp
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * Updates the search bar's icon, refresh button and suggestion list as the query text changes.
 */
class SearchTextWatcher(
    private val browserAc: BrowserAc,
    private val binding: ActivityBrowserBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing to do before text changed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Nothing to do while text is changing
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            // An empty fragment stack matches neither screen name, so the icon is hidden.
            if (browserAc.fmStack.peek()?.screenName == "search") {
                binding.iconIv.setViewVisible()
                binding.iconIv.setImageResource(BrowserHelp.getInstance().currentSearchEngine().icon)
            } else {
                binding.iconIv.setViewGone()
            }
            binding.refreshButton.setVisibility(View.GONE)
            // Empty text switches the list back to history.
            browserAc.searchFm.setListType("history")
        } else {
            // On the web screen the button reloads; elsewhere it shows the close icon for clearing
            // the text.
            if (browserAc.fmStack.peek()?.screenName == "web") {
                binding.refreshButton.setVisibility(View.VISIBLE)
                binding.refreshButton.setImageResource(R.drawable.ic_browser_refresh)
            } else {
                binding.refreshButton.setVisibility(View.VISIBLE)
                binding.refreshButton.setImageResource(R.drawable.ic_close_2)
            }

            // Text is read from searchEdit, not from the editable passed in.
            val str = binding.searchEdit.text.toString()
            // The list type is set to "words" before updateKeyword runs.
            browserAc.searchFm.setListType("words")
            // The search page reports whether the entered text is treated as a web address
            val isUrl = browserAc.searchFm.updateKeyword(str)

            // The icon is only changed on the search screen.
            if (browserAc.fmStack.peek()?.screenName == "search") {
                binding.iconIv.setImageResource(
                    if (isUrl) R.drawable.icon_serch_ws
                    else BrowserHelp.getInstance().currentSearchEngine().icon
                )
            }
        }
    }

}
