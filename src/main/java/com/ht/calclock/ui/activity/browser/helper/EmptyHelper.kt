/*
 * Holds a view binding for the all-previews layout, inflated from the given context on first
 * access.
 */
package com.ht.calclock.ui.activity.browser.helper

import android.content.Context
import android.view.LayoutInflater
import com.ht.calclock.databinding.HelperAllPreviewsBinding

class EmptyHelper(context: Context) {

    val binding by lazy {
        HelperAllPreviewsBinding.inflate(LayoutInflater.from(context))
    }
}
