/*
 * A one-button dialog fragment whose only action, closing and running the callback, comes through
 * its constructor.
 */
package com.ht.calclock.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ht.calclock.databinding.DialogFirstImportSuccessBinding

/** Shown once, after the first successful import; OK closes it and runs onOk. */
class FirstImportSuccessDialog(private val onOk: () -> Unit = {}) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFirstImportSuccessBinding.inflate(inflater, container, false)
        binding.ok.setOnClickListener {
            // onOk runs after dismiss, so the callback starts once the dialog is already closing.
            dismiss()
            onOk()
        }
        return binding.root
    }
}
