/*
 * Bottom dialog asking the user to confirm deleting cloud backup files: the right button runs
 * callback and then closes, while the left button only closes.
 */
package com.ht.calclock.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogError2BtTipsBinding
import com.ht.calclock.util.setOnClick

class CloudBackupDeleteDialog(context: Context, callback: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {
    val binding by lazy {
        DialogError2BtTipsBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root)
        binding.tvIng.text =
            context.getString(R.string.sure_delete_cloud_backup_file)
        binding.tvLeft.setOnClick {
            dismiss()
        }
        binding.tvRight.setOnClick {
            callback()
            dismiss()
        }
        // Layout is set in init rather than in show, so it already applies on the first show.
        window?.run {
            val attributes = attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = attributes
            setGravity(Gravity.BOTTOM)
        }
    }
}
