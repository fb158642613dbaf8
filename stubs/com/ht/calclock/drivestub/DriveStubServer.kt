// Stands in for the Google Drive v3 REST service (www.googleapis.com), which cannot be reached
// here. Plain HTTP on 127.0.0.1 with the JDK's com.sun.net.httpserver; file contents are really
// stored in [storeDir], metadata in memory. Set the system property calclock.drive.url to its
// rootUrl and GoogleDriveServiceHelper builds the served Drive client against it.
package com.ht.calclock.drivestub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

/**
 * Answers what the Drive client sends for:
 * - files.list: GET /drive/v3/files?q=... ('X' in parents, name = 'X', mimeType = 'X', trashed = false, joined by and)
 * - files.create: POST /drive/v3/files (metadata only, e.g. a folder) or a resumable upload
 *   (POST /upload/drive/v3/files?uploadType=resumable, then PUT of the content to the Location given)
 * - files.get: GET /drive/v3/files/ID (metadata) or ?alt=media (content)
 * - files.delete: DELETE /drive/v3/files/ID (children go too)
 * - about.get: GET /drive/v3/about (storageQuota)
 * An unknown id answers 404 in Drive's error format; an upload past [quota] answers 403
 * storageQuotaExceeded.
 */
class DriveStubServer(
    val storeDir: File = Files.createTempDirectory("calclock-drive").toFile(),
    val quota: Long = 15L * 1024 * 1024 * 1024
) {
    private val gson = Gson()
    private val files = ConcurrentHashMap<String, JsonObject>()
    private val pendingUploads = ConcurrentHashMap<String, JsonObject>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    val rootUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                error(ex, 400, e.toString())
            } finally {
                ex.close()
            }
        }
    }

    fun start(): DriveStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Stored file records (metadata as the service returns it). */
    fun list(): List<JsonObject> = files.values.toList()

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = parseQuery(ex.requestURI.rawQuery)
        val method = ex.requestMethod
        when {
            path == "/drive/v3/about" -> reply(ex, 200, JsonObject().apply {
                add("storageQuota", JsonObject().apply {
                    addProperty("limit", quota.toString())
                    addProperty("usage", usage().toString())
                })
            })
            path == "/drive/v3/files" && method == "GET" -> {
                val matches = files.values.filter { matches(it, query["q"] ?: "") }
                reply(ex, 200, JsonObject().apply { add("files", gson.toJsonTree(matches)) })
            }
            path == "/drive/v3/files" && method == "POST" -> reply(ex, 200, store(readJson(ex), null))
            path == "/upload/drive/v3/files" && method == "POST" && query["uploadType"] == "resumable" -> {
                val uploadId = UUID.randomUUID().toString()
                pendingUploads[uploadId] = readJson(ex)
                ex.responseHeaders.add("Location", "${rootUrl}upload/drive/v3/files?uploadType=resumable&upload_id=$uploadId")
                ex.sendResponseHeaders(200, -1)
            }
            path == "/upload/drive/v3/files" && method == "PUT" -> {
                val meta = pendingUploads.remove(query["upload_id"]) ?: return error(ex, 404, "upload not found")
                val content = body(ex)
                // As Drive does, an upload past the storage quota is refused
                if (usage() + content.size > quota) return error(ex, 403, "The user's Drive storage quota has been exceeded.", "storageQuotaExceeded")
                reply(ex, 200, store(meta, content))
            }
            path.startsWith("/drive/v3/files/") -> {
                val id = path.removePrefix("/drive/v3/files/")
                val file = files[id] ?: return error(ex, 404, "File not found: $id")
                when {
                    method == "DELETE" -> {
                        delete(id)
                        ex.sendResponseHeaders(204, -1)
                    }
                    query["alt"] == "media" -> {
                        val bytes = File(storeDir, id).readBytes()
                        if (bytes.isNotEmpty()) ex.responseHeaders.add("Content-Range", "bytes 0-${bytes.size - 1}/${bytes.size}")
                        ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                        ex.responseBody.write(bytes)
                    }
                    else -> reply(ex, 200, file)
                }
            }
            else -> error(ex, 404, "no such call: $method $path")
        }
    }

    private fun usage() = files.values.sumOf { it.get("size")?.asString?.toLong() ?: 0L }

    private fun store(meta: JsonObject, content: ByteArray?): JsonObject {
        val id = UUID.randomUUID().toString().replace("-", "")
        meta.addProperty("id", id)
        meta.addProperty("kind", "drive#file")
        if (!meta.has("parents")) meta.add("parents", gson.toJsonTree(listOf("root")))
        if (content != null) {
            File(storeDir, id).writeBytes(content)
            meta.addProperty("size", content.size.toString())
            meta.addProperty("md5Checksum", MessageDigest.getInstance("MD5").digest(content).joinToString("") { "%02x".format(it) })
        }
        files[id] = meta
        return meta
    }

    private fun delete(id: String) {
        files.remove(id)
        File(storeDir, id).delete()
        files.values.filter { f -> f.getAsJsonArray("parents")?.any { it.asString == id } == true }
            .forEach { delete(it.get("id").asString) }
    }

    /** The conditions of a files.list q, joined by "and". */
    private fun matches(file: JsonObject, q: String): Boolean = q.split(" and ").filter { it.isNotBlank() }.all { term ->
        val t = term.trim()
        val inParents = Regex("'(.*)' in parents").matchEntire(t)
        val equals = Regex("(\\w+) = '(.*)'").matchEntire(t)
        when {
            inParents != null -> file.getAsJsonArray("parents")?.any { it.asString == inParents.groupValues[1] } == true
            t == "trashed = false" -> true
            equals != null -> file.get(equals.groupValues[1])?.asString == equals.groupValues[2].replace("\\'", "'")
            else -> throw IllegalArgumentException("unsupported query term: $t")
        }
    }

    private fun readJson(ex: HttpExchange): JsonObject {
        val text = body(ex).toString(Charsets.UTF_8)
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** The request body; the client gzips what it sends. */
    private fun body(ex: HttpExchange): ByteArray =
        if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(ex.requestBody).readBytes()
        else ex.requestBody.readBytes()

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun error(ex: HttpExchange, code: Int, message: String, reason: String = if (code == 404) "notFound" else "badRequest") = reply(ex, code, JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("errors", gson.toJsonTree(listOf(mapOf("reason" to reason, "message" to message))))
        })
    })

    private fun reply(ex: HttpExchange, code: Int, body: JsonObject) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
