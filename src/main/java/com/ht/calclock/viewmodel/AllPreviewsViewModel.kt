/*
 * Holds the state of a media preview screen and exposes it through LiveData. getAllData loads
 * every stored item of the current mediaType from the Room DAO in a CoroutineUtils.async block and
 * passes the list to updatePages, which posts it as a single page. getFolderData lists the
 * subfolders of that type's directory, queries each folder's items and posts FolderData entries.
 * When the selected album was just deleted, it also resyncs the stored selected-album name.
 * refresh runs both loads, and splitList is a standalone helper that chunks a list into fixed-size
 * groups.
 */
package com.ht.calclock.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.FolderData
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.ui.dialog.SortFileDialog
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.datastore.DataStoreUtil
import app.config.AppConfig3
import java.io.File

class AllPreviewsViewModel : ViewModel() {

    /**
     * Both queries read sortType from filter, using 0 when it is null, and getFolderData writes
     * its from field.
     */
    var filter: SortFileDialog.SortFileInfo? = null

    private var listSize: Int = 0

    var forceRefresh: Boolean = false

    val loading = MutableLiveData(false)

    val selectionMode = MutableLiveData<Boolean>()

    val pageCount = MutableLiveData<Int>()

    val emptyState = MutableLiveData<Boolean>()

    var mediaType: ImportType = ImportType.IMAGE

    var files: List<FileMaskInfo> = emptyList()

    val pages = MutableLiveData<Triple<Int, Int, List<FileMaskInfo>>>()

    val refreshing = MutableLiveData<Boolean>()

    val clearSelection = MutableLiveData<Boolean>()

    val allSelected = MutableLiveData<Boolean>()

    val pendingAction = MutableLiveData<String>()

    fun setPendingAction(action: String) {
        pendingAction.value = action
    }

    /**
     * Because this value is lazy, it is taken from mediaType on first access only, so setting
     * mediaType later leaves it unchanged.
     */
    val mediaDirName by lazy {
        when (mediaType) {
            ImportType.VIDEO -> "videos"
            ImportType.AUDIO -> "audios"
            ImportType.DOCUMENT -> "docs"
            ImportType.IMAGE -> "pics"
            else -> "files"
        }
    }

    val folders = MutableLiveData<List<FolderData>?>()


    fun getAllData() {
        // Nothing in this method sets refreshing back to false on success or on error.
        refreshing.value = true
        CoroutineUtils.async {
            getAppDb().getFileDao().getMediaTypeItems(mediaType, filter?.sortType ?: 0)
        }.onSuccess {
            files = it
            updatePages()
        }.onError {
            // On failure the loaded files are cleared, and an empty list with a zero count is
            // posted.
            files = emptyList()
            pages.postValue(Triple(0, 0, mutableListOf<FileMaskInfo>()))
        }
    }


    fun getFolderData(
        isFromDelete: Boolean,
        model: FolderData?,
        fromResume: Boolean = false
    ) {
        CoroutineUtils.async {
            // listFiles returns null when the path is not a readable directory. The safe calls
            // then carry null through, so onSuccess sets listSize to 0 and folders to null.
            File(TimeZoneHelper.getTypeLabel(mediaType.name)).listFiles()
                ?.toList()
                ?.distinctBy {
                    it.name
                }
                ?.filter {
                    it.isDirectory
                }
                ?.map {
                    val dirItems =
                        getAppDb().getFileDao().queryFolder(
                            it.absolutePath, mediaType, filter?.sortType ?: 0
                        )
                    // Each entry gets the folder's first queried item as its cover, which is null
                    // for an empty folder, plus the number of items found.
                    FolderData(
                        it.name,
                        it.absolutePath,
                        it,
                        mediaType,
                        dirItems.firstOrNull(),
                        dirItems.size
                    )
                }
        }.onSuccess {
            // from becomes 1 for loads started by a resume and 0 otherwise. Nothing is set when
            // filter is null.
            filter?.from = if (fromResume) {
                1
            } else {
                0
            }
            listSize = it?.size ?: 0
            folders.value = it

            if (isFromDelete && model != null) {
                //检查下是否需要废弃缓存，因为选中的相册已被删除
                val selectedFolder = with(DataStoreUtil) { AppConfig.dataStore.getStringSync(
                    mediaType.name, AppConfig3.defaultAlbumName
                ) }
                // The stored selection only needs changing when the deleted folder is the album
                // currently saved for this mediaType.
                val changeCache = model.folderName == selectedFolder
                if (changeCache) {
                    //同步 selected cache
                    if (!it.isNullOrEmpty()) {
                        //有其他文件夹，设置第一个文件夹缓存
                        val firstVaul = it[0].folderName
                        //检查默认相册文件夹是否存在
                        val deleteFolderName =
                            "${model.file.parentFile?.absolutePath}${File.separator}${AppConfig3.defaultAlbumName}"
                        // If a default album folder exists beside the deleted one, the selection
                        // falls back to the default name, otherwise to the first remaining folder.
                        // When no folders remain, nothing is saved.
                        val hasSelectedCacheFolder = File(deleteFolderName).exists()
                        if (!hasSelectedCacheFolder) {
                            with(DataStoreUtil) { AppConfig.dataStore.saveSyncStringData(
                                mediaType.name, firstVaul
                            ) }
                        } else {
                            with(DataStoreUtil) { AppConfig.dataStore.saveSyncStringData(
                                mediaType.name, AppConfig3.defaultAlbumName
                            ) }
                        }
                    }
                }
            }
        }
    }


    /**
     * The posted triple is (item count, start index 0, items), so an empty result gives (0, 0,
     * empty list).
     */
    fun updatePages() {
        val startIndex = 0
        val end = files.size
        if (!files.isNullOrEmpty()) {
            val data = files
            pages.postValue(
                Triple(
                    end, startIndex, data
                )
            )
        } else {
            pages.postValue(Triple(end, startIndex, mutableListOf<FileMaskInfo>()))
        }
    }

    fun refresh(tag: String) {
        forceRefresh = true
        LogHelper.debug("refreshLayout:$tag")
        getAllData()
        // getAllData only starts an async load, so this check sees loading as it stood before that
        // load.
        if (loading.value == true) {
            emptyState.value = false
        }
        // Passing fromResume as true marks the folder reload with filter.from = 1.
        getFolderData(false, null, true)
    }

    /**
     * For 7 items with splitItemNum 3, maxSize is 7/3 + 1 = 3, giving chunks [0,3), [3,6) and
     * [6,7). The chunks are subList views of source. An empty list is returned when source is null
     * or empty, or when splitItemNum is 0 or less. When source fits in one chunk, it is added as
     * is.
     */
    fun splitList(
        source: List<FileMaskInfo>?,
        splitItemNum: Int
    ): List<List<FileMaskInfo>> {
        val newList: MutableList<List<FileMaskInfo>> = mutableListOf()
        if (source.isNullOrEmpty() || splitItemNum <= 0) {
            return newList
        }
        if (source.size <= splitItemNum) {
            newList.add(source)
        } else {
            val maxSize = if (source.size % splitItemNum == 0) {
                    source.size / splitItemNum
                } else {
                    source.size / splitItemNum + 1
                }
            for (i in 0 until maxSize) {
                val subList = if (i < maxSize - 1) {
                        source.subList(
                            i * splitItemNum, (i + 1) * splitItemNum
                        )
                    } else {
                        source.subList(
                            i * splitItemNum, source.size
                        )
                    }
                newList.add(subList)
            }
        }
        return newList
    }
}
