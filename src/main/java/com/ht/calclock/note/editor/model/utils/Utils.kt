/*
 * Random UUID strings for ids, and a null-to-false Boolean default.
 */
package com.ht.calclock.note.editor.model.utils

import java.util.UUID

fun getUUID() = UUID.randomUUID().toString()


fun Boolean?.orFalse() = this ?: false
