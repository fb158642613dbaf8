/*
 * Shows a bottom sheet previewing the newest intruder selfie, offered at most once per stored
 * photo path. Callers use show(), which reads the path from AppConfig and stays hidden when the
 * path is empty or the file is missing. It clears the stored path once the sheet appears. The view
 * setup then loads the photo and wires the check and cancel buttons. Both buttons dismiss the
 * sheet and log which one was tapped.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogNewIntruderPhotoBinding
import com.ht.calclock.ui.activity.setting.IntruderSelfieActivity
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import java.io.File

class NewIntruderPhotoDialog : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and requireBinding() throws outside
     * that window.
     */
    private var binding: DialogNewIntruderPhotoBinding? = null
    /**
     * Set by show() before super.show() so that onViewCreated can load it; it stays null if the
     * sheet is shown without going through show().
     */
    var selfiePhotoFile: File? = null

    fun requireBinding(): DialogNewIntruderPhotoBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = R.style.BottomSheetDialogStyle
        setStyle(0, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNewIntruderPhotoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // An interstitial is attempted here and again in onViewCreated, both under the same
        // placement key.
        InterstitialManager.getInstance()
            .tryShow(context as Activity, "ad_insert_show_img_prev")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            check.setOnClickListener {
                openIntruderSelfieSettings()
            }
            cancel.setOnClickListener {
                onCancelClick()
            }
            // Coil loads the file into the image view asynchronously.
            image.load(selfiePhotoFile)
        }
        InterstitialManager.getInstance()
            .tryShow(context as Activity, "ad_insert_show_img_prev")
    }

    private fun openIntruderSelfieSettings() {
        // The sheet closes after starting the selfie settings screen.
        startActivity(Intent(requireContext(), IntruderSelfieActivity::class.java))
        dismiss()
        Analytics.logEvent("type", "check", EventHelper, "tips_intruder_click")
    }

    private fun onCancelClick() {
        dismiss()
        Analytics.logEvent("type", "cancel", EventHelper, "tips_intruder_click")
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        val path = AppConfig.newestIntruderSelfiePhoto
        LogHelper.debug("newestIntruderPhoto: $path")
        if (path.isNullOrEmpty()) return
        selfiePhotoFile = File(path)
        if (selfiePhotoFile?.exists() == true) {
            super.show(manager, tag)
            // Clearing the path right after showing keeps the same photo from being offered again.
            // When the file is missing, the path stays stored and is checked again on the next
            // call.
            AppConfig.newestIntruderSelfiePhoto = ""
            EventHelper.trackEvent("tips_intruder_show")
        }
    }
}
