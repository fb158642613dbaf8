/*
 * Reads a BigBinderFile from the intent and appends its image records to the caller's copyList.
 * Unless the P1 flag is set, it then numbers and places every record in that list in blocks of
 * 1000, saves each record through appDb.fileDao and posts the list on EventBus. Numbering starts
 * at the slot that TimeZoneHelper.getNextFileSlot gives for the first record's parent directory.
 * The first chunk fills what is left of the current block. Later chunks each take a whole
 * following block and a folder named after it.
 */
package com.ht.calclock.service

import org.greenrobot.eventbus.EventBus
import android.content.Intent
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.events.EventBusMsg
import java.io.File

/*
  更新图片  数据复制数据
 */
suspend fun imageCopyCoroutine(intent: Intent, copyList: MutableList<FileMaskInfo>, service: DownloadService) {
    val addFirst: Boolean = intent.getBooleanExtra("P1", false)
    val bundle = intent.getBundleExtra("P2") ?: return

    val bigData = bundle.getBinder("data") ?: return
    val bigBinderFile = (bigData as? BigBinderFile) ?: return
    val imageCopy = bigBinderFile.data.filter {
        it.fileType == ImportType.IMAGE
    }
    // copyList is changed in place, so the caller sees the added images even when addFirst stops
    // the numbering.
    copyList.addAll(imageCopy)

    if (!addFirst && copyList.isNotEmpty()) {

        //得到要开始的编号和文件夹
        val startFolderAndOrdinalPair = TimeZoneHelper.getNextFileSlot(copyList[0].currentParentDir)

        LogHelper.debugWithTag("DOWNLOAD_START_IMAGE_COPY: ", startFolderAndOrdinalPair.toString())
        //当前文件夹剩余的数量
        val oneSize = if (startFolderAndOrdinalPair.first == 0)
            1000
        else (startFolderAndOrdinalPair.first!! / 1000 + 1) * 1000 - startFolderAndOrdinalPair.first!!

        LogHelper.debugWithTag("DOWNLOAD_START_IMAGE_COPY: ", "oneSize=$oneSize  ${(startFolderAndOrdinalPair.first!! / 1000 + 1) * 1000 - startFolderAndOrdinalPair.first!!}")



        val tempFilePaths: MutableList<List<FileMaskInfo>> = mutableListOf()
        val (firstList, secondList) = service.splitList(copyList, oneSize)
        LogHelper.debugWithTag("DOWNLOAD_START_IMAGE_COPY: ", "firstList=${firstList.size}   secondList=${secondList.size}")

        firstList.forEachIndexed { index, fileMaskInfo ->
            if (index < 5) { //只对前5个创建文件夹
                FileUtil.makeDirectories(startFolderAndOrdinalPair.second)
            }
            // The first chunk continues straight on from the start number and shares the folder
            // that getNextFileSlot returned.
            fileMaskInfo.folderNo = startFolderAndOrdinalPair.first!! + index
            fileMaskInfo.currentDir = startFolderAndOrdinalPair.second
            LogHelper.debugWithTag("DOWNLOAD_START_IMAGE_COPY: ", "firstList  currentDir=${startFolderAndOrdinalPair.second}")
        }

        tempFilePaths.add(firstList)

        if (secondList.isNotEmpty()) {
            val batches = secondList.chunked(1000)
            LogHelper.debugWithTag("DOWNLOAD_START_IMAGE_COPY: ", "batches=${batches.size} ")

            batches.forEachIndexed { index, filePaths ->


                filePaths.forEachIndexed { innerIndex, fileMaskInfo ->
                    fileMaskInfo.folderNo = (startFolderAndOrdinalPair.first!! / 1000 + (index + 1)) * 1000 + innerIndex!!
                    fileMaskInfo.currentDir = fileMaskInfo.currentParentDir + File.separator + fileMaskInfo.folderNo!! / 1000
                    if (innerIndex < 5) {
                        //只对前5个创建文件夹
                        FileUtil.makeDirectories(fileMaskInfo.currentDir
                        )
                    }

                }
                LogHelper.debugWithTag("DOWNLOAD_START_IMAGE_COPY: ", "batches.fileMaskInfos=${filePaths.size} ")
                tempFilePaths.add(filePaths)
            }
        }

        tempFilePaths.forEach { batch ->
            batch.forEach { item ->
                item.linkageTaskId = System.currentTimeMillis().toString() + "_" + TimeZoneHelper.randomString(12)

                appDb.fileDao.insertDownloaderInfo(item, true) { }
            }
        }


        //发送文件列表事件
        EventBus.getDefault().post(EventBusMsg(copyList))
    }
}
