/*
 * Click handler for the email card that logs an analytics event, hides its red dot, records the
 * click in AppConfig and opens SecurityEmailActivity.
 */
package com.ht.calclock

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityMainBinding
import com.ht.calclock.ui.activity.setting.SecurityEmailActivity
import analytics.EventHelper

class EmailCardClick(
    private val binding: ActivityMainBinding,
    private val activity: MainActivity,
) : (ConstraintLayout) -> Unit {
    /**
     * The clicked layout p1 is ignored; everything goes through binding and activity.
     */
    override fun invoke(p1: ConstraintLayout) {
        EventHelper.trackEvent("home_other_click", mapOf<String, String>("type" to "email"))
        binding.setEmailRed.visibility = View.GONE
        AppConfig.setEmailDotClicked = true
        SecurityEmailActivity.start(activity)
    }
}
