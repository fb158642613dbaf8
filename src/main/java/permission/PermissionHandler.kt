/*
 * Result callbacks for file, camera and notification permissions; each defaults to empty, so
 * implementers override only what they need.
 */
package permission

/**
 * 权限申请结果回调（PermissionActivity 实现）
 */
interface PermissionHandler {
    fun onFilePermissionGranted() {}
    fun onFilePermissionDenied() {}
    fun onCameraPermissionGranted() {}
    fun onCameraPermissionDenied(fromSetting: Boolean = false) {}
    fun onNotificationPermissionGranted() {}
    fun onNotificationPermissionDenied() {}
}
