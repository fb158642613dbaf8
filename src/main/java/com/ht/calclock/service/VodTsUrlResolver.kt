/*
 * Turns the segment lines of a VOD m3u8 into full URLs for Aria, resolving each one against the
 * playlist's directory. A null or empty playlist URL, or an empty segment list, gives an empty
 * list.
 */
package com.ht.calclock.service

import com.arialyy.aria.core.processor.IVodTsUrlConverter
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.UrlUtils

class VodTsUrlResolver: IVodTsUrlConverter {

    override fun convert(m3u8Url: String?, tsList: MutableList<String>?): MutableList<String> {
        val arrayList = mutableListOf<String>()
        if (m3u8Url.isNullOrEmpty()) {
            LogHelper.debugWithTag("TAGS", "m3u8 切片处理失败")
            return arrayList
        } else if (tsList.isNullOrEmpty()) {

            LogHelper.debugWithTag("TAGS", "m3u8 切片处理失败")
            return arrayList

        } else {
            //需要在替换固定的地址
            val indexOf =  m3u8Url.lastIndexOf("/");
            // The base keeps the URL text up to and including its last "/". Every segment is
            // resolved against it.
            val errorUrlStr = m3u8Url.substring(0, indexOf + 1);
            tsList.forEachIndexed { index, s ->
                val reallyUrl =  UrlUtils.resolveLineUrl(errorUrlStr,s)
                arrayList.add(reallyUrl)
                LogHelper.debugWithTag("m3u8 切片处理- new : ", reallyUrl.toString())
            }

        }

        return arrayList
    }
}
