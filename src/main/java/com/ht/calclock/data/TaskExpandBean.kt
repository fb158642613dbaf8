package com.ht.calclock.data

/** Stored as JSON in a download task's extend field: its vault row and its separate audio track. */
data class TaskExpandBean(
    var linkageTaskId: String = "",
    var audioLinkUrl: String = "",
)
