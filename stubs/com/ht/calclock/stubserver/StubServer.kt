// Stands in for the app's own servers (config.example, backend.example, calc.example,
// feedback.example, upload.example, api-host.example), which cannot be reached here. Plain HTTP on
// 127.0.0.1 with the JDK's com.sun.net.httpserver. Set the system property calclock.server.url to
// its baseUrl (startForApp does) and the drake Net replacement sends every *.example request here.
package com.ht.calclock.stubserver

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers in the app's envelope {code, msg, data}:
 * - GET  /api/v1/pub-config?type=T: data is the JSON of file T.json in [dataDir]; unknown type: HTTP 404.
 * - POST /api/v1/send-code (email): makes a 4-digit code (the length the app's code entry takes) and writes it to [storeDir]/mail/<email>.txt
 *   instead of mailing it; data true.
 * - POST /api/v1/check-code (email, code): data true when the code is the last one sent (it is then used up).
 * - POST /api/v1/feedback-up (any form fields): appends them as a JSON line to [storeDir]/feedback.jsonl.
 * - POST /api/v1/upload-checkout (md5, format): data is the file's URL when it is stored, else "".
 * - POST /api/v1/upload-file (multipart: file, md5, format, ...): stores the file; data is its URL.
 * - GET  /files/<name>: a stored upload.
 * - POST /api/v1/register (device fields): appends them to [storeDir]/devices.jsonl; data is app-config.json.
 * A request it cannot read is answered HTTP 400, a failure HTTP 500, both in the same envelope.
 */
class StubServer(
    val dataDir: File = File(System.getProperty("calclock.server.data") ?: "stubs/com/ht/calclock/stubserver/data"),
    val storeDir: File = File(System.getProperty("calclock.server.store") ?: Files.createTempDirectory("calclock-server").toString()),
    port: Int = 0
) {
    private val gson = Gson()
    private val codes = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: BadRequest) {
                reply(ex, 400, "400", e.message, null)
            } catch (e: Exception) {
                reply(ex, 500, "500", e.toString(), null)
            } finally {
                ex.close()
            }
        }
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The code last "mailed" to [email], as the recorded mail file holds it; null if none. */
    fun sentCode(email: String): String? = mailFile(email).takeIf { it.exists() }?.readText()?.trim()

    private class BadRequest(message: String) : Exception(message)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = parseForm(ex.requestURI.rawQuery)
        when {
            path == "/api/v1/pub-config" -> {
                val type = query["type"] ?: throw BadRequest("type required")
                val file = File(dataDir, "$type.json")
                if (!type.matches(Regex("[a-z0-9-]+")) || !file.isFile) return reply(ex, 404, "404", "unknown type $type", null)
                reply(ex, 200, "200", "ok", JsonParser.parseString(file.readText()))
            }
            path == "/api/v1/send-code" -> {
                val email = form(ex)["email"]?.trim().orEmpty()
                if (!email.matches(Regex("[^@\\s/\\\\]+@[^@\\s/\\\\]+\\.[^@\\s/\\\\]+"))) return reply(ex, 200, "400", "invalid email", false)
                val code = (random.nextInt(9000) + 1000).toString()
                codes[email] = code
                mailFile(email).apply { parentFile?.mkdirs() }.writeText(code)
                reply(ex, 200, "200", "ok", true)
            }
            path == "/api/v1/check-code" -> {
                val f = form(ex)
                val email = f["email"]?.trim() ?: throw BadRequest("email required")
                val ok = f["code"] != null && codes.remove(email, f["code"])
                reply(ex, 200, "200", if (ok) "ok" else "code does not match", ok)
            }
            path == "/api/v1/feedback-up" -> {
                File(storeDir, "feedback.jsonl").appendText(gson.toJson(form(ex)) + "\n")
                reply(ex, 200, "200", "ok", true)
            }
            path == "/api/v1/register" -> {
                File(storeDir, "devices.jsonl").appendText(gson.toJson(form(ex)) + "\n")
                reply(ex, 200, "200", "ok", JsonParser.parseString(File(dataDir, "app-config.json").readText()))
            }
            path == "/api/v1/upload-checkout" -> {
                val f = form(ex)
                val name = uploadName(f["md5"], f["format"])
                reply(ex, 200, "200", "ok", if (File(uploads(), name).isFile) "$baseUrl/files/$name" else "")
            }
            path == "/api/v1/upload-file" -> {
                val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
                val boundary = type.substringAfter("boundary=", "").trim('"').ifEmpty { throw BadRequest("multipart required") }
                val fields = HashMap<String, String>()
                val tmp = File.createTempFile("upload", ".part", storeDir)
                MultipartReader(ex.requestBody.source().buffer(), boundary).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"].orEmpty()
                        val field = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                        if (disposition.contains("filename=")) tmp.outputStream().use { part.body.inputStream().copyTo(it) }
                        else fields[field] = part.body.readUtf8()
                    }
                }
                val name = uploadName(fields["md5"], fields["format"])
                if (!tmp.renameTo(File(uploads(), name))) throw IllegalStateException("cannot store $name")
                reply(ex, 200, "200", "ok", "$baseUrl/files/$name")
            }
            path.startsWith("/files/") -> {
                val file = File(uploads(), path.removePrefix("/files/"))
                if (file.parentFile != uploads() || !file.isFile) return reply(ex, 404, "404", "not found", null)
                ex.sendResponseHeaders(200, file.length())
                ex.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
            else -> reply(ex, 404, "404", "not found", null)
        }
    }

    private fun mailFile(email: String) = File(File(storeDir, "mail"), "${email.lowercase()}.txt")

    private fun uploads() = File(storeDir, "uploads").apply { mkdirs() }

    private fun uploadName(md5: String?, format: String?): String {
        if (md5 == null || !md5.matches(Regex("[0-9a-fA-F]{8,64}"))) throw BadRequest("md5 required")
        if (format == null || !format.matches(Regex("[A-Za-z0-9]{1,10}"))) throw BadRequest("format required")
        return "$md5.$format"
    }

    private fun form(ex: HttpExchange): Map<String, String> =
        parseForm(ex.requestURI.rawQuery) + parseForm(ex.requestBody.readBytes().toString(Charsets.UTF_8))

    private fun parseForm(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun reply(ex: HttpExchange, status: Int, code: String, msg: String?, data: Any?) {
        val bytes = gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts a server and points the app's *.example requests at it (system property calclock.server.url). */
        @JvmStatic
        fun startForApp(): StubServer = StubServer().start().also { System.setProperty("calclock.server.url", it.baseUrl) }

        /** Runs on its own: `[port]`, default 8080; prints the base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(port = args.firstOrNull()?.toInt() ?: 8080).start()
            println("app servers stand-in at ${server.baseUrl}, data ${server.dataDir}, store ${server.storeDir}")
        }
    }
}
