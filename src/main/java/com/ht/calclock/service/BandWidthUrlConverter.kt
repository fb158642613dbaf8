/*
 * Resolves the bandwidth-variant URL from an m3u8 playlist against the playlist's URL, passing
 * null inputs as empty strings to UrlUtils.resolveLineUrl.
 */
package com.ht.calclock.service

import com.arialyy.aria.core.processor.IBandWidthUrlConverter
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.UrlUtils

class BandWidthUrlConverter : IBandWidthUrlConverter {
    override fun convert(m3u8Url: String?, bandWidthUrl: String?): String {
        LogHelper.debug("TAGS", "m3u8 切片处理 码率处理  m3u8Url=${m3u8Url}   bandWidthUrl=${bandWidthUrl}")
        //此处需要处理拼接逻辑
        return UrlUtils.resolveLineUrl(m3u8Url ?: "", bandWidthUrl ?: "")
    }
}
