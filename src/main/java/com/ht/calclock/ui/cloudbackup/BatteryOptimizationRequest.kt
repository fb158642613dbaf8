package com.ht.calclock.ui.cloudbackup

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.ht.calclock.util.AppLifecycleTracker

internal class BatteryOptimizationRequest(private val activity: CloudBackupActivity) : Function0<Unit> {

    override fun invoke() {
        // The battery-optimization request action exists only from API 23, so on older devices
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both flags are set before the settings screen opens. The tracker may be null, in
            // which case that step is skipped.
            activity.pendingPowerTip = true
            AppLifecycleTracker.getInstance()?.pending = true
            val intent = Intent()
            intent.action = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }
}
