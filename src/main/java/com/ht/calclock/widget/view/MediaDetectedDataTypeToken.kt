/*
 * Captures the generic MediaDetectedData type so Gson can deserialize it at runtime.
 */
package com.ht.calclock.widget.view

import com.google.gson.reflect.TypeToken
import com.ht.calclock.data.MediaDetectedData

val mediaDetectedDataTypeToken = object : TypeToken<MediaDetectedData>() {}
