package com.ht.calclock.ui.cloudbackup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityCloudBackupLoginBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * Landing page of Drive backup before sign-in: login opens Google sign-in; once the account is
 * in, the backup screen replaces this one.
 */
class CloudBackupLoginActivity : BaseActivity() {
    private val binding by lazy {
        ActivityCloudBackupLoginBinding.inflate(layoutInflater, null, false)
    }
    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(this)
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                googleDriveServiceHelper.handleSignInIntent(result.data) { success ->
                    if (success) {
                        CloudBackupActivity.startActivity(this)
                        finish()
                    } else {
                        binding.loadingView.setViewGone()
                        ToastUtils.showShortResToast(this, R.string.login_failed)
                    }
                }
            } else {
                binding.loadingView.setViewGone()
            }
        }
        binding.loadingView.setViewGone()
        binding.titleBar.backIv.setOnClickListener { finish() }
        binding.loginBtn.setSingleClickListener {
            binding.loadingView.setViewVisible()
            googleDriveServiceHelper.signIn(activityResultLauncher, this)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CloudBackupLoginActivity::class.java))
        }
    }
}
