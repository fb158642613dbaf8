/*
 * Builds absolute TS segment URLs by resolving each playlist entry against the directory of the
 * M3U8 URL.
 */
package com.ht.calclock.service

import com.arialyy.aria.core.processor.IVodTsUrlConverter
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.UrlUtils

/**
 * m3u8  ts切片转换
 * 根据地址、播放列表的url来处理URL
 * [m3u8Url] m3u8 url
 * [lineUrl] m3u8 的索引
 */
class TsUrlConverter: IVodTsUrlConverter {
    override fun convert(m3u8Url: String?, lineUrl: List<String>?): List<String> {
        val urlConverter = mutableListOf<String>()
        // A null or empty URL or list yields an empty list.
        if (m3u8Url.isNullOrEmpty() || lineUrl.isNullOrEmpty()){
            LogHelper.debugPInfo("TAGS", "m3u8 切片处理失败")
            return urlConverter
        }

        val replaceString = m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1)
        lineUrl.forEachIndexed { index, item ->
             val url = UrlUtils.resolveLineUrl(replaceString, item)

                urlConverter.add(url)
            LogHelper.debugPInfo("m3u8 切片处理- new : ", url)
        }

        return urlConverter
    }

}
