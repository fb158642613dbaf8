package com.ht.calclock.service

import com.arialyy.aria.core.processor.IVodTsUrlConverter
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.UrlUtils

class VodTsUrlConverter : IVodTsUrlConverter {
    override fun convert(m3u8Url: String?, tsList: List<String>?): List<String> {
        val newList = mutableListOf<String>()
        // Null or empty input returns an empty list, never null.
        if (m3u8Url == null || m3u8Url.isEmpty()) {
            LogHelper.debugWithTag("TAGS", "m3u8" + " 切片处理失败")
            return newList
        }
        if (tsList == null || tsList.isEmpty()) {
            LogHelper.debugWithTag("TAGS", "m3u8" + " 切片处理失败")
            return newList
        }
        val newIndex = m3u8Url.lastIndexOf("/")+1

        val newBaseUrl = m3u8Url.substring(0,newIndex)
        tsList.forEachIndexed { index, str ->
            val newUrl = UrlUtils.resolveLineUrl(newBaseUrl, str)
            newList.add(newUrl)
            LogHelper.debugWithTag("m3u8" + " 切片处理- new : ", newUrl)
        }
        return newList
    }
}
