package com.ht.calclock

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ht.calclock.data.HomeBannerBean

class ShowStorageUsage(
    private val pair: Pair<Long, Long>?,
    private val activity: MainActivity,
) {
    /**
     * Does nothing when pair is null; first is the total size, and second is subtracted from it to
     * get used space.
     */
    fun run() = with(activity) {

        /**
         * 存储使用情况
         */
        pair?.also {
            googleDriveServiceHelper.apply {
                val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
                if (lastSignedInAccount != null) {
                    adapter.apply {
                        // When signed in, sizes go into the banner bean at position 1, and only
                        // when f0() returns 2.
                        if (f0() == 2) {
                            val bean = getModel<HomeBannerBean>(1)
                            bean.totalSize = it.first
                            bean.usedSize = it.second
                            notifyDataSetChanged()
                        }
                    }
                } else {
                    // 已用/总
                    val usedStr = Formatter.formatFileSize(
                        activity,
                        it.first - it.second,
                    )
                    val totalStr = Formatter.formatFileSize(
                        activity,
                        it.first,
                    )
                    binding.tvStorageUsed2.text = SpannableStringBuilder().apply {
                        append(usedStr)
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF858C97"))
                        val finalText = "/$totalStr"
                        append(finalText)
                        // Computed after both appends, so the grey span covers only the "/total"
                        // part.
                        val spanStartIndex = length - finalText.length
                        setSpan(
                            colorSpan,
                            spanStartIndex,
                            length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }.let { SpannedString(it) }

                    // Used share of total, truncated: a total of 64 GB with 16 GB left gives 75.
                    val progress =
                        ((it.first - it.second).toFloat() / it.first * 100).toInt()
                    // Below 75 is blue, 75 to 90 is yellow, and anything else, including 91 and
                    // above, is red.
                    when (progress) {
                        in 0..<75 -> {
                            binding.pbStorage.progressDrawable =
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.layer_list_progress_drawable_blue,
                                )
                        }

                        in 75..<91 -> {
                            binding.pbStorage.progressDrawable =
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.layer_list_progress_drawable_yel,
                                )
                        }

                        else -> {
                            binding.pbStorage.progressDrawable =
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.layer_list_progress_drawable_red,
                                )
                        }
                    }
                    binding.pbStorage.progress = progress
                }
            }
        }
    }
}
