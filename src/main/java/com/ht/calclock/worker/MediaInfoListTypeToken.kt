/*
 * Gson type token that lets the worker decode a JSON array into List<MediaInfo>.
 */
package com.ht.calclock.worker

import com.google.gson.reflect.TypeToken
import com.ht.calclock.manager.MediaInfo

class MediaInfoListTypeToken : TypeToken<List<MediaInfo>>()
