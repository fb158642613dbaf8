package com.ht.calclock.ui.cloudbackup

import androidx.core.content.ContextCompat
import app.locale.LocaleManager
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import java.text.SimpleDateFormat

internal fun CloudBackupActivity.showLastSyncDateState() {
    binding.stateTitleTv.text = getString(R.string.last_sync)
    binding.stateSubtitleTv.setTextColor(ContextCompat.getColor(this,R.color.color_FF999999))
    // Pattern gives abbreviated month, unpadded day and four-digit year, with month names taken
    // from the LocaleManager locale.
    binding.stateSubtitleTv.text = SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(this)).format(AppConfig.gdLastSyncTime)
    binding.stateSubtitleTv.setViewVisible()

    binding.stateIv.setImageResource(R.drawable.ic_drive_complete)
    binding.stateIv.setViewVisible()

    binding.stateLv.setViewGone()
}
