/*
 * Shows a full-width, bottom-anchored dialog that lists which of the storage, notification and
 * camera permissions are still missing, and lets the user cancel or go repair them. Callers build
 * it with the secondary constructor. onViewCreated picks the visible rows from type and live
 * permission checks, reports them as a show event, then sets up the window and the dismiss
 * callback. Cancel clears the host PermissionActivity's pending next-action fields, while repair
 * sets the lifecycle tracker's pending flag before calling onConfirm. Both paths report a click
 * event tagged with page.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.ht.calclock.R
import com.ht.calclock.base.PermissionActivity
import com.ht.calclock.databinding.DialogPermissionCompensationBinding
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.areNotificationsEnabled
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted

/**
 * 权限补偿对话框，用于在权限不足时提示用户并引导修复。
 *
 * @property page 权限所属页面。
 * @property type 权限补偿类型。
 * @property onDismiss 对话框取消时的回调。
 * @property onConfirm 对话框确认时的回调。
 */
class PermissionCompensationDialog() : DialogFragment() {

    /**
     * These defaults are what an instance gets from the no-arg constructor, which the fragment
     * framework uses when it recreates the dialog; onViewCreated treats empty page together with
     * type -1 as that case.
     */
    private var page: String = ""
    private var type = -1
    /**
     * Besides the close button, this also runs from the dialog's dismiss listener.
     */
    private var onDismiss: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    /**
     * The values are kept only in fields, not in the fragment's arguments.
     */
    constructor(
        page: String,
        type: Int,
        onDismiss: () -> Unit = {},
        onConfirm: () -> Unit,
    ) : this() {
        this.page = page
        this.type = type
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }

    /**
     * Non-null only between onCreateView and onDestroyView; mBinding throws a NullPointerException
     * outside that window.
     */
    private var binding: DialogPermissionCompensationBinding? = null
    private val mBinding
        get() = binding!!

    /**
     * 设置对话框样式。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, hence it is called here in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    /**
     * 创建并返回视图。
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogPermissionCompensationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * 在视图销毁时清理绑定。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * 在视图创建后设置界面和事件监听器。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When both defaults are present, no caller values were set, so the dialog is dismissed.
        if (page.isEmpty() && type == -1) {
            dismiss()
        }
        mBinding.apply {
            close.setOnClickListener { onCancelClick(it) }
            confirm.setOnClickListener { onRepairClick(it) }
            // 根据类型控制显示的权限状态
            if (type == 1) {
                fun initNotification() {
                    // The checks compare with == false, so a null context gives false and the row
                    // stays hidden.
                    notification.isVisible = context?.areNotificationsEnabled() == false
                }
                initNotification()
                file.isVisible = false
                camera.isVisible = false
            }
            if (type == 2) {
                // Type 2 can show the file and notification rows, type 3 file and camera, type 0
                // file only, and type 1 notification only; any other type keeps the layout's own
                // visibility.
                file.isVisible = context?.hasStorageAccess() == false
                notification.isVisible = context?.areNotificationsEnabled() == false
                camera.isVisible = false
            }
            if (type == 3) {
                notification.isVisible = false
                file.isVisible = context?.hasStorageAccess() == false
                camera.isVisible = context?.isCameraPermissionGranted() == false
            }
            if (type == 0) {
                file.isVisible = context?.hasStorageAccess() == false
                notification.isVisible = false
                camera.isVisible = false
            }
        }
        // Builds a comma list of the visible rows. For example, file and notification visible
        // gives "file,notif," and removeSuffix then gives "file,notif". Camera alone gives
        // "camera", and no visible rows give an empty string.
        val state = "${if (mBinding.file.isVisible) "file," else ""}" +
                "${if (mBinding.notification.isVisible) "notif," else ""}" +
                if (mBinding.camera.isVisible) "camera" else ""

        EventHelper.trackEvent(
            "tips_permission_show",
            mapOf(
                "type" to state.removeSuffix(","),
                "page" to page,
            )
        )
        // 设置对话框显示尺寸和位置
        dialog?.window?.let { window ->
            val params = window.attributes
            // Full width together with bottom gravity makes the dialog sit along the bottom edge
            // of the screen.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
        // 禁止通过点击外部或返回键取消对话框
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        // 监听对话框关闭事件
        dialog?.setOnDismissListener {
            // Fires for any dismissal of the dialog, whichever handler called dismiss().
            onDismiss.invoke()
        }
    }

    /**
     * 处理用户点击取消按钮事件。
     */
    private fun onCancelClick(view: View) {
        // When the host is a PermissionActivity, its next action is reset to -100 and its type to
        // an empty string; any other host is left untouched.
        onDismiss.invoke()
        dismiss()
        (activity as? PermissionActivity)?.permissionGrantedNextAction = -100
        (activity as? PermissionActivity)?.permissionGrantedNextActionType = ""

        EventHelper.trackEvent(
            "tips_permission_click",
            mapOf(
                "type" to "cancel",
                "page" to page,
            )
        )
    }

    /**
     * 处理用户点击修复按钮事件。
     */
    private fun onRepairClick(view: View) {
        // If getInstance() returns null, no flag is set; onConfirm runs after dismiss(), so the
        // dialog is already closing when the repair action starts.
        AppLifecycleTracker.getInstance()?.pending = true
        dismiss()
        onConfirm.invoke()

        // This uses the same event name as cancel and is told apart only by type.
        EventHelper.trackEvent(
            "tips_permission_click",
            mapOf(
                "type" to "repair",
                "page" to page,
            )
        )
    }
}
