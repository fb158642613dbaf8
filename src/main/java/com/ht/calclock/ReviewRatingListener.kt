/*
 * Handles the two outcomes of the rating dialog. Feedback opens the feedback screen. Praise asks
 * the activity's review manager for a review flow, launches it when that request succeeds, and
 * records the result under one analytics event either way. A failed request is tracked with its
 * review error code, and a completed launch is tracked as success.
 */
package com.ht.calclock

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import analytics.EventHelper
import com.ht.calclock.ui.activity.setting.FeedbackActivity
import com.ht.calclock.ui.dialog.RatingDialog
import com.ht.calclock.util.LogHelper

/**
 * Review rating dialog click listener, includes feedback and praise.
 */
class ReviewRatingListener(private val activity: MainActivity) : RatingDialog.RatingListener {

    override fun onFeedback() {
        FeedbackActivity.start(activity, "praises", "")
    }

    override fun onPraise() {
        // The launch needs the ReviewInfo this request returns, so it runs inside the completion
        // listener.
        activity.reviewManager.requestReviewFlow().apply {
            addOnCompleteListener {
                handleReviewResult(activity, it)
            }
        }
    }

    companion object {

        private fun handleReviewResult(activity: MainActivity, task: Task<*>) {
            if (task.isSuccessful) {
                val reviewInfo = task.result as ReviewInfo
                val launchTask = activity.reviewManager.launchReviewFlow(activity, reviewInfo)
                LogHelper.logDebug("review,${task.isSuccessful}")
                launchTask.addOnCompleteListener {
                    onReviewFinished(it)
                }
            } else {
                // A failure that is not a ReviewException gives a null code, so it is tracked as
                // fail_null.
                val reviewErrorCode = (task.exception as? ReviewException)?.errorCode
                LogHelper.logDebug("review,$reviewErrorCode")
                Analytics.track(
                    "type",
                    "fail_$reviewErrorCode",
                    EventHelper,
                    "tips_praise_guide_result"
                )
            }
        }

        /**
         * Runs on any completion of the launch task and never reads it, so every completion is
         * tracked as suc.
         */
        private fun onReviewFinished(it: Task<*>) {
            LogHelper.logDebug("review, finished")
            Analytics.track(
                "type",
                "suc",
                EventHelper,
                "tips_praise_guide_result"
            )
        }
    }


}
