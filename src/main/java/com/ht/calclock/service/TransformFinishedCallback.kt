/*
 * Runs when the cover transform for data finishes. inputPath is relative and is joined to
 * data.currentDir before the file is deleted. If the file is already missing, only the refresh
 * happens.
 */
package com.ht.calclock.service

import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.LogHelper
import java.io.File

/**
 * 处理封面转换完成的回调逻辑。
 * 如果转换成功，则删除输入文件；否则记录日志。
 * 最终刷新文件列表以反映最新状态。
 */
class TransformFinishedCallback(
    private val service:DownloadService,
    private val data:FileMaskInfo,
    private val inputPath:String
) : (Boolean) -> Unit  {
    override fun invoke(result: Boolean) {
        if (result) {
            LogHelper.debugWithTag(
                service.TAG,
                "onTransformFinished:获取封面成功"
            )
            val pathInput = service.joinPath(data.currentDir, inputPath)
            val inputFile = File(pathInput)
            if (inputFile.exists()) {
                inputFile.delete()
            }
        } else {
            LogHelper.debugWithTag(service.TAG, "onTransformFinished:获取封面失败 ， $data")
        }
        // The refresh runs on success and on failure, and it is given a list holding only this
        // record.
        service.startIntentService(data.currentDir, arrayListOf(data))
    }
}
