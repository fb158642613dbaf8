/*
 * Builds a bottom sheet that confirms deleting downloader items and reports the user's choices to
 * okCallback as two flags. When tipsType is 1, a deleteTips toggle starts selected. If a Google
 * account is signed in, the sheet warns about items with no driveMD5 and shows a deleteDriveTv
 * toggle only when some item has one. initViews sets this up once from the constructor, and
 * onDeleteTipsClick reapplies the same visibility rules on every toggle.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogDownloaderDeleteTipsBinding
import com.ht.calclock.drive.GoogleDriveServiceHelper
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.ui.dialog.CloudBackupDeleteDialog
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible

/**
 * okCallback receives the deleteTips choice and the delete-from-drive choice; cancelCallback is
 * called only from the left button's handler.
 */
class DownloaderDeleteTipsDialog(
    val activity: Activity,
    val tipsType: Int,
    val fileMaskInfoList: List<FileMaskInfo>,
    val okCallback: (Boolean, Boolean) -> Unit,
    val cancelCallback: () -> Unit
) : Dialog(activity, R.style.BottomDialog) {

    private lateinit var googleDriveServiceHelper: GoogleDriveServiceHelper
    /**
     * The lazy delegate is created before the init block below runs, so the first access inside
     * initViews can inflate it; moving init above this property would reach the delegate before it
     * exists.
     */
    private val binding by lazy {
        DialogDownloaderDeleteTipsBinding.inflate(layoutInflater, null, false)
    }


    init {
        initViews()
    }

    fun initViews() {
        setContentView(binding.root)
        googleDriveServiceHelper = GoogleDriveServiceHelper.getInstance(context)
        // 默认不勾选
        binding.deleteDriveTv.isSelected = false
        // The drive option is selected only from the callback given to CloudBackupDeleteDialog, so
        // it never becomes checked without that dialog; unchecking flips the state directly.
        binding.deleteDriveTv.setOnClick {
            if (!binding.deleteDriveTv.isSelected) {
                CloudBackupDeleteDialog(context) {
                    binding.deleteDriveTv.isSelected = true
                }.show()
            } else {
                binding.deleteDriveTv.isSelected = !binding.deleteDriveTv.isSelected
            }
        }
        // For any other tipsType the toggle and the backup warning are hidden, and okCallback
        // always gets true as its first flag.
        if (tipsType == 1) {
            binding.deleteTips.isSelected = true
            binding.deleteTips.setViewVisible()
            findViewById<TextView>(R.id.deleteTips).setOnClickListener { onDeleteTipsClick(it) }
            if (binding.deleteTips.isSelected) {
                // With no signed-in Google account nothing inside runs, so backupTipsTv and
                // deleteDriveTv keep the visibility the layout gives them.
                GoogleSignIn.getLastSignedInAccount(activity)?.let {
                    val list = fileMaskInfoList.filter {
                        it.driveMD5.isNullOrEmpty()
                    }
                    if (list.isNotEmpty()) {
                        binding.backupTipsTv.isVisible = binding.deleteTips.isSelected
                        Analytics.logEvent(
                            "files_no_backup",
                            "files_no_backup",
                            EventHelper,
                            "downloader_list_del_tips"
                        )
                        val notBackupItems =
                            fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }
                        // Example: of three items, two with a null or empty driveMD5 give the
                        // plural text with "2"; a single unbacked item gives the singular text
                        // with no count.
                        if (notBackupItems.size > 1) {
                            binding.backupTipsTv.text =
                                context.getString(
                                    R.string.num_file_not_backed_up_yet,
                                    fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.size.toString()
                                )
                        } else {
                            binding.backupTipsTv.text =
                                context.getString(R.string.file_not_backed_up_yet)
                        }
                    }

                    // If the third item has a driveMD5, deleteDriveTv appears and del_backup is
                    // logged; with no backed-up item it is hidden, which also keeps its selection
                    // out of okCallback.
                    val backupItems =
                        fileMaskInfoList.filter { it.driveMD5.isNotEmpty() }
                    if (backupItems.isNotEmpty()) {
                        binding.deleteDriveTv.setViewVisible()
                        Analytics.logEvent(
                            "del_backup",
                            "del_backup",
                            EventHelper,
                            "downloader_list_del_tips"
                        )
                    } else {
                        binding.deleteDriveTv.setViewGone()
                    }
                }
            } else {
                binding.backupTipsTv.setViewGone()
                binding.deleteDriveTv.setViewGone()
            }
        } else {
            binding.deleteTips.setViewGone()
            binding.backupTipsTv.setViewGone()
        }
        findViewById<View>(R.id.tv_left).setOnClick {
            cancelCallback()
            dismiss()
        }
        findViewById<View>(R.id.tv_right).setOnClick {
            // The second flag also requires deleteDriveTv to be visible, because onDeleteTipsClick
            // hides it without clearing its selection; for example, checking the drive option and
            // then unchecking deleteTips yields (false, false).
            okCallback(
                if (tipsType == 1) binding.deleteTips.isSelected else true,
                if (binding.deleteDriveTv.isSelected && binding.deleteDriveTv.isVisible) {
                    true
                } else {
                    false
                }
            )
            dismiss()
        }

        // Logged every time the dialog is constructed, whether or not it is shown.
        EventHelper.trackEvent("downloader_list_tips_show",
            mapOf("type" to "is_delete"))

        // Stretches the window to full width and pins it to the bottom edge.
        window?.apply {
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽高可设置具体大小
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Reapplies the same visibility rules as initViews but logs no analytics; unchecking hides
     * both dependent views and leaves deleteDriveTv's selection unchanged.
     */
    private fun onDeleteTipsClick(view: View) {
        binding.deleteTips.isSelected = !binding.deleteTips.isSelected
        if (binding.deleteTips.isSelected) {
            GoogleSignIn.getLastSignedInAccount(activity)?.let {
                val notBackupItems = fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }
                if (notBackupItems.isNotEmpty()) {
                    binding.backupTipsTv.isVisible = binding.deleteTips.isSelected
                    if (notBackupItems.size > 1) {
                        binding.backupTipsTv.text =
                            context.getString(
                                R.string.num_file_not_backed_up_yet,
                                fileMaskInfoList.filter { it.driveMD5.isNullOrEmpty() }.size.toString()
                            )
                    } else {
                        binding.backupTipsTv.text =
                            context.getString(R.string.file_not_backed_up_yet)
                    }
                }

                val backupItems =
                    fileMaskInfoList.filter { it.driveMD5.isNotEmpty() }
                if (backupItems.isNotEmpty()) {
                    binding.deleteDriveTv.setViewVisible()
                } else {
                    binding.deleteDriveTv.setViewGone()
                }
            }
        } else {
            binding.backupTipsTv.setViewGone()
            binding.deleteDriveTv.setViewGone()
        }
    }
}
