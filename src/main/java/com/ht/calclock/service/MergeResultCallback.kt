/*
 * Receives the result of merging downloaded segments for one record. On success it stores the
 * merged path, sets downloadStatus to 1, fills a missing MIME type, and chains MP4 conversion into
 * the intent service. On failure it falls back to convertToMp4.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeHelper
import java.io.File

class MergeResultCallback(
    val info: FileMaskInfo,
    val service: DownloadService
) : (Boolean, String) -> Unit {

    override fun invoke(isSuccess: Boolean, url: String) {
        LogHelper.debugInfo("mergeTsFiles,isSuccess,$isSuccess" + " url,$url")
        if (isSuccess) {
            info.apply {
                originalPath = url
                downloadStatus = 1
            }
            // The MIME type is guessed from the merged path just assigned. If that path is empty,
            // it is guessed from a name built from currentDir and fileName.
            if (info.mimeType.isNullOrEmpty()) {
                val mimeTypeUri =
                    if (!info.originalPath.isNullOrEmpty()) {
                        info.originalPath
                    } else {
                        FileMaskNameBuilder.buildNameWithSuffix(
                            info,
                            StringBuilder().append(info.currentDir).append(File.separator)
                                .append(info.fileName).append(File.separator)
                        )
                    }
                info.mimeType =
                    MimeTypeHelper.getMimeType(
                        mimeTypeUri
                    ) ?: ""
            }

            // The intent service starts only from the conversion's completion lambda.
            service.convertMp4(info, info.originalPath) {
                service.startIntentService(info.currentDir, arrayListOf(info))
            }
        } else {
            // 合并失败
            service.convertToMp4(info)
        }
    }

}
