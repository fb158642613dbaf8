package com.ht.calclock.data

import androidx.annotation.DrawableRes

/** One entry of the import options dialog; type tells which import it starts. */
data class ImportOptionBean(@DrawableRes val icon: Int, val name: String, val type: Int)
