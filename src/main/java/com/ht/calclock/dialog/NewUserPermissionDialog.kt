/*
 * Asks a new user for notification and storage permissions in a bottom-aligned dialog that cannot
 * be cancelled. showIfPermissionMissing() is the entry point and shows nothing when both
 * permissions are already granted. The notification row is hidden once notifications are enabled.
 * "Not now" turns off the two AppConfig flags for recording permission callbacks. "Start"
 * dismisses the dialog and then runs the callback supplied through the secondary constructor.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogNewUserPermissionBinding
import com.ht.calclock.util.areNotificationsEnabled2
import com.ht.calclock.util.hasStorageAccess

class NewUserPermissionDialog() : DialogFragment() {

    /**
     * Set only by the secondary constructor, so a fragment rebuilt through the no-arg constructor
     * has it null.
     */
    private var onConfirm: (() -> Unit)? = null

    private var binding: DialogNewUserPermissionBinding? = null

    constructor(onConfirm: () -> Unit) : this() {
        this.onConfirm = onConfirm
    }

    fun requireBinding(): DialogNewUserPermissionBinding = binding!!

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = R.style.BottomSheetDialogStyle
        setStyle(0, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNewUserPermissionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a callback, Start would only close the dialog, so such an instance dismisses
        // itself. The setup below still runs on the view.
        if (onConfirm == null) {
            dismiss()
        }
        requireBinding().apply {
            // The row is gone when notifications are already enabled and visible otherwise.
            notification.isGone = requireContext().areNotificationsEnabled2()
            cancel.setOnClickListener {
                onNotNowClick()
            }
            confirm.setOnClickListener {
                onStartClick()
            }
        }
        dialog?.let {
            val window: Window? = it.window
            if (window != null) {
                // Stretches the window to full width and pins it to the bottom of the screen.
                val params = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = params
                window.setGravity(Gravity.BOTTOM)
            }
        }
        // With both of these off, neither the back press nor an outside tap closes the dialog;
        // only the two buttons do.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun onNotNowClick() {
        dismiss()
        Analytics.logEvent("type", "cancel", EventHelper, "cold_tips_permission_click")
        // Both flags are turned off only on decline; Start leaves them unchanged.
        AppConfig.needRecordNewUserNotificationPermissionCallBack = false
        AppConfig.needRecordNewUserFilePermissionCallBack = false
    }

    private fun onStartClick() {
        // The dialog is dismissed before onConfirm runs, so the callback runs while the dialog is
        // already closing.
        dismiss()
        onConfirm?.invoke()
        Analytics.logEvent("type", "start", EventHelper, "cold_tips_permission_click")
    }


    fun showIfPermissionMissing(
        activity: Activity,
        manager: FragmentManager,
        tag: String?
    ) {
        // 判断通知和文件权限是否都已授予
        val hasNotificationPermission = activity.areNotificationsEnabled2()
        val hasFilePermission = activity.hasStorageAccess()
        // For example, with notifications on but storage denied, the dialog still shows. Only when
        // both are granted are the dialog and its show event skipped.
        if (hasNotificationPermission && hasFilePermission) return
        show(manager, tag)
        EventHelper.trackEvent("cold_tips_permission_show")
    }
}
