package com.ht.calclock.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ht.calclock.databinding.DialogForgetPwdHelpBinding
import com.ht.calclock.ui.activity.setting.FeedbackActivity

/**
 * Help when the e-mailed code does not arrive: OK closes it, feedback opens the feedback screen
 * with the recovery address filled in.
 */
class ForgetPwdHelpDialog(private val email: String = "") : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without the data and callbacks it was given, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogForgetPwdHelpBinding.inflate(inflater, container, false)
        binding.ok.setOnClickListener { dismiss() }
        binding.feedback.setOnClickListener {
            FeedbackActivity.start(requireContext(), "find_pwd", email)
            dismiss()
        }
        return binding.root
    }
}
