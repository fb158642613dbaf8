/*
 * Gson type token for deserializing the worker's JSON list of FileMaskInfo.
 */
package com.ht.calclock.worker

import com.google.gson.reflect.TypeToken
import com.ht.calclock.room.FileMaskInfo

class FileMaskListTypeToken : TypeToken<List<FileMaskInfo>>()
