/*
 * Runs as the Drive storage callback: it copies the Drive account values cached in AppConfig into
 * the home banner model, then sets the top bar's drive icon. It reads the activity's adapter,
 * binding and googleDriveServiceHelper, so those must exist before it is invoked.
 */
package com.ht.calclock

import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.HomeBannerBean
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible
import kotlin.jvm.internal.Lambda

class ResumeRefreshLambda(
    private val activity: MainActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The adapter is lateinit; only touch it once it has been set up
        val adapterInitialized = try {
            activity.adapter
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        // Item 0 is cast to HomeBannerBean, so position 0 must hold the banner whenever modelCount is
        // non-zero.
        if (adapterInitialized && activity.adapter.modelCount != 0) {
            (activity.adapter.getModel<Any>(0) as HomeBannerBean).apply {
                totalSize = AppConfig.gdTotalSize
                usedSize = AppConfig.gdUsedSize
                name = AppConfig.gdEmail
                icon = AppConfig.gdPhotoUrl
            }
            // Redraws every item so the banner shows the copied values.
            activity.adapter.notifyDataSetChanged()
        }
        // While pendingCount is non-zero, the drive icon is hidden and the state view shown.
        if (activity.googleDriveServiceHelper.pendingCount != 0) {
            activity.binding.homeTopBar.rightIv2.setViewInvisible()
            activity.binding.homeTopBar.homeStateLv.setViewVisible()
        } else {
            // Used space reaching the total, e.g. total 15 and used 15, selects the failure icon.
            if (AppConfig.gdTotalSize <= AppConfig.gdUsedSize) {
                activity.binding.homeTopBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_fail)
            } else {
                activity.binding.homeTopBar.rightIv2.setImageResource(R.drawable.ic_home_top_drive_login)
            }
        }
    }
}
