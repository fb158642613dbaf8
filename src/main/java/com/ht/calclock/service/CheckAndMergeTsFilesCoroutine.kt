/*
 * Downloads a video's audio m3u8, waits for its file and then hands the video to DownloadService
 * for merging. The merge joins one video track and one audio track into an MP4 with MediaExtractor
 * and MediaMuxer. DownloadAudioCoroutine starts the download in GlobalScope but collects its
 * progress in the receiver scope. It polls for audioPath, cancels that scope, and calls
 * mergeTsFiles unless the stored record's status is 12.
 */
package com.ht.calclock.service

import com.ht.calclock.base.m3u8download.download
import com.ht.calclock.events.DownloadEvent
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.LogHelper
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.DownloadAudioCoroutine(
    mediaInfo:FileMaskInfo,
    audioPath: String,
    service:DownloadService
) {
    try {
        // Progress is sampled with progress(1000). Each update copies convertSpeed into mediaInfo
        // and posts a DownloadEvent on the main thread.
        GlobalScope.download(mediaInfo.cacheUrl,mediaInfo.linkageTaskId +"_haudiot_.m3u8" ,mediaInfo.originalDir)
            .progress(1000)
            .onEach {
                withContext(Dispatchers.Main){
                    mediaInfo.convertSpeed=it.convertSpeed
                    EventBus.getDefault().post(DownloadEvent(mediaInfo))
                }
                LogHelper.debug("mergeTsFiles,audioM3u8Download,"+it.convertSpeed + " " + it.percent() + " " + it.percentStr() + "  "+it.downloadSizeStr()+"  "+it.totalSizeStr())
            }
            .launchIn(this)
    } catch (e: Exception) {
        LogHelper.debug("mergeTsFiles,audioM3u8Download,Exception,"+e.message)
    }
    // 检查AudioPath是否存在，超时时间为一分钟
    val exists = withTimeoutOrNull(60000) {
        LogHelper.debug("mergeTsFiles,checkAndMergeTsFiles exists,"+File(audioPath).exists()+"  "+ audioPath)
        while (!File(audioPath).exists()) {
            LogHelper.debug("mergeTsFiles,checkAndMergeTsFiles exists,"+File(audioPath).exists())

            delay(5000) // 每隔五秒钟检查一次
        }
        true
    }


    // 根据exists变量的值来决定后续的处理
    if (exists == true) {
        LogHelper.debug("checkAndMergeTsFiles, audioPath exists")
    } else {
        LogHelper.debug("checkAndMergeTsFiles, audioPath does not exist after timeout")
    }
    // Cancelling the receiver scope stops the progress collector that launchIn started in it.
    this.cancel()
    // 合并完成后的代码
    val info= getAppDb().getFileDao().queryDataByLinkageTaskId(mediaInfo.linkageTaskId)
    if(info!=null){
        if(info.downloadStatus!=12) {
            service.mergeTsFiles(mediaInfo)
        }
    }
}

/**
 * Joins the video track of videoPath and the audio track of audioPath into the mp4 outputPath,
 * then reports (true, outputPath), or (false, the error) when either input can't be read.
 */
class CheckAndMergeTsFilesCoroutine(
    private val audioPath: String,
    private val info: FileMaskInfo,
    private val outputPath: String,
    private val videoPath: String,
    private val callback: (Boolean, String) -> Unit,
) {
    fun run() {
        var muxerHandle: MediaMuxer? = null
        val extractors = mutableListOf<MediaExtractor>()
        try {
            val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxerHandle = muxer
            // first throws when a file has no track of the wanted kind, and the catch turns that
            // into callback(false, ...). Every track is added before muxer.start(), as MediaMuxer
            // requires.
            val sources = listOf(videoPath to "video/", audioPath to "audio/").map { (path, kind) ->
                val extractor = MediaExtractor().apply { extractors.add(this); setDataSource(path) }
                val track = (0 until extractor.trackCount).first {
                    extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(kind) == true
                }
                extractor.selectTrack(track)
                extractor to muxer.addTrack(extractor.getTrackFormat(track))
            }
            muxer.start()
            // Every sample must fit in this 1 MiB (1,048,576-byte) buffer.
            val buffer = ByteBuffer.allocate(1 shl 20)
            val sample = MediaCodec.BufferInfo()
            // The whole video track is written before any audio. Each extractor is released as
            // soon as its track runs out.
            sources.forEach { (extractor, index) ->
                while (true) {
                    sample.size = extractor.readSampleData(buffer, 0)
                    // A negative size from readSampleData means the track has no more samples.
                    if (sample.size < 0) break
                    sample.offset = 0
                    sample.presentationTimeUs = extractor.sampleTime
                    sample.flags = extractor.sampleFlags
                    muxer.writeSampleData(index, buffer, sample)
                    extractor.advance()
                }
                extractor.release()
            }
            muxer.stop()
            muxer.release()
            LogHelper.debug("mergeTsFiles,merged," + info.linkageTaskId)
            callback(true, outputPath)
        } catch (e: Exception) {
            // runCatching lets extractors that were already released, or a half-built muxer, be
            // released without hiding the error passed to callback.
            extractors.forEach { runCatching { it.release() } }
            runCatching { muxerHandle?.release() }
            callback(false, e.message ?: "mergeTsFiles failed")
        }
    }
}
