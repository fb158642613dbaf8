/*
 * Returns the picture-or-video item layout for every model and index, ignoring both arguments.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.R
import com.ht.calclock.room.FileMaskInfo
import kotlin.jvm.internal.Lambda

object PictureLayoutPicker : Lambda<Int>(2), Function2<FileMaskInfo, Int, Int> {
    override fun invoke(model: FileMaskInfo, index: Int): Int = R.layout.item_all_previews_pic_or_video
}
