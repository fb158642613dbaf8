/*
 * Redirects a BLConstraintLayout click to binding.clickTarget via performClick, which runs that
 * view's click listener instead.
 */
package com.ht.calclock

import com.ht.calclock.databinding.ActivityMainBinding
import com.noober.background.view.BLConstraintLayout

class PerformButtonClick(
    private val binding: ActivityMainBinding,
) : (BLConstraintLayout) -> Unit {
    override fun invoke(p1: BLConstraintLayout) {
        binding.clickTarget.performClick()
    }
}
