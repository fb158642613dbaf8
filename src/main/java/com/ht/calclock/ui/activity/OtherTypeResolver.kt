/*
 * Every file row, whatever its inputs, gets the same other-file item layout.
 */
package com.ht.calclock.ui.activity

import com.ht.calclock.R
import com.ht.calclock.room.FileMaskInfo

val OtherTypeResolver: (FileMaskInfo, Int) -> Int = { _, _ ->
    R.layout.item_all_perviews_other
}
