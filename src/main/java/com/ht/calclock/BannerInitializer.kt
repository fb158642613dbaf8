package com.ht.calclock

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ht.calclock.data.HomeBannerBean
import com.ht.calclock.databinding.ItemHomeBannerBinding
import com.ht.calclock.util.DimensionUtils
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.setMargins

fun initializeBanner(activity: MainActivity) = activity.binding.run {
    X.c.setBackgroundResource(R.color.transparent)
    val pagerSnapHelper = PagerSnapHelper()
    // Makes horizontal scrolling settle on one card at a time.
    pagerSnapHelper.attachToRecyclerView(Z)
    Z.linear(RecyclerView.HORIZONTAL).setup {
        addType<HomeBannerBean>(R.layout.item_home_banner)
        onBind {
            val cellModel = getModel<Any>()
            val itemDataBinding = getBinding<ItemHomeBannerBinding>()
            val dataBean = cellModel as HomeBannerBean
            // The first card gets only a left margin; every later card gets left and right.
            if (layoutPosition == 0) {
                itemDataBinding.d.setMargins(
                    DimensionUtils.dpToPixels(12).toInt(),
                    0,
                    0,
                    0
                )
            } else {
                itemDataBinding.d.setMargins(
                    DimensionUtils.dpToPixels(12).toInt(),
                    0,
                    DimensionUtils.dpToPixels(12).toInt(),
                    0
                )
            }
            itemDataBinding.b.text = dataBean.name
            var physicalStr = ""
            val surplusSizeStr: String
            if (dataBean.icon is Int) {
                itemDataBinding.g.setBackgroundResource(R.drawable.ic_home_phone_bg)
                itemDataBinding.c.setImageResource(R.drawable.ic_home_phone)
                physicalStr = Formatter.formatFileSize(activity, dataBean.totalSize - dataBean.usedSize)
                surplusSizeStr = Formatter.formatFileSize(activity, dataBean.totalSize)
            } else {
                itemDataBinding.g.setBackgroundResource(R.drawable.ic_gd_drive_bg)
                itemDataBinding.c.load(dataBean.icon) {
                    placeholder(R.drawable.ic_gd_drive_avatar_de)
                    error(R.drawable.ic_gd_drive_avatar_de)
                }
                physicalStr = TimeZoneHelper.formatByteSize(dataBean.usedSize)
                surplusSizeStr = TimeZoneHelper.formatByteSize(dataBean.totalSize)
            }

            itemDataBinding.f.text =
                SpannedString(SpannableStringBuilder().apply {
                    append(physicalStr)
                    // Start is read before the append and end after it, so only "/total" turns
                    // grey. With "1.2 GB" and "/64 GB", the span covers 6..12.
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF858C97")),
                        this.length,
                        this.append("/$surplusSizeStr").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                })
            // The phone card measures free space (total - used) and the drive card measures used
            // space, matching the text above.
            val physicalSint = if (dataBean.icon is Int) {
                dataBean.totalSize - dataBean.usedSize
            } else {
                dataBean.usedSize
            }
            // With totalSize 0, as in both seeded entries, 0f / 0 is NaN, and NaN.toInt() is 0, so
            // the bar shows empty and blue. Example: 60 of 80 gives 75, which is yellow.
            val progressFloat: Float = physicalSint.toFloat() / dataBean.totalSize * 100
            val progressInt = progressFloat.toInt()
            // 0–74 is blue, 75–90 yellow, and anything else is red. That includes a negative value
            // when used exceeds total on the phone card.
            if (progressInt in 0..74) {//藍色
                itemDataBinding.e.progressDrawable = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.layer_list_progress_drawable_blue
                )
            } else if (progressInt in 75..90) {
                itemDataBinding.e.progressDrawable = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.layer_list_progress_drawable_yel
                )
            } else {
                itemDataBinding.e.progressDrawable = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.layer_list_progress_drawable_red
                )
            }
            itemDataBinding.e.progress = progressInt

            val textPaint: TextPaint = itemDataBinding.b.paint
            val textSize = textPaint.textSize
            // The gradient width is estimated as textSize × character count, not measured; CLAMP
            // holds the end colour past it.
            val textLength = textSize * itemDataBinding.b.text.length
            val textShader = LinearGradient(
                0F,
                0F,
                textLength,
                0F,
                Color.parseColor("#FF6FA4FF"),
                Color.parseColor("#FF4677FF"),
                Shader.TileMode.CLAMP
            )
            itemDataBinding.b.paint.shader = textShader
            // Redraws so the new shader takes effect.
            itemDataBinding.b.invalidate()
        }
    }.apply {
        activity.adapter = this
        val homeBannerList = arrayListOf<HomeBannerBean>()
        // This entry's icon is not an Int, so it binds through the drive branch; the next entry's
        // Int icon takes the phone branch.
        homeBannerList.add(HomeBannerBean("", "", 0, 0))
        homeBannerList.add(
            HomeBannerBean(
                activity.getString(R.string.device_storage),
                R.drawable.ic_home_phone,
                0,
                0
            )
        )
        models = homeBannerList
    }
}
