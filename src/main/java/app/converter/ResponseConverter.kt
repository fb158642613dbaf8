package app.converter

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ht.calclock.network.data.BaseResponse
import okhttp3.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads the app servers' BaseResponse envelope (code, msg, data). Asked for a BaseResponse it
 * returns the whole envelope; asked for String or Response it returns the body or the response
 * as they are; asked for any other type it returns data when code is "200" and throws otherwise.
 * A failing HTTP status is a NetException.
 *
 * [id] is the number the callers pass (ResponseConverter(0)); it selects nothing.
 */
class ResponseConverter(@Suppress("unused") private val id: Int = 0) : NetConverter {

    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        if (succeed === Response::class.java) return response as R
        if (!response.isSuccessful) {
            throw NetException(response.request, "HTTP ${response.code}: ${response.body?.string().orEmpty()}")
        }
        val body = response.body?.string() ?: throw ConvertException(response, "Empty body")
        if (succeed === String::class.java) return body as R
        val raw = if (succeed is ParameterizedType) succeed.rawType else succeed
        if (raw === BaseResponse::class.java) return gson.fromJson<R>(body, succeed)
        val envelope: BaseResponse<Any?> =
            gson.fromJson(body, TypeToken.getParameterized(BaseResponse::class.java, succeed).type)
        if (envelope.code != "200") throw ConvertException(response, envelope.msg ?: "code ${envelope.code}")
        return envelope.data as R
    }

    companion object {
        private val gson = Gson()
    }
}
