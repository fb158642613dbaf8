/*
 * Shows the password settings screen, with an entry to the change-password flow and switches for
 * fingerprint unlock and vibration, each kept in AppConfig. onCreate sets up the layout, the
 * vibration switch and the click handlers once. onResume runs the biometric setup again each time
 * the screen comes back, so the switch follows the current hardware and enrolment state. Each
 * switch change and each time the screen is shown is logged to analytics.
 */
package com.ht.calclock.ui.activity.setting

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import androidx.activity.enableEdgeToEdge
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.view.isVisible
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivitySettingPasswordBinding
import com.ht.calclock.dialog.NoEnrolledFingerprintDialog
import com.ht.calclock.util.setSingleClickListener

class PasswordSettingActivity : BaseActivity() {

    /**
     * Inflated with no parent on first access, which is the setContentView call in onCreate.
     */
    val binding: ActivitySettingPasswordBinding by lazy {
        ActivitySettingPasswordBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        setupPagePadding(binding.root)

        // Runs only once, unlike the biometric setup, which runs on every resume.
        setupVibrationSetting()

        binding.back.setOnClickListener { finish() }
        binding.changePassword.setSingleClickListener {
            Analytics.logEvent("type", "change_pwd", EventHelper, "sets_pwd_click")
            ChangePasswordActivity.start(this, "sets")
        }
    }

    override fun onResume() {
        super.onResume()
        setupBiometricSetting()

        // Must come after setupBiometricSetting so the fingerprint value reports the corrected
        // switch state; the vibration switch was already set in onCreate.
        EventHelper.logEvent(
            "sets_pwd_show",
            mapOf(
                "fingerprint" to if (binding.biometricSwitch.isSelected) "on" else "off",
                "vibrate" to if (binding.vibrationSwitch.isSelected) "on" else "off",
            )
        )
    }

    // 生物識別設定
    fun setupBiometricSetting() {
        val fingerprintManagerCompat = FingerprintManagerCompat.from(this)
        val isHardwareDetected = fingerprintManagerCompat.isHardwareDetected
        val hasEnrolledFingerprints = fingerprintManagerCompat.hasEnrolledFingerprints()

        // The stored flag stays true only if it was already true, the hardware exists and a
        // fingerprint is enrolled; for example, a stored true with no enrolled fingerprints is
        // saved back as false.
        AppConfig.biometricEnable =
            AppConfig.biometricEnable && isHardwareDetected && hasEnrolledFingerprints

        if (isHardwareDetected) {
            binding.biometricSetting.isVisible = true
            binding.biometricSwitch.isSelected = AppConfig.biometricEnable
            // Replaces any earlier listener on each resume, so the hasEnrolledFingerprints it
            // captures comes from the latest check.
            binding.biometricSwitch.setOnClickListener {
                // Flips the visual state first, then the branch below decides whether to keep it.
                binding.biometricSwitch.isSelected = !binding.biometricSwitch.isSelected
                if (binding.biometricSwitch.isSelected) {
                    if (hasEnrolledFingerprints) {
                        Analytics.logEvent("fingerprint", "on", EventHelper, "sets_pwd_switch_type")
                        AppConfig.biometricEnable = true
                    } else {
                        // Turning the switch on with no enrolled fingerprint shows the dialog and
                        // reverts the switch, leaving AppConfig unchanged.
                        NoEnrolledFingerprintDialog(this).show()
                        binding.biometricSwitch.isSelected = false
                    }
                } else {
                    Analytics.logEvent("fingerprint", "off", EventHelper, "sets_pwd_switch_type")
                    AppConfig.biometricEnable = false
                }
            }
        } else {
            binding.biometricSetting.isVisible = false
        }
    }

    // 震動設定
    fun setupVibrationSetting() {
        val vibrator =
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Only hides the row; the switch below is still initialised and gets its listener.
        binding.vibrationSetting.isVisible = vibrator.hasVibrator()

        binding.vibrationSwitch.isSelected = AppConfig.vibrationEnable
        binding.vibrationSwitch.setOnClickListener {
            // The new value is computed once and written to AppConfig before the view, so both
            // stay in step.
            val toggle = !binding.vibrationSwitch.isSelected
            AppConfig.vibrationEnable = toggle
            binding.vibrationSwitch.isSelected = toggle

            if (toggle) {
                Analytics.logEvent("vibrate", "on", EventHelper, "sets_pwd_switch_type")
            } else {
                Analytics.logEvent("vibrate", "off", EventHelper, "sets_pwd_switch_type")
            }
        }
    }
}
