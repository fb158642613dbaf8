package com.ht.calclock

import analytics.EventHelper
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

suspend fun MainActivity.driveSpaceFullUiTask() {
    Analytics.track(
        "type",
        "fail_api_space_full",
        EventHelper,
        "cloud_sync_backup_result"
    )
    // The drive-fail icon takes the place of homeStateLv, which is hidden below.
    binding.home.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
    binding.home.rightIv2.setViewVisible()
    binding.home.homeStateLv.setViewGone()
}
