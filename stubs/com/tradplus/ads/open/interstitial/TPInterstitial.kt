// Stand-in for TradPlus's TPInterstitial (com.tradplus.ads.open.interstitial). No ad network is
// here: every load fails (the listeners hear so on the main thread) and no ad is ever ready.
package com.tradplus.ads.open.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.open.LoadAdEveryLayerListener

class TPInterstitial(context: Context, private val adUnitId: String) {
    private var adListener: InterstitialAdListener? = null
    private var allAdLoadListener: LoadAdEveryLayerListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    val isReady: Boolean get() = false

    fun setAdListener(listener: InterstitialAdListener) {
        adListener = listener
    }

    fun setAllAdLoadListener(listener: LoadAdEveryLayerListener) {
        allAdLoadListener = listener
    }

    fun loadAd() {
        mainHandler.post {
            allAdLoadListener?.onAdStartLoad(adUnitId)
            adListener?.onAdFailed(TPAdError(NO_FILL, "no ad network"))
            allAdLoadListener?.onAdAllLoaded(false)
        }
    }

    /** Nothing is ready, so nothing is shown. */
    fun showAd(activity: Activity, sceneId: String) {
    }

    private companion object {
        const val NO_FILL = 3
    }
}
