/*
 * Base screen for imports that turns on edge-to-edge drawing; its companion posts an analytics
 * event, then sends images and videos to the media picker and every other ImportType to the file
 * importer.
 */
package com.ht.calclock.importfile

import android.content.Context
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.importfile.media.ImportMediaActivity
import com.ht.calclock.importfile.other.ImportFromFileActivity
import com.ht.calclock.events.AnalyticsEvent

open class ImportActivity:BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }

    companion object {

        /**
         * Builds the key from the type's name, so IMAGE yields "IMAGE_import_folder".
         */
        fun getFolderName(type: ImportType) = type.name + "_import_folder"

        fun openImport(context: Context, type: ImportType, folderName:String?=null){
            EventBus.getDefault().post(AnalyticsEvent.IMPORT_OPEN)
            // The media picker's boolean is true only for VIDEO, and folderName, which may be
            // null, is passed on unchanged by every branch.
            when(type){
                ImportType.IMAGE ->{
                    ImportMediaActivity.start(context, false, folderName)
                }
                ImportType.VIDEO ->{
                    ImportMediaActivity.start(context, true, folderName)
                }
                else ->{
                    ImportFromFileActivity.start(context, type,folderName)
                }
            }

        }
    }
}
