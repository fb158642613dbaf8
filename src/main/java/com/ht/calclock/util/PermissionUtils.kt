/*
 * Extension functions report camera, storage and notification permission state by combining live
 * system checks with flags kept in AppConfig. The permanently-denied checks treat a false
 * rationale result as ambiguous and defer to the stored never-ask flags.
 */
package com.ht.calclock.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ht.calclock.data.AppConfig

/**
 * 权限检测辅助函数
 */

/**
 * 检查相机权限是否已授予
 */
fun Context.isCameraPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA,
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * 检查相机权限是否永久拒绝
 * 通过检测权限说明状态和用户勾选"不再询问"标志来判断
 */
fun Activity.isCameraPermissionPermanentlyDenied(): Boolean {
    // Below API 23 permissions are granted at install, so nothing can be permanently denied.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return false
    }

    // 如果应显示权限说明，说明用户仍可再次被询问，不是永久拒绝
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
        return false
    }

    // shouldShowRequestPermissionRationale 返回 false 表示：
    // 1. 权限已被授予，或
    // 2. 用户勾选了"不再询问"

    // 由本地记录的"不再询问"标志决定
    return AppConfig.isNeverAskCameraPermission
}

/**
 * 检查存储权限是否已授予
 */
fun Context.hasStorageAccess(): Boolean {
    // From API 30 access means all-files access, and the legacy write permission is not consulted.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * 检查文件权限是否永久拒绝
 */
fun Activity.isStoragePermissionPermanentlyDenied(): Boolean {
    // On API 30 and above this always returns true, matching hasStorageAccess, which relies there
    // on all-files access.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return true
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        ) {
            // No rationale can mean granted or never-ask, so the stored flag decides.
            return AppConfig.isNeverAskFilePermission
        }
    }
    // Reached below API 23, or when a rationale should still be shown.
    return false
}

fun Context.areNotificationsEnabled2(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

fun Context.areNotificationsEnabled(): Boolean = areNotificationsEnabled2()
