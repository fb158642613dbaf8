/*
 * String extensions for UTF-8 Base64 with Android's DEFAULT flags, which insert line breaks, plus
 * checks for http(s) prefixes and UUID shape, and an MD5 hex digest. EncodeUtil2.encode forwards
 * to encodeBase64.
 */
package com.ht.calclock.util

import android.util.Base64
import java.security.MessageDigest

// decodeBase64 is in CommonKit.kt.
fun String.encodeBase64():String {
    return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
}


fun String.isHttpUrl(): Boolean {
    return startsWith("http://") || startsWith("https://")
}

fun String.isUuid(): Boolean {
    // UUID 的正则表达式
    val uuidRegex = "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$".toRegex()
    return matches(uuidRegex)
}

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(toByteArray(Charsets.UTF_8))
    // Each digest byte becomes two lowercase hex digits, giving 32 characters.
    return digest.joinToString("") { "%02x".format(it) }
}

/**
 * 请求参数编码：与 encodeBase64 相同
 */
object EncodeUtil2 {
    fun encode(value: String): String = value.encodeBase64()
}
