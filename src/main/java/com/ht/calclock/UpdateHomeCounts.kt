package com.ht.calclock

import analytics.EventHelper
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.appDb

class UpdateHomeCounts(
    private val activity: MainActivity,
) {
    /**
     * Reads seven counts from the database, shows them on the home screen, then reports them as
     * one analytics event.
     */
    fun run() = with(activity) {
        binding.apply {
            val picCount = appDb.fileDao.getMediaTypeItemCount(ImportType.IMAGE)
            val videoCount = appDb.fileDao.getMediaTypeItemCount(ImportType.VIDEO)
            val audioCount = appDb.fileDao.getMediaTypeItemCount(ImportType.AUDIO)
            val docCount = appDb.fileDao.getMediaTypeItemCount(ImportType.DOCUMENT)
            val fileCount = appDb.fileDao.getMediaTypeItemCount(ImportType.OTHER)
            val noteCount = appDb.fileDao.getMediaTypeItemCount(ImportType.NOTE)
            val binCount = appDb.fileDao.getRecycleBinItemCount()
            tvPicCount.text = "$picCount"
            tvVideoCount.text = "$videoCount"
            // The document count goes to tvFileCount and the OTHER count to tvOtherCount; the bin
            // count fills both bin labels.
            tvFileCount.text = "$docCount"
            tvAudioCount.text = "$audioCount"
            tvOtherCount.text = "$fileCount"
            tvNoteCount.text = "$noteCount"
            tvRecycleBinCount.text = "$binCount"
            tvRecycleBinCount2.text = "$binCount"
            // Values carry a "num_" prefix, so 12 images are sent as "num_12".
            EventHelper.trackEvent(
                "home_vault_show",
                mapOf(
                    "num_pics" to "num_$picCount",
                    "num_videos" to "num_$videoCount",
                    "num_audios" to "num_$audioCount",
                    "num_docs" to "num_$docCount",
                    "num_files" to "num_$fileCount",
                    "num_recycle" to "num_$binCount",
                    "num_notes" to "num_$noteCount",
                ),
            )
        }
    }
}
