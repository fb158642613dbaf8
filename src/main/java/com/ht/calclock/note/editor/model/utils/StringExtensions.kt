/*
 * Removes accents by NFD-decomposing text into base characters plus combining marks, then deleting
 * every mark.
 */
package com.ht.calclock.note.editor.model.utils

import java.text.Normalizer

fun String.normalize(): String {
    // 分解 Unicode 字符为基本字符和组合标记
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    // 移除组合标记，保留数字、符号及其他字符
    return normalized.replace("\\p{M}".toRegex(), "")
}
