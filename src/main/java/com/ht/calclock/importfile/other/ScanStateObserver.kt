/*
 * Drives the scanning banner from the view model's scanning state. While scanning it shows the
 * banner with a looping animation and a "scanning" label. When scanning ends it plays a one-shot
 * completion animation. After two seconds it slides the banner up out of view, and it shows either
 * the content or an empty state, depending on whether any adapters exist.
 */
package com.ht.calclock.importfile.other

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.ht.calclock.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScanStateObserver(
    private val activity: ImportFromFileActivity
) {
    /**
     * Holds the delayed slide-up so that a new scan can cancel it before it hides the banner.
     */
    private var hideJob: Job? = null

    suspend fun observe() {
        // collectLatest handles each new state in turn, but the hide runs in its own
        // lifecycleScope job, so hideJob has to cancel it directly.
        activity.getViewModelOf().scanningState.collectLatest {
            // Selected is the inverse of scanning, so the banner is marked selected only after a
            // scan has finished.
            activity.getBindingFor().stateLayout.isSelected = !it
            activity.binding.state.isSelected = !it

            if (it) {
                hideJob?.cancel()
                // Resets any slide-up offset left by an earlier hide, so the banner shows in place
                // again.
                activity.binding.stateLayout.translationY = 0f
                activity.binding.stateLayout.isVisible = true
                activity.binding.recordEmptyTips.isVisible = false

                activity.binding.loading.apply {
                    repeatCount = LottieDrawable.INFINITE
                    setAnimation("scanning.json")
                    playAnimation()
                }
                activity.binding.state.text =
                    activity.getString(R.string.scanning_now)
            } else {
                activity.binding.loading.apply {
                    repeatCount = 0
                    setAnimation("scan_completed.json")
                    playAnimation()
                }
                activity.binding.state.text =
                    activity.getString(R.string.scan_completed)

                hideJob = activity.lifecycleScope.launch {
                    delay(2000)
                    // Slides the banner up by its own height so it moves just out of view. After
                    // 300 ms it refreshes the record tips and hides the banner.
                    activity.getBindingFor().stateLayout.animate()
                        .translationY(-activity.binding.stateLayout.height.toFloat())
                        .setDuration(300)
                        .withEndAction {
                            activity.refreshRecordTips()
                            activity.binding.stateLayout.isVisible = false
                        }.start()
                }

                // An empty adapter map means nothing was found. In that case it shows the
                // not-found state and hides select-all.
                if (activity.adapters.isEmpty()) {
                    activity.binding.content.isVisible = false
                    activity.binding.loadState.showEmpty(
                        activity.getString(R.string.no_file_found),
                        R.drawable.img_file_not_found
                    )

                    activity.binding.selectAll.isVisible = false
                } else {
                    activity.binding.content.isVisible = true
                    activity.binding.loadState.clearState()

                    activity.binding.selectAll.isVisible = true
                }
            }
        }
    }
}
