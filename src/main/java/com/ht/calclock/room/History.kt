package com.ht.calclock.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One visited page of the private browser. */
@Entity(tableName = "calc_history")
data class History(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var historyTitle: String = "",
    var historyUrl: String = "",
    var historyIcon: String = "",
    var historyLastTime: Long = 0L,
)
