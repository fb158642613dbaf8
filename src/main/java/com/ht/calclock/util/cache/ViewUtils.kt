package com.ht.calclock.util.cache

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import com.jeffmony.m3u8library.listener.IVideoTransformListener
import java.io.File
import java.nio.ByteBuffer

object ViewUtils {
    /**
     * Rewrites the joined ts segments of a downloaded m3u8 (input) as the mp4 output, every track
     * kept. Progress goes to the listener by bytes read, then finished or failed.
     */
    @JvmStatic
    fun convertM3u8(input: String, output: String, listener: IVideoTransformListener) {
        try {
            val extractor = MediaExtractor().apply { setDataSource(input) }
            val muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val tracks = (0 until extractor.trackCount).associateWith {
                extractor.selectTrack(it)
                muxer.addTrack(extractor.getTrackFormat(it))
            }
            muxer.start()
            val total = File(input).length().coerceAtLeast(1L)
            var read = 0L
            val buffer = ByteBuffer.allocate(1 shl 20)
            val sample = MediaCodec.BufferInfo()
            while (true) {
                sample.size = extractor.readSampleData(buffer, 0)
                if (sample.size < 0) break
                sample.offset = 0
                sample.presentationTimeUs = extractor.sampleTime
                sample.flags = extractor.sampleFlags
                muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, sample)
                read += sample.size
                listener.onTransformProgress(read * 100f / total)
                extractor.advance()
            }
            extractor.release()
            muxer.stop()
            muxer.release()
            listener.onTransformFinished()
        } catch (e: Exception) {
            listener.onTransformFailed(e)
        }
    }
}
