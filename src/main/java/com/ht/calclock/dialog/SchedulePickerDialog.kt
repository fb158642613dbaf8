package com.ht.calclock.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.slider.Slider
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogDocumentProgressBinding
import java.util.Locale

/**
 * Lets the reader drag to a place in a document: the slider runs over the indexes 0 until total,
 * opening at position. The label shows "page / total", or with isPercent the share read so far
 * (e.g. index 49 of 200 gives "25.00%"). onPicked gets the index each time a drag ends.
 */
class SchedulePickerDialog(
    context: Context,
    val position: Int,
    val total: Int,
    val isPercent: Boolean = false,
    val onPicked: (Int) -> Unit,
) : Dialog(context, R.style.BottomDialog) {

    private val binding = DialogDocumentProgressBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        val last = (total - 1).coerceAtLeast(1)
        binding.slider.valueFrom = 0f
        binding.slider.valueTo = last.toFloat()
        binding.slider.stepSize = 1f
        binding.slider.value = position.coerceIn(0, last).toFloat()
        showLabel(binding.slider.value.toInt())
        binding.slider.addOnChangeListener { _, value, _ -> showLabel(value.toInt()) }
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                onPicked(slider.value.toInt())
            }
        })
        window?.let {
            val param = it.attributes
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = param
            it.setGravity(Gravity.BOTTOM)
        }
    }

    private fun showLabel(index: Int) {
        binding.progressView.text = if (isPercent) {
            String.format(Locale.getDefault(), "%.2f%%", (index + 1).toFloat() / total * 100)
        } else {
            "${index + 1} / $total"
        }
    }
}
