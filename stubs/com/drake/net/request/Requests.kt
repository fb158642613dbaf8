// Stands in for drake Net 3.7.0 (not served): BaseRequest, UrlRequest, BodyRequest, Method and the
// okhttp3.Request extensions (setKType, converter), on OkHttp 4.12.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.ProgressListener
import com.drake.net.component.Progress
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import org.json.JSONObject
import java.io.File
import kotlin.reflect.KType

enum class Method { GET, POST, HEAD, OPTIONS, TRACE, DELETE, PUT, PATCH }

/** The converter and result type travel with the OkHttp request as tags. */
class NetTag(var converter: NetConverter, var kType: KType? = null, var tag: Any? = null)

private fun Request.Builder.netTag(): NetTag {
    val current = build().tag(NetTag::class.java)
    return current ?: NetTag(NetConfig.converter).also { tag(NetTag::class.java, it) }
}

fun Request.Builder.setKType(type: KType): Request.Builder = apply { netTag().kType = type }

fun Request.converter(): NetConverter = tag(NetTag::class.java)?.converter ?: NetConfig.converter

abstract class BaseRequest {
    open var httpUrl: HttpUrl.Builder = HttpUrl.Builder()
    open var method: Method = Method.GET
    open var okHttpRequest: Request.Builder = Request.Builder().url("http://localhost/")
    open var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    var group: Any? = null
        private set

    open var converter: NetConverter
        get() = okHttpRequest.netTag().converter
        set(value) { okHttpRequest.netTag().converter = value }

    /** A path without a scheme is joined to NetConfig.host; `*.example` hosts follow the replacement-server setting. */
    open fun setPath(path: String?) {
        val p = path.orEmpty()
        var url = if (p.startsWith("http://") || p.startsWith("https://")) p else NetConfig.host.trimEnd('/') + "/" + p.trimStart('/')
        val parsed = url.toHttpUrl()
        val base = NetConfig.exampleHostBase
        // Unlike the library's setPath, which has no such rule, this stub moves any URL whose host
        // ends in ".example" to the scheme, host and port of NetConfig.exampleHostBase when that
        // is set, and keeps its path and query.
        if (base != null && parsed.host.endsWith(".example")) {
            val b = base.toHttpUrl()
            url = parsed.newBuilder().scheme(b.scheme).host(b.host).port(b.port).build().toString()
        }
        httpUrl = url.toHttpUrl().newBuilder()
    }

    fun setGroup(id: Any?) { group = id }

    fun setTag(tag: Any?) { okHttpRequest.netTag().tag = tag }

    fun addHeader(name: String, value: String) { okHttpRequest.addHeader(name, value) }

    fun setHeaders(headers: Headers) { okHttpRequest.headers(headers) }

    open fun param(name: String, value: String?) { httpUrl.setQueryParameter(name, value) }

    open fun param(name: String, value: Number?) = param(name, value?.toString())

    open fun param(name: String, value: Boolean?) = param(name, value?.toString())

    open fun buildRequest(): Request = okHttpRequest.url(httpUrl.build()).method(method.name, null).build()
}

open class UrlRequest : BaseRequest()

open class BodyRequest : BaseRequest() {
    override var method: Method = Method.POST
    open var body: RequestBody? = null
    private val form = FormBody.Builder()
    private var multipart: MultipartBody.Builder? = null
    private val uploadListeners = mutableListOf<ProgressListener>()

    override fun param(name: String, value: String?) { if (value != null) { form.add(name, value); multipart?.addFormDataPart(name, value) } }

    fun param(name: String, value: File?) {
        if (value == null) return
        val parts = multipart ?: MultipartBody.Builder().setType(MultipartBody.FORM).also { m ->
            val built = form.build()
            for (i in 0 until built.size) m.addFormDataPart(built.name(i), built.value(i))
            multipart = m
        }
        parts.addFormDataPart(name, value.name, value.asRequestBody("application/octet-stream".toMediaType()))
    }

    fun json(body: JSONObject?) { this.body = (body ?: JSONObject()).toString().toRequestBody(JSON) }

    fun json(body: String?) { this.body = (body ?: "{}").toRequestBody(JSON) }

    fun json(vararg body: Pair<String, Any?>) = json(JSONObject(body.toMap()))

    fun addUploadListener(progressListener: ProgressListener) { uploadListeners += progressListener }

    override fun buildRequest(): Request {
        val raw = body ?: multipart?.build() ?: form.build()
        val sent = if (uploadListeners.isEmpty()) raw else ProgressRequestBody(raw, uploadListeners)
        return okHttpRequest.url(httpUrl.build()).method(method.name, sent).build()
    }

    companion object {
        private val JSON = "application/json;charset=utf-8".toMediaType()
    }
}

/** Counts written bytes and reports them to the listeners at most once per their interval. */
private class ProgressRequestBody(val body: RequestBody, val listeners: List<ProgressListener>) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()
    override fun contentLength(): Long = body.contentLength()
    override fun writeTo(sink: BufferedSink) {
        if (sink is Buffer) return body.writeTo(sink) // logging and retries measure without reporting
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                val now = System.currentTimeMillis()
                listeners.forEach {
                    if (now - it.elapsedTime >= it.interval || written == total) {
                        it.elapsedTime = now
                        it.onProgress(Progress(written, total))
                    }
                }
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
