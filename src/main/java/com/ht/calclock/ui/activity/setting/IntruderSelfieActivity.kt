/*
 * Settings screen that switches the intruder-selfie feature on or off and shows the photos already
 * captured. The switch mirrors AppConfig.isIntruderSelfieOpen, but it only shows as on when that
 * flag, camera permission, storage access and a front camera all hold. The permission callbacks
 * inherited from BaseActivity turn the feature on once both grants are present. onCreate awaits
 * CameraX setup in a coroutine before attaching the switch listener, so taps before then do
 * nothing. The photo grid is built from the intruder directory listing on create and again after
 * deleting all photos.
 */
package com.ht.calclock.ui.activity.setting

import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.lifecycle.lifecycleScope
import analytics.EventHelper
import coil.load
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityIntruderSelfieBinding
import com.ht.calclock.databinding.ItemIntruderPhotoBinding
import com.ht.calclock.dialog.DeleteAllIntruderPhotosDialog
import com.ht.calclock.dialog.ImagePreviewDialog
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.WrappedException
import com.ht.calclock.util.dpToPx
import com.ht.calclock.util.formatDateLabel
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted
import java.io.File
import kotlinx.coroutines.launch

class IntruderSelfieActivity : BaseActivity() {
    private val binding by lazy { ActivityIntruderSelfieBinding.inflate(layoutInflater) }

    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Set only inside setupCamera; if setup throws before this is assigned, it stays false and the
     * switch listener ignores every tap.
     */
    private var cameraAvailable = false

    /**
     * Turns the feature on only if storage access is also present, since the feature needs both
     * grants.
     */
    override fun onCameraPermissionGranted() {
        super.onCameraPermissionGranted()
        if (hasStorageAccess()) {
            AppConfig.isIntruderSelfieOpen = true
            binding.intruderSwitch.isSelected = true
            EventHelper.trackEvent("adv_intruder_switch", mapOf("status" to "on"))
        }
    }

    /**
     * Resets only the switch; AppConfig.isIntruderSelfieOpen is left as it was.
     */
    override fun onCameraPermissionDenied(fromSetting: Boolean) {
        super.onCameraPermissionDenied(fromSetting)
        binding.intruderSwitch.isSelected = false
    }

    /**
     * Mirror of the camera callback: enables only when camera permission is already held.
     */
    override fun onFilePermissionGranted() {
        super.onFilePermissionGranted()
        if (isCameraPermissionGranted()) {
            AppConfig.isIntruderSelfieOpen = true
            binding.intruderSwitch.isSelected = true
            EventHelper.trackEvent("adv_intruder_switch", mapOf("status" to "on"))
        }
    }

    override fun onFilePermissionDenied() {
        super.onFilePermissionDenied()
        binding.intruderSwitch.isSelected = false
    }

