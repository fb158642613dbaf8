/*
 * Inflates the setting-row layout into this FrameLayout and shows the title from the SettingItem
 * styleable, using an empty string when the attribute is absent.
 */
package com.ht.calclock.widget.caclute

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ht.calclock.R
import com.ht.calclock.databinding.ViewSettingItemBinding

class SettingItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding: ViewSettingItemBinding =
        ViewSettingItemBinding.inflate(LayoutInflater.from(context), this, true)

    val title: String

     init {
        // The typed array is recycled once the title has been read.
        val sb = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        title = sb.getString(R.styleable.SettingItem_title) ?: ""
        binding.title.text = title
        sb.recycle()
    }
}
