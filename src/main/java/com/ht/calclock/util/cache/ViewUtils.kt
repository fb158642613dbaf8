package com.ht.calclock.util.cache

import com.jeffmony.m3u8library.listener.IVideoTransformListener
import java.io.File

/** The downloader's m3u8 step, under the name its caller uses. */
object ViewUtils {
    /**
     * Writes the video of a downloaded m3u8 to output: a local playlist has its .ts segments joined
     * in playlist order; a file that already holds the merged stream is copied as it is. The
     * MPEG-TS stream is kept as it is (players read it by its content). Progress is in percent.
     */
    fun convertM3u8(input: String, output: String, listener: IVideoTransformListener) {
        try {
            val source = File(input)
            val isPlaylist = source.bufferedReader().use { it.readLine()?.trim() == "#EXTM3U" }
            val segments = if (!isPlaylist) listOf(source) else source.readLines().map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
                .map { File(it).let { f -> if (f.isAbsolute) f else File(source.parentFile, it) } }
            File(output).outputStream().use { out ->
                segments.forEachIndexed { index, segment ->
                    segment.inputStream().use { it.copyTo(out) }
                    listener.onTransformProgress((index + 1) * 100f / segments.size)
                }
            }
            listener.onTransformFinished()
        } catch (e: Exception) {
            listener.onTransformFailed(e)
        }
    }
}
