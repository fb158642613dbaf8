package com.ht.calclock.util

import org.jsoup.parser.Parser

/**
 * 使用 JSoup 移除 HTML 标签并保留纯文本
 * @receiver 输入的 HTML 字符串
 * @return 去掉 HTML 标签的纯文本
 */
fun String.stripHtml(): String {
    return Parser.parse(this, "").text()
}
