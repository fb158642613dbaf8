package com.ht.calclock.data

import android.os.Binder
import com.ht.calclock.room.FileMaskInfo

/** Hands a list of vault records through a Bundle as a binder, past the parcel size limit. */
class BigBinderFile(val data: List<FileMaskInfo>) : Binder()
