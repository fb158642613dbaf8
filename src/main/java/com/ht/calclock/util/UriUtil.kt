/*
 * Checks content or file URIs, given as strings, through the context's ContentResolver. It can
 * read a URI's size in bytes, or test whether the URI opens for reading.
 */
package com.ht.calclock.util

import android.content.Context
import androidx.core.net.toUri
import java.io.FileInputStream
import java.io.FileNotFoundException

object UriUtil {

    fun getUriSize(context: Context, uri: String): Long {
        val parsedUri = uri.toUri()  // Parse the URI string
        return try {
            // The inner return leaves getUriSize straight away with the channel size. Both `use`
            // blocks still close the channel and the descriptor.
            context.contentResolver.openFileDescriptor(parsedUri, "r")?.use { parcelFileDescriptor ->
                FileInputStream(parcelFileDescriptor.fileDescriptor).channel.use { fileChannel ->
                    return fileChannel.size()  // Return the size of the file
                }
            } ?: 0L  // If the parcelFileDescriptor is null, return 0
        } catch (e: FileNotFoundException) {
            LogHelper.debugStatic("getUriSize","File not found for URI: $uri, ${e.message}")
            // Every failure maps to 0, so callers cannot tell an empty file from an unreadable
            // URI.
            0L  // File not found, return 0
        } catch (e: SecurityException) {
            LogHelper.debugStatic("getUriSize","No permission to access URI: $uri, ${e.message}")
            0L  // Permission error, return 0
        } catch (e: Exception) {
            LogHelper.debugStatic("getUriSize","Error accessing URI: $uri, ${e.message}")
            0L  // Catch any other exceptions
        }
    }

    /**
     * Unlike getUriSize, exceptions from openFileDescriptor reach the caller here. A null
     * descriptor gives false, and an opened one is closed at once.
     */
    @Throws(FileNotFoundException::class)
    fun canOpenUri(context: Context, uri: String): Boolean {
        val parsedUri = uri.toUri()
        return context.contentResolver.openFileDescriptor(parsedUri, "r")?.use {
            true
        } ?: false
    }

}
