/*
 * Turns ts segment URLs from an m3u8 playlist into full URLs by resolving each one against the
 * playlist's directory.
 */
package com.ht.calclock.service

import com.arialyy.aria.core.processor.IVodTsUrlConverter
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.UrlUtils

class VodTsUrlConverter : IVodTsUrlConverter {
    override fun convert(m3u8Url: String?, tsUrls: MutableList<String>?): MutableList<String> {
        val newTsUrls = ArrayList<String>()
        // A null or empty playlist URL or segment list gives an empty result.
        if (m3u8Url.isNullOrEmpty() || tsUrls.isNullOrEmpty()) {
            LogHelper.debug("TAGS", "m3u8 切片处理失败")
            return newTsUrls
        }
        // Keeps the URL up to and including the last slash, so a/b/index.m3u8 gives a/b/. With no
        // slash, lastIndexOf returns -1 and the base becomes empty.
        val newM3u8Url = m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1)
        tsUrls.forEach {
            val newTsUrl =UrlUtils.resolveLineUrl(newM3u8Url, it)
            newTsUrls.add(newTsUrl)
            LogHelper.debug("m3u8 切片处理- new : ", newTsUrl)
        }
        return newTsUrls
    }
}
