/*
 * Wraps a string in a SpannableStringBuilder and colours the first occurrence of a keyword with a
 * colour resource.
 */
package com.ht.calclock.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

object HighlightUtil {
    fun highlightText(context: Context, all: String, text2: String, color: Int): SpannableStringBuilder {
        // 创建一个包含全部文本的 SpannableStringBuilder
        val spannableString = SpannableStringBuilder(all)
        // 找到关键词的开始和结束位置
        val start = all.indexOf(text2)
        val end = start + text2.length

        // 如果关键词存在于文本中
        if (end != 0 && start != -1) {
            // 设置前景色（字体颜色）
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spannableString
    }
}
