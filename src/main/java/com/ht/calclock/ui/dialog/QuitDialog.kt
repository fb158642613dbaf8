/*
 * Shows a bottom-anchored confirmation dialog for leaving the app that cannot be closed by the
 * back key or an outside tap, so only its two buttons close it. The icon is either loaded from
 * AppConfig.gdPhotoUrl or chosen from AppConfig.replaceAlias, depending on useGdPhoto. The left
 * button only dismisses, while the right button runs onExitCallback and then dismisses. Click
 * events are logged only when useGdPhoto is false. updateDriveFile can be called at any time to
 * switch the message between a cloud-sync warning and a plain exit question.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import analytics.EventHelper
import coil.load
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogQuitBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.util.setOnClick

class QuitDialog(
    context: Context,
    private val useGdPhoto: Boolean,
    val onExitCallback: () -> Unit
) : Dialog(context, R.style.BottomDialog) {
    /**
     * Inflated on first access, which happens at setContentView in init.
     */
    val binding: DialogQuitBinding by lazy {
        DialogQuitBinding.inflate(layoutInflater, null, false)
    }

    var driveFile: GoogleDriveServiceHelper? = null

    init {
        setContentView(binding.root)
        window?.apply {
            val wl = attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = wl
            setGravity(Gravity.BOTTOM)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The drive exit drawable is used both while the image loads and if loading fails.
        if (useGdPhoto) {
            binding.iconIv.load(AppConfig.gdPhotoUrl) {
                placeholder(R.drawable.ic_drive_exit)
                error(R.drawable.ic_drive_exit)
            }
        } else {
            binding.iconIv.setImageResource(getReplaceIconRes())
        }

        binding.leftBtn.setOnClick {
            if (!useGdPhoto) {
                Analytics.logEvent("type", "cancel", EventHelper, "home_exit_tips_click")
            }
            dismiss()
        }
        binding.rightBtn.setOnClick {
            if (!useGdPhoto) {
                Analytics.logEvent("type", "exit", EventHelper, "home_exit_tips_click")
            }
            // The callback runs before dismiss, so it still sees the dialog as showing.
            onExitCallback()
            dismiss()
        }
    }

    /**
     * Each known alias name maps to its own icon, and any other or unset alias falls back to the
     * launcher icon.
     */
    fun getReplaceIconRes(): Int {
        return when (AppConfig.replaceAlias) {
            "com.ht.calclock.ui.activity.SwitchSplashActivity" -> {
                R.mipmap.ic_replace_1
            }

            "com.ht.calclock.ui.activity.SwitchSplashActivity2" -> {
                R.mipmap.ic_replace_2
            }

            "com.ht.calclock.ui.activity.SwitchSplashActivity3" -> {
                R.mipmap.ic_replace_3
            }

            "com.ht.calclock.ui.activity.SwitchSplashActivity4" -> {
                R.mipmap.ic_replace_4
            }

            "com.ht.calclock.ui.activity.SwitchSplashActivity5" -> {
                R.mipmap.ic_replace_5
            }

            else -> {
                R.mipmap.ic_launcher
            }
        }
    }

    fun isUseGdPhoto(): Boolean {
        return useGdPhoto
    }

    fun updateDriveFile(driveFile: GoogleDriveServiceHelper?) {
        this.driveFile = driveFile
        // The warning text is shown when there is no helper or when it still has pending items, so
        // only a helper with zero pending items gets the plain exit question.
        if (this.driveFile == null || driveFile?.pendingCount != 0) {
            binding.exitTv.text = context.getString(R.string.cloud_closing_stop)
        } else {
            binding.exitTv.text = context.getString(R.string.are_you_sure_to_exit)
        }
    }
}
