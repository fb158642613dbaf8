/*
 * Funnels every analytics report into EventHelper. The no-parameter logEvent calls
 * EventHelper.trackEvent directly. Every other function, whether in Analytics.Companion,
 * EventParams, AnalyticsEvents or at top level, forwards its four arguments unchanged to the
 * four-argument Analytics.logEvent, which wraps key and value in a one-entry map.
 */
package com.ht.calclock

import analytics.EventHelper

/**
 * One-parameter wrappers over [EventHelper]: `logEvent(key, value, helper, eventName)` reports
 * eventName with the single parameter key = value.
 */
class Analytics {
    companion object {
        fun logEvent(eventName: String) = EventHelper.trackEvent(eventName)

        /**
         * The value goes into the map as it stands, null included: ("mode", null) reports
         * eventName with {mode=null}.
         */
        fun logEvent(key: String, value: Any?, helper: EventHelper, eventName: String) =
            helper.trackEvent(eventName, mapOf(key to value))

        fun track(key: String, value: Any?, helper: EventHelper, eventName: String) =
            logEvent(key, value, helper, eventName)

        fun trackEvent(key: String, value: Any?, helper: EventHelper, eventName: String) =
            logEvent(key, value, helper, eventName)

        fun logResult(key: String, value: Any?, helper: EventHelper, eventName: String) =
            logEvent(key, value, helper, eventName)

        fun trackSingleParam(key: String, value: Any?, helper: EventHelper, eventName: String) =
            logEvent(key, value, helper, eventName)
    }
}

object EventParams {
    fun logWithParam(key: String, value: Any?, helper: EventHelper, eventName: String) =
        Analytics.logEvent(key, value, helper, eventName)
}

object AnalyticsEvents {
    /**
     * The EventHelper object itself is passed as the helper, so the caller only picks the
     * companion whose logEvent is used.
     */
    fun report(key: String, value: Any?, analytics: Analytics.Companion, eventName: String) =
        analytics.logEvent(key, value, EventHelper, eventName)
}

fun track(key: String, value: Any?, helper: EventHelper, eventName: String) =
    Analytics.logEvent(key, value, helper, eventName)

fun trackEvent(key: String, value: Any?, helper: EventHelper, eventName: String) =
    Analytics.logEvent(key, value, helper, eventName)

fun logEvent(key: String, value: Any?, helper: EventHelper, eventName: String) =
    Analytics.logEvent(key, value, helper, eventName)

fun logEventWithParam(key: String, value: Any?, helper: EventHelper, eventName: String) =
    Analytics.logEvent(key, value, helper, eventName)
