// Stand-in for jeffmony m3u8library's IVideoTransformListener (com.jeffmony.m3u8library.listener):
// what an M3U8-to-MP4 conversion reports.
package com.jeffmony.m3u8library.listener

interface IVideoTransformListener {
    fun onTransformProgress(progress: Float)

    fun onTransformFailed(e: Exception?)

    fun onTransformFinished()
}
