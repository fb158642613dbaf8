/*
 * Shows a full-width, bottom-anchored error tip whose message and button label depend on the type
 * passed to the constructor. All work happens in the constructor: it inflates the layout, makes
 * the cancel button dismiss, fills in the text for the type, then sizes the window. TYPE_OTHER and
 * any unmatched value skip the when, so the layout's own text stays. Some types also have side
 * effects during construction, such as bumping an AppConfig counter or sending an analytics event,
 * so these run even if the dialog is never shown.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.setSingleClickListener

class ErrorTipDialog(
    private val context: Context,
    val type: Int = TYPE_OTHER,
    private val placeholder: String = ""
) :
    Dialog(context, R.style.BottomDialog) {
    companion object {
        const val TYPE_OTHER = 0
        const val TYPE_LOW_MEMORY = 1
        const val TYPE_SHARE_FILE = 2
        const val TYPE_FORBIDDEN = 3
    }

    private val tvIng: TextView
    private val tvCancel: TextView

    init {
        setContentView(R.layout.dialog_eror_tips)
        tvIng = findViewById(R.id.tvIng)
        tvCancel = findViewById(R.id.tvCancel)

        tvCancel.setSingleClickListener {
            dismiss()
        }

        when (type) {
            TYPE_LOW_MEMORY -> {
                val builder = SpannableStringBuilder()
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFFF5858
                    )
                )
                // Taking start before the first append limits the red span to that first string.
                // SPAN_INCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its
                // end, so the second string stays uncolored.
                val start = builder.length
                builder.append(context.getString(R.string.download_insufficient_memory1))
                builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                builder.append(context.getString(R.string.download_insufficient_memory2))
                // Wraps the builder in an immutable spanned copy for the view.
                tvIng.text = SpannedString(builder)

                tvCancel.text = context.getString(R.string.mask_ok)
            }

            TYPE_SHARE_FILE -> {
                val builder = SpannableStringBuilder()

                builder.append(context.getString(R.string.fst_share_tip))

                tvIng.text = SpannedString(builder)

                tvCancel.text = context.getString(R.string.mask_ok)
                // The counter goes up once per construction of this type, not per display.
                AppConfig.first_share_file_by_download++
            }

            TYPE_FORBIDDEN -> {
                // The placeholder is formatted into the resource string, which is then parsed as
                // HTML so its markup renders as styling.
                val text = context.getString(R.string.download_policy_restrictions, placeholder)
                val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

                tvIng.text = spanned
                tvCancel.text = context.getString(R.string.mask_ok)

                EventHelper.trackEvent("browser_sniff_tips_forbid_show")
            }
        }

        // Stretches the window to full width and pins it to the bottom; this is skipped if the
        // dialog has no window.
        window?.let {
            val param = it.attributes
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = param
            it.setGravity(Gravity.BOTTOM)
        }
    }

}
