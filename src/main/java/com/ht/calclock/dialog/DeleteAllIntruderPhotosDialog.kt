package com.ht.calclock.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ht.calclock.databinding.DialogDeleteAllIntruderPhotosBinding

/** Confirms clearing every intruder photo; [onConfirm] runs on OK. */
class DeleteAllIntruderPhotosDialog(private val onConfirm: () -> Unit = {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without the data and callbacks it was given, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogDeleteAllIntruderPhotosBinding.inflate(inflater, container, false)
        binding.cancel.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener {
            onConfirm()
            dismiss()
        }
        return binding.root
    }
}
