/*
 * Returns one fixed item layout for every model and index, so neither argument affects the result.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.R
import com.ht.calclock.room.FileMaskInfo
import kotlin.jvm.internal.Lambda

object OtherLayoutPicker : Lambda<Int>(2), Function2<FileMaskInfo, Int, Int> {
    override fun invoke(model: FileMaskInfo, index: Int): Int = R.layout.item_all_perviews_other
}
