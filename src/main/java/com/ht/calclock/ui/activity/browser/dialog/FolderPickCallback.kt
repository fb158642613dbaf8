/*
 * Saves the picked folder's name as the last image folder or the last video folder, and shows that
 * name in the dialog.
 */
package com.ht.calclock.ui.activity.browser.dialog

import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.WebsiteImageInfo
import java.io.File

internal class FolderPickCallback(private val images: List<WebsiteImageInfo>,private val dialog: ImageAndVideoDownDialog) : ChoosePathDialog.OnFileSelectedListener {
    override fun onFileSelected(file: File) {
        // An empty image list is taken as a video download.
        if(images.isNotEmpty())
            AppConfig.lastDownImageFold = file.name
        else
            AppConfig.lastDownVideoFold = file.name
        dialog.foldNameView.text = file.name
    }
}
