package com.ht.calclock.util

import android.util.Base64

/**
 * 便捷的对字符串进行 Base64 解码操作
 *
 * @return 解码成功则返回解码后的字符串，失败则返回原字符串
 */
fun String.decodeBase64(): String {
    // Invalid Base64 throws IllegalArgumentException, which is caught here so the input is
    // returned unchanged.
    return runCatching {
        String(Base64.decode(this, Base64.DEFAULT))
    }.getOrNull() ?: this
}
