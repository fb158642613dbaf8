/*
 * Renders one FileMaskInfo download entry as a RecyclerView row: the cover thumbnail, the
 * selection mark, the title, the duration and a status area driven by the numeric downloadStatus.
 * bind first sets the parts that depend on selection mode and file type. It then makes the overlay
 * and progress bar visible and hands off to updateStatus. updateStatus shows or hides the status,
 * speed, schedule and detail texts and retints the progress bar for each status code. Views that a
 * status branch does not touch keep whatever the previous binding left on them, so bind must run
 * before updateStatus on a reused holder.
 */
package com.ht.calclock.ui.activity.browser.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManager
import com.bumptech.glide.Glide
import com.ht.calclock.App
import com.ht.calclock.R
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.FileSizeUtil
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewInvisible
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.widget.progressbar.MaterialProgressBar
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DownloaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is looked up once when the holder is created, so binding only sets properties; a
     * layout lacking any of these ids makes construction fail, since every property is declared
     * non-null.
     */
    var itemLayout: ConstraintLayout = itemView.findViewById(R.id.item)
    var selectIcon: ImageView = itemView.findViewById(R.id.isSelected)
    var coverImage: ImageFilterView = itemView.findViewById(R.id.coverImg)
    var statusIcon: ImageView = itemView.findViewById(R.id.statusImg)
    /**
     * statusIcon2 replaces statusIcon only for non-image entries whose downloadStatus is 1; for
     * images both are hidden.
     */
    var statusIcon2: ImageView = itemView.findViewById(R.id.statusImg2)
    var durationText: TextView = itemView.findViewById(R.id.durationTv)
    var titleText: TextView = itemView.findViewById(R.id.titleTv)
    var linkIcon: ImageView = itemView.findViewById(R.id.linkBtn)

    /**
     * The overlay and progress bar are made visible by every bind and hidden only by status 1 in
     * updateStatus.
     */
    var overlayView: View = itemView.findViewById(R.id.pView)
    var progressBar: MaterialProgressBar = itemView.findViewById(R.id.progressView)
    /**
     * rateText gets convertSpeed in statuses 4 and 11; scheduleText is shown in 4, 9 and 11 but is
     * given text here only in 9; detailText is set and shown only in status 1 and is otherwise
     * invisible, so it still takes up space.
     */
    var rateText: TextView = itemView.findViewById(R.id.rateTv)
    var scheduleText: TextView = itemView.findViewById(R.id.scheduleTv)
    var detailText: TextView = itemView.findViewById(R.id.detailedInformationTv)
    var statusText: TextView = itemView.findViewById(R.id.statusTv)
    var lineView: View = itemView.findViewById(R.id.lineView)
    var rightButton: View = itemView.findViewById(R.id.rightBtn)

    /**
     * Returns the calendar day of the timestamp as yyyy-MM-dd in the default time zone, with the
     * locale taken from LocaleManager.
     */
    fun formatDate(timestamp: Long): String {
        val currentCalendar = Calendar.getInstance()
        val targetCalendar = Calendar.getInstance()
        targetCalendar.timeInMillis = timestamp
        // The years are read, but the same pattern is used either way
        currentCalendar.get(Calendar.YEAR)
        targetCalendar.get(Calendar.YEAR)

        // The locale is read on each call, so a change of app language applies to the next
        // formatted date.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", LocaleManager.getLocale(App.AppContextHolder2.context))
        return dateFormat.format(targetCalendar.time)
    }

    /**
     * Keeps at most two decimals, drops trailing zeros and truncates rather than rounds: 12.349f
     * gives "12.34", 50f gives "50" and 99.999f gives "99.99", so "100" appears only for an exact
     * 100. The decimal separator follows the default locale.
     */
    fun formatDecimal(number: Float): String {
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(number)
    }

    /**
     * Formats the timestamp as an abbreviated month name, day and year in the app locale; used for
     * the date at the end of the status 1 detail line.
     */
    fun formatDateLong(timestamp: Long): String {
        val date = Date(timestamp)
        val dateFormat = SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(App.AppContextHolder2.context))
        return dateFormat.format(date)
    }

    /**
     * Sets every row element in a fixed order: selection mark, cover, status icons, title and
     * duration, then resets the overlay and progress bar before updateStatus decides the status
     * area.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun bind(context: Context, data: FileMaskInfo, isShowSelect: Boolean) {
        // The selection mark shows only in selection mode and the link icon only outside it, so
        // exactly one of the two is visible.
        selectIcon.isVisible = isShowSelect
        selectIcon.setImageResource(
            if (data.isSelected) {
                R.drawable.ic_media_selected
            } else {
                R.drawable.ic_media_unselect_2
            }
        )

        linkIcon.isVisible = !isShowSelect

        // With no cover the placeholder is loaded directly; with a cover the same placeholder is
        // the error fallback. Image entries use the default cover drawable and all other types use
        // the grey shape.
        if (data.cover.isNullOrEmpty()) {
            Glide.with(context)
                .load(if (data.fileType == ImportType.IMAGE) (R.drawable.icon_default_download_cover_img) else R.drawable.shape_e4e4e4_8_placeholder)
                .into(coverImage)
        } else {
            Glide.with(context)
                .load(data.cover)
                .error(if (data.fileType == ImportType.IMAGE) (R.drawable.icon_default_download_cover_img) else R.drawable.shape_e4e4e4_8_placeholder)
                .into(coverImage)
        }

        // IMAGE
        if (data.fileType == ImportType.IMAGE) {
            // ForegroundColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Foregrounds exist only from API 23 on. Both branches set a foreground because
                // holders are reused, so an image row recycled from a video row would otherwise
                // keep the darker foreground.
                coverImage.foreground = context.getDrawable(R.color.transparent)
            }
            statusIcon2.setViewGone()
            // FileStatus
            statusIcon.setViewGone()
        } else {
            // ForegroundColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Non-image covers get the color_66000000 foreground drawn over the thumbnail.
                coverImage.foreground = context.getDrawable(R.color.color_66000000)
            }
            // Play ICON Or Add ICON
            if (data.downloadStatus == 1) {
                // Status 1 swaps statusIcon for statusIcon2; every other status shows statusIcon.
                statusIcon.setViewGone()
                statusIcon2.setViewVisible()
            } else {
                statusIcon.setViewVisible()
                statusIcon2.setViewGone()
            }
        }

        titleText.text = data.fileName
        // Duration is in seconds for DateUtils.formatElapsedTime: 75 gives "01:15" and 3725 gives
        // "1:02:05". The text is set for any non-zero duration but is shown only in status 1, and
        // a zero duration always hides it.
        if (data.duration != 0L) {
            durationText.text = DateUtils.formatElapsedTime(data.duration)
            if (data.downloadStatus == 1) {
                durationText.setViewVisible()
            } else {
                durationText.setViewGone()
            }
        } else {
            durationText.setViewGone()
        }

        // Status 1 hides these two views, so without this reset a holder reused from a finished
        // row would show a downloading row with no progress bar.
        overlayView.setViewVisible()
        progressBar.setViewVisible()
        updateStatus(data)
    }

    @SuppressLint("SetTextI18n")
    fun updateStatus(data: FileMaskInfo) {
        // Codes not listed here, such as 7 or 13, match no branch and leave all status views as
        // they were.
        when (data.downloadStatus) {
            // Status 0 first applies the failure look, with a red progress tint and the mask_fail
            // text. If downloadCount is at least 3 it is overridden: downloadCount 2 shows the
            // failure, while 3 shows the expired text in orange with a blue tint.
            0 -> {
                progressBar.apply {
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FFFF5858))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
                rateText.setViewGone()
                scheduleText.setViewGone()
                detailText.setViewInvisible()

                statusText.apply {
                    text = context.getString(R.string.mask_fail)
                    setDrawableLeft(R.drawable.icon_downloader_link_fail)
                    setTextColor(ContextCompat.getColor(context, R.color.color_FFFF5858))
                    setViewVisible()
                }

                if (data.downloadCount >= 3) {
                    statusText.apply {
                        text = context.getString(R.string.downloading_link_expired)
                        setTextColor(ContextCompat.getColor(context, R.color.color_F19854))
                        setDrawableLeft(R.drawable.icon_downloader_link_expired)
                        setViewVisible()
                    }

                    // Only the expired case resets progress to 0; a plain failure keeps the last
                    // progress value on the bar.
                    progressBar.apply {
                        progress = 0
                        isIndeterminate = false
                        supportIndeterminateTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                        supportProgressTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF285DF7))
                        supportSecondaryProgressTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                        supportProgressBackgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    }
                    rateText.setViewGone()
                    scheduleText.setViewGone()
                    detailText.setViewInvisible()
                }
            }

            // Status 1 hides every progress-related view and shows only the detail line.
            1 -> {
                statusText.setViewGone()
                rateText.setViewGone()
                scheduleText.setViewGone()
                overlayView.setViewGone()
                progressBar.setViewGone()
                detailText.setViewVisible()

                // Show SIZE/DATE/FORMAT
                val size = if (data.size != 0L) {
                    FileSizeUtil.formatByteSize(data.size)
                } else {
                    data.convertFileSize
                }

                // With no suffix the line is "<size> | <date>". Otherwise one leading dot is
                // removed, so ".mp4" and "mp4" both give "<size> | mp4 | <date>". first() cannot
                // fail because the empty case is handled above.
                detailText.text = if (data.suffix.isNullOrEmpty()) {
                    "$size | ${formatDateLong(data.createTimestamp)}"
                } else {
                    val format = if (data.suffix.first().toString() == ".") {
                        data.suffix.removeRange(0, 1)
                    } else {
                        data.suffix
                    }
                    "$size | $format | ${formatDateLong(data.createTimestamp)}"
                }
            }

            // Codes 2 and 12 share the paused look with a grey tint; the progress value is not
            // changed, so the bar keeps its last position.
            2, 12 -> {
                statusText.apply {
                    text = context.getString(R.string.downloading_paused)
                    setTextColor(ContextCompat.getColor(context, R.color.color_4d4d4d))
                    setDrawableLeft(R.drawable.icon_downloader_pause)
                    setViewVisible()
                }

                progressBar.apply {
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF999999))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
                rateText.setViewGone()
                scheduleText.setViewGone()
                detailText.setViewInvisible()
            }

            // Waiting resets progress to 0 and passes 0 instead of a drawable id for the status
            // icon.
            3 -> {
                statusText.apply {
                    text = context.getString(R.string.downloading_waiting)
                    setTextColor(ContextCompat.getColor(context, R.color.color_4d4d4d))
                    setDrawableLeft(0)
                    setViewVisible()
                }
                progressBar.apply {
                    progress = 0
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }

                rateText.setViewGone()
                scheduleText.setViewGone()
                detailText.setViewInvisible()
            }

            // This branch matches the one for 11. Neither scheduleText's text nor the progress
            // value is set here, so both show whatever was last set on them.
            4 -> {
                rateText.text = data.convertSpeed
                statusText.setViewGone()
                rateText.setViewVisible()
                scheduleText.setViewVisible()
                detailText.setViewInvisible()

                progressBar.apply {
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
            }

            // Codes 5 and 6 are the only ones that turn the bar indeterminate, with a grey
            // indeterminate tint. Every other branch makes the bar determinate with a transparent
            // indeterminate tint.
            5, 6 -> {
                rateText.setViewGone()
                scheduleText.setViewGone()
                detailText.setViewInvisible()

                statusText.apply {
                    text = context.getString(R.string.downloading_connecting)
                    setTextColor(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    setDrawableLeft(0)
                    setViewVisible()
                }

                progressBar.apply {
                    isIndeterminate = true
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF999999))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
            }

            // If either failed,
            // Show the failure status.
            8, 10 -> {
                // Codes 8 and 10 take the same red failure look as status 0 without the
                // downloadCount check, and the progress value is left unchanged.
                progressBar.apply {
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FFFF5858))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
                rateText.setViewGone()
                scheduleText.setViewGone()
                detailText.setViewInvisible()

                statusText.apply {
                    text = context.getString(R.string.mask_fail)
                    setTextColor(ContextCompat.getColor(context, R.color.color_FFFF5858))
                    setDrawableLeft(R.drawable.icon_downloader_link_fail)
                    setViewVisible()
                }
            }

            // Transcoding shows the status text and the percentage together, while the speed stays
            // hidden.
            9 -> {
                rateText.setViewGone()
                detailText.setViewInvisible()

                scheduleText.apply {
                    // conversionProgress goes through formatDecimal, so 42.5f shows "42.5%" and
                    // 7.999f shows "7.99%".
                    text = formatDecimal(data.conversionProgress)+"%"
                    setViewVisible()
                }

                statusText.apply {
                    text = context.getString(R.string.downloading_transcoding)
                    setTextColor(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    setDrawableLeft(0)
                    setViewVisible()
                }

                progressBar.apply {
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
            }

            // Same as status 4: speed text and schedule visible, blue tint, with the schedule text
            // and progress value left as last set.
            11 -> {
                rateText.text = data.convertSpeed
                statusText.setViewGone()
                rateText.setViewVisible()
                scheduleText.setViewVisible()
                detailText.setViewInvisible()

                progressBar.apply {
                    isIndeterminate = false
                    supportIndeterminateTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                    supportProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF285DF7))
                    supportSecondaryProgressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                    supportProgressBackgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f5f7fa))
                }
            }
        }
    }

    /**
     * Minutes are not wrapped into hours: 75 gives "01:15" and 3725 gives "62:05". String.format
     * uses the default locale, so the digits follow it.
     */
    fun formatDuration(totalSeconds: Long): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }
}
