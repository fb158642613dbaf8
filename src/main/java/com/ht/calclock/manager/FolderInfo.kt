package com.ht.calclock.manager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil

/**
 * Folder.
 *
 * @property folderPath folder path
 * @property name folder name
 * @property count Total number of pictures or videos in a folder
 * @property coverPath folder cover path
 * @property mediaList All sets of images/Video under this folder
 */
@StabilityInferred(parameters = 0)
data class FolderInfo(
    var folderPath: String = "",
    var name: String = "",
    var count: Int = 0,
    var coverPath: String = "",
    val mediaList: MutableList<MediaInfo> = mutableListOf()
) {
    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FolderInfo> = object : DiffUtil.ItemCallback<FolderInfo>() {
            /**
             * This method is called when the checking elements
             * are the same or not. Here only the folder paths are compared.
             * @param oldFolderInfo folder items in old list
             * @param newFolderInfo folder items in new list
             * @return True if items the same
             */
            override fun areItemsTheSame(oldFolderInfo: FolderInfo, newFolderInfo: FolderInfo): Boolean {
                // Items are matched by folderPath alone, so a folder whose name or count changes
                // is treated as the same item with changed contents.
                return oldFolderInfo.folderPath == newFolderInfo.folderPath
            }

            /**
             * This method is called to get the information if the contents of the items are
             * the same or not.
             * @param oldItem folder data in old list
             * @param newItem folder data in new list
             * @return True if contents the same
             */
            override fun areContentsTheSame(oldItem: FolderInfo, newItem: FolderInfo): Boolean {
                // Data-class equality compares all five fields. For mediaList, it relies on
                // MediaInfo.equals, which checks only id, displayName and path, so a change to
                // isSelect or size inside the list does not count as a change.
                return oldItem == newItem
            }
        }

        /**
         * Get DIFF_CALLBACK
         *
         * @return
         */
        fun getDiff_callback(): DiffUtil.ItemCallback<FolderInfo> {
            // Every caller shares this single stateless callback instance.
            return DIFF_CALLBACK
        }
    }
}
