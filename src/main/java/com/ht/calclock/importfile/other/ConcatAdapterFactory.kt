/*
 * Builds a ConcatAdapter whose child adapters share view type IDs rather than having them isolated
 * per adapter.
 */
package com.ht.calclock.importfile.other

import androidx.recyclerview.widget.ConcatAdapter

object ConcatAdapterFactory : ()-> ConcatAdapter {
    override fun invoke(): ConcatAdapter {
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build()
        return ConcatAdapter(config)
    }
}
