/*
 * Starts converting a downloaded m3u8 file into an mp4 next to it. If the input file is missing,
 * the record is reset to status 0 in memory and in the database, and a DownloadStateEvent with
 * code 7 is posted. Otherwise the mp4 file is created and the stored status is set to 9.
 * ViewUtils.convertM3u8 then gets a ConvertM3u8ToMp4Listener, which handles the rest of the flow.
 */
package com.ht.calclock.service

import org.greenrobot.eventbus.EventBus
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.cache.ViewUtils
import java.io.File
import com.ht.calclock.events.DownloadStateEvent

class ConvertM3u8ToMp4Job(
    private val data: FileMaskInfo,
    private val service: DownloadService
) {
    suspend fun run() {
        val input = data.originalPath
        if (!File(input).exists()) {
            data.downloadStatus = 0
            appDb.fileDao.updateImageOneStatus(
                data.id ?: 0,
                0,
                System.currentTimeMillis()
            )
            EventBus.getDefault()
                .post(DownloadStateEvent(7, data))
            LogHelper.error(
                service.TAG,
                "convertM3u8ToMp4: Input file does not exist。$input"
            )
        } else {
            // The extension is replaced only when the last path segment contains a dot. For
            // example, dir/a.m3u8 becomes dir/a.mp4, while dir/playlist becomes dir/playlist.mp4.
            val output = if (input.substringAfterLast("/").contains(".")) {
                "${input.substringBeforeLast(
                    "."
                )}.mp4"
            } else {
                "$input.mp4"
            }
            LogHelper.debug(service.TAG, "convertM3u8ToMp4:${output}")
            val file = File(output)
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: Exception) {

                }
            }
            appDb.fileDao.updateImageOneStatus(
                data.id ?: 0,
                9,
                System.currentTimeMillis()
            )
            ViewUtils.convertM3u8(
                input,
                output,
                ConvertM3u8ToMp4Listener(
                    service = service,
                    info = data,
                    mp4Path = output,
                    originalPath = input
                )
            )
        }

    }
}
