/*
 * Lets Gson store a Uri as its plain string and rebuild it with Uri.parse, so the two methods
 * round-trip through toString.
 */
package com.ht.calclock.util

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object UriTypeAdapter : JsonSerializer<Uri>, JsonDeserializer<Uri> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Uri {
        return Uri.parse(json.asString)
    }

    override fun serialize(
        src: Uri,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Every serialized Uri is logged before it is written.
        LogHelper.logDebug("UriTypeAdapter", src.toString())
        return JsonPrimitive(src.toString()) // 将 Uri 转换为 URI 字符串
    }
}
