/*
 * Builds the note folder list view for an activity: init attaches the adapter and loads the
 * folders, and refresh loads them again.
 */
package com.ht.calclock.note

import androidx.lifecycle.lifecycleScope
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.FragmentNoteFolderListBinding
import com.ht.calclock.util.NoteUtils
import kotlinx.coroutines.launch

class AllNoteFolderViewHelper(val activity: BaseActivity) {

    val binding = FragmentNoteFolderListBinding.inflate(activity.layoutInflater, null, false)
    
    val adapter by lazy {
        AllNoteFolderAdapter(activity)
    }

    init {
        binding.recyclerview.adapter = adapter

        refresh()
    }

    fun refresh() {
        // Launched in lifecycleScope, so the load stops with the activity.
        activity.lifecycleScope.launch {
            val noteFolders = NoteUtils.listNoteFolders()
            adapter.submitList(noteFolders)
        }
    }
}
