package com.ht.calclock.data

import java.io.File

/** A target folder in the move dialog; one at a time is selected. */
data class MovingData(val file: File, var isSelect: Boolean = false)
