/*
 * Shows an FAQ screen of three collapsible question-and-answer pairs, whose answers are HTML
 * string resources rendered as styled text. Tapping a title goes through toggleAnswer, which opens
 * that answer if it is closed and closes the rest, turning each arrow to match. Another button
 * opens the security email screen.
 */
package com.ht.calclock.ui.activity.setting

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivitySettingFaqBinding

class SettingFAQActivity : BaseActivity() {

    val binding: ActivitySettingFaqBinding by lazy {
        ActivitySettingFaqBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        setupPagePadding(binding.root)

        // Legacy mode renders the HTML markup in the string resources as styled text.
        binding.qa1A.text =
            HtmlCompat.fromHtml(getString(R.string.qa_1_a), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.qa2A.text =
            HtmlCompat.fromHtml(getString(R.string.qa_2_a), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.qa3A.text =
            HtmlCompat.fromHtml(getString(R.string.qa_3_a), HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.qa1Title.setOnClickListener { toggleAnswer(0) }
        binding.qa2Title.setOnClickListener { toggleAnswer(1) }
        binding.qa3Title.setOnClickListener { toggleAnswer(2) }

        binding.back.setOnClickListener { finish() }

        // Opens the first answer on entry if the layout starts with it hidden.
        toggleAnswer(0)

        binding.setSecurityEmail.setOnClickListener {
            SecurityEmailActivity.start(this@SettingFAQActivity)
        }
    }

    // Opens the selected answer if it is closed and closes all others
    fun toggleAnswer(num: Int) {
        // Each flag is true only for the tapped index when that answer is hidden. Tapping an
        // answer that is already open sets all three to false, so num=1 with qa2 visible closes
        // everything.
        val isOpen1 = num == 0 && binding.qa1.isVisible.not()
        val isOpen2 = num == 1 && binding.qa2.isVisible.not()
        val isOpen3 = num == 2 && binding.qa3.isVisible.not()

        // The arrow turns to 180 degrees for an open answer and back to 0 for a closed one.
        binding.qa1Arrow.animate().rotation(if (isOpen1) 180f else 0f).start()
        binding.qa2Arrow.animate().rotation(if (isOpen2) 180f else 0f).start()
        binding.qa3Arrow.animate().rotation(if (isOpen3) 180f else 0f).start()

        binding.qa1.isVisible = isOpen1
        binding.qa2.isVisible = isOpen2
        binding.qa3.isVisible = isOpen3
    }
}
