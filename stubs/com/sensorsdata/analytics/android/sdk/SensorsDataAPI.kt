// Stands in for the SensorsData Android SDK (com.sensorsdata.analytics.android:SensorsAnalyticsSDK),
// which is not served. It keeps the events it is given in memory instead of sending them; only the
// members the app calls are here.
package com.sensorsdata.analytics.android.sdk

import org.json.JSONObject

class SensorsDataAPI private constructor() {

    /** Every tracked event, oldest first: event name and its properties. */
    val trackedEvents: MutableList<Pair<String, JSONObject?>> = mutableListOf()

    @Synchronized
    fun track(eventName: String, properties: JSONObject?) {
        trackedEvents.add(eventName to properties)
    }

    companion object {
        private val instance = SensorsDataAPI()

        @JvmStatic
        fun sharedInstance(): SensorsDataAPI = instance
    }
}