    override fun onResume() {
        super.onResume()
        val status = binding.intruderSwitch.isSelected.let { if (it) "on" else "off" }

        // Counts every entry in the directory; 0 when the directory is null or cannot be listed.
        val photosCount = TimeZoneHelper.getIntruderSelfieDir(this)?.listFiles()?.size ?: 0
        EventHelper.trackEvent(
            eventName = "adv_intruder_show",
            params = mapOf(
                "status" to status,
                "sum_img" to photosCount
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)
        // The click listener is attached only after setupCamera returns, so cameraAvailable is
        // final by the time a tap is handled.
        lifecycleScope.launch {
            setupCamera()
            binding.intruderSwitch.setOnClickListener {
                if (!cameraAvailable) {
                    LogHelper.info("No available camera")
                    return@setOnClickListener
                }

                // The switch is flipped before any permission check. On the request path, the
                // first callback recomputes it from both grants, so it ends unselected unless both
                // are held. AppConfig is not written on that path.
                binding.intruderSwitch.isSelected = !binding.intruderSwitch.isSelected
                if (binding.intruderSwitch.isSelected) {
                    if (this@IntruderSelfieActivity.isCameraPermissionGranted() && this@IntruderSelfieActivity.hasStorageAccess()) {
                        AppConfig.isIntruderSelfieOpen = true
                        EventHelper.trackEvent("adv_intruder_switch", mapOf("status" to "on"))
                    } else checkCameraPermission(
                        {
                            binding.intruderSwitch.isSelected =
                                this@IntruderSelfieActivity.isCameraPermissionGranted() &&
                                        this@IntruderSelfieActivity.hasStorageAccess()
                        },
                        {}
                    )
                } else {
                    // Turning off needs no permission and clears the stored flag at once.
                    AppConfig.isIntruderSelfieOpen = false
                    EventHelper.trackEvent("adv_intruder_switch", mapOf("status" to "off"))
                }
            }
        }

        binding.backButton.setOnClickListener { finish() }

        // Files are removed only in the dialog's confirm callback; the click event is tracked on
        // every tap, whether or not deletion is confirmed.
        binding.deleteIcon.setOnClickListener {
            DeleteAllIntruderPhotosDialog {
                val dir = TimeZoneHelper.getIntruderSelfieDir(this@IntruderSelfieActivity)
                // Removes the directory itself, so the following listing returns null and the
                // placeholder is shown.
                dir?.deleteRecursively()
                updatePhotoVisibility()
            }.show(supportFragmentManager, "DeleteAllIntruderPhotosDialog")
            EventHelper.trackEvent("adv_intruder_click", mapOf("type" to "clear"))
        }

        updatePhotoVisibility()
    }

    /**
     * runCatching covers the provider await and the checks; failures are reported to Crashlytics
     * instead of crashing the screen.
     */
    private suspend fun setupCamera() = runCatching {
        cameraProvider = ProcessCameraProvider.getInstance(this).await()

        // Intruder selfies need a front camera
        cameraAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) &&
                cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)

        // Example: flag true and camera granted but storage access revoked gives an unselected
        // switch, while the stored flag stays true.
        binding.intruderSwitch.isSelected = AppConfig.isIntruderSelfieOpen &&
                isCameraPermissionGranted() &&
                hasStorageAccess() &&
                cameraAvailable
    }.onFailure {
        Firebase.crashlytics.recordException(
            WrappedException(
                it, "IntruderSelfieActivity Setup Camera error"
            )
        )
    }

    private fun updatePhotoVisibility() {
        val dir = TimeZoneHelper.getIntruderSelfieDir(this)
        val files = dir?.listFiles()
        // Both a null listing and an empty one show the placeholder.
        if (!files.isNullOrEmpty()) {
            binding.placeholderImage.visibility = View.GONE
            binding.photoContainer.visibility = View.VISIBLE

            showPhotoGrid(files)
        } else {
            binding.placeholderImage.visibility = View.VISIBLE
            binding.photoContainer.visibility = View.GONE
        }
    }

    private fun showPhotoGrid(files: Array<File>) {
        // Items are spaced 16dp and 20dp apart, with a 12dp inset on the left and right edges
        // only.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(Spacing(16.dpToPx().toInt(), 20.dpToPx().toInt(), 12.dpToPx().toInt().let { Rect(it, 0, 12.dpToPx().toInt(), 0) })))
        // Two columns with one File row type; rows follow the order listFiles returned, with no
        // sorting.
        binding.recyclerView.grid(2).setup {
            addType<File>(R.layout.item_intruder_photo)
            onBind {
                val img = getBinding<ItemIntruderPhotoBinding>().image
                img.load(getModel<File>())
                // The label comes from the file's last-modified time, not from its name.
                getBinding<ItemIntruderPhotoBinding>().date.text =
                    formatDateLabel(getModel<File>().lastModified(), this@IntruderSelfieActivity)
            }
            // The preview gets the whole array plus the tapped file's index, so it opens at that
            // photo and can page through the rest.
            onClick(R.id.image) {
                val file = getModel<File>()
                ImagePreviewDialog(
                    data = files.toMutableList(),
                    position = files.indexOf(file),
                    onBindView = { item ->
                        image.load(item)
                    }
                ).show(supportFragmentManager, "ImagePreviewDialog")
                EventHelper.trackEvent("adv_intruder_click", mapOf("type" to "preview"))
            }
        }.models = files.toList()
    }
}
