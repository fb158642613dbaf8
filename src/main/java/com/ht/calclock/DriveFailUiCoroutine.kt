package com.ht.calclock

import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * Changes views, so call it on the main thread; driveAuthRetry wraps it in withMain.
 */
internal fun MainActivity.driveFailUi() {
    // 显示 Drive 失败图标，隐藏状态动画
    binding.topBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
    binding.topBar.rightIv2.setViewVisible()
    binding.topBar.homeStateLv.setViewGone()
}
