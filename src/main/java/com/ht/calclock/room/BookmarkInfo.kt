package com.ht.calclock.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A bookmark of the private browser; the list sorts by topping time, clicks, then last time. */
@Entity(tableName = "calc_bookmark")
data class BookmarkInfo(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var bookmarkTitle: String = "",
    var bookmarkUrl: String = "",
    var bookmarkIcon: String = "",
    var bookmarkLastTime: Long = 0L,
    var bookmarkToppingTime: Long = 0L,
    var bookmarkNumberOfClicks: Int = 0,
)
