/*
 * Shows note search results in a RecyclerView, rendering each note's title and an excerpt of its
 * text as HTML with the keyword highlighted. onBindViewHolder passes both strings through
 * highlightMatch with the keyword given at construction, then converts the HTML with HtmlCompat.
 * List updates are diffed through FileMaskInfo.DIFF_CALLBACK, and item clicks go to the supplied
 * callback.
 */
package com.ht.calclock.note

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.databinding.ItemNoteSearchResultBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.FileMaskPaths
import com.ht.calclock.util.formatTimestamp

class NoteSearchAdapter(
    var searchKeyword: String,
    val onClickNoteItem: (FileMaskInfo) -> Unit
) : ListAdapter<FileMaskInfo, NoteSearchAdapter.NoteViewHolder>(FileMaskInfo.DIFF_CALLBACK) {

    // Builds an HTML snippet around the first match with the keyword highlighted.
    fun highlightMatch(
        text: String,
        keyword: String,
        contextSize: Int = 30,
        isContent: Boolean = false,
        time: Long = 0
    ): String {
        // Escaping makes characters such as "." or "(" in the keyword match literally, and
        // IGNORE_CASE lets "note" match "Note".
        val regex = Regex.escape(keyword).toRegex(RegexOption.IGNORE_CASE)
        // With no match, the whole text is escaped and returned, prefixed with the formatted time
        // and a middle dot when it is content.
        val match = regex.find(text)
            ?: return if (isContent) "${formatTimestamp(time)} \u00b7${TextUtils.htmlEncode(text)}" else TextUtils.htmlEncode(text)

        // Example: a match at 50..53 in a 200-character text gives start 20 and an exclusive end
        // of 84, so up to 30 characters on each side; near the ends the window is clamped to 0 and
        // text.length.
        val start = (match.range.first - contextSize).coerceAtLeast(0)
        val end = (match.range.last + contextSize + 1).coerceAtMost(text.length)

        val snippet = text.substring(start, end)

        // Every match in the snippet is replaced with the keyword as typed, so its casing replaces
        // the note's. The text between matches and the keyword are HTML-escaped so they show as written.
        val highlighted =
            regex.split(snippet).joinToString("<font color='#285DF7'>${TextUtils.htmlEncode(keyword)}</font>") {
                TextUtils.htmlEncode(it)
            }

        // Content excerpts get the same timestamp prefix as the no-match case, so both paths look
        // alike.
        return if (isContent) "${formatTimestamp(time)} \u00b7$highlighted" else highlighted
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = getItem(position)
        // substringBeforeLast returns the whole name when the marker is absent, so unmarked names
        // are shown in full.
        holder.binding.title.text =
            HtmlCompat.fromHtml(
                highlightMatch(
                    item.fileName.substringBeforeLast(FileMaskPaths.marker),
                    searchKeyword
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        // The content line shows the note's update time and then the excerpt;
        // FROM_HTML_MODE_LEGACY renders the font tags as colored text.
        holder.binding.content.text =
            HtmlCompat.fromHtml(
                highlightMatch(item.plainText, searchKeyword, isContent = true, time = item.updateTime),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        // The listener is reassigned on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.binding.root.setOnClickListener {
            onClickNoteItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = ItemNoteSearchResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NoteViewHolder(binding)
    }

    class NoteViewHolder(val binding: ItemNoteSearchResultBinding) :
        RecyclerView.ViewHolder(binding.root)
}
