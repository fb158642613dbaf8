package com.ht.calclock.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.ht.calclock.R
import com.ht.calclock.databinding.DialogDocumentProgressBinding
import java.util.Locale

/**
 * Slider for jumping to a place in a document: [position] of [total] (pages or lines).
 * The percent label follows the slider; the picked index goes to [onSchedule] when the drag ends.
 * With [percent] the label shows a percentage, else "page / total".
 */
class SchedulePickerDialog(
    context: Context,
    private val position: Int,
    private val total: Int,
    private val percent: Boolean = false,
    private val onSchedule: (Int) -> Unit
) : Dialog(context, R.style.BottomDialog) {
    private val binding = DialogDocumentProgressBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val max = maxOf(total - 1, 1)
        val last = maxOf(total - 1, 0)
        binding.slider.valueFrom = 0f
        binding.slider.valueTo = max.toFloat()
        binding.slider.stepSize = 1f
        binding.slider.value = position.coerceIn(0, max).toFloat()
        showLabel(position)
        binding.slider.addOnChangeListener { _, value, _ -> showLabel(value.toInt().coerceAtMost(last)) }
        binding.slider.addOnSliderTouchListener(object : com.google.android.material.slider.Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: com.google.android.material.slider.Slider) {}
            override fun onStopTrackingTouch(slider: com.google.android.material.slider.Slider) {
                onSchedule(slider.value.toInt().coerceAtMost(last))
            }
        })
    }

    private fun showLabel(index: Int) {
        binding.progressView.text = if (percent && total > 0)
            String.format(Locale.getDefault(), "%.2f%%", (index + 1).toFloat() / total * 100)
        else "${index + 1} / $total"
    }
}
