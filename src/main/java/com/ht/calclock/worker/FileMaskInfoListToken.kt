/*
 * Gives Gson the generic type needed to parse a list of FileMaskInfo.
 */
package com.ht.calclock.worker

import com.google.gson.reflect.TypeToken
import com.ht.calclock.room.FileMaskInfo

class FileMaskInfoListToken : TypeToken<List<FileMaskInfo>>() {

}
