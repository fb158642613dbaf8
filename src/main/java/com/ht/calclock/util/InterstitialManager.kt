/*
 * Holds the app's single interstitial ad and decides when it may be shown. loadAd must run first:
 * it creates the TPInterstitial once, attaches the listeners and requests an ad, and canShow fails
 * until that ad is ready. A show request must pass canShow, which checks the gap since the time
 * stored in AppConfig.time_ad_interstitial and whether the ad is ready. It then shows the ad and
 * stores the caller's callback and result code. When the ad closes, onAdClosed reloads, calls the
 * callback with that code and resets the code to -1. The stored time is rewritten on show,
 * impression, click and close.
 */
package com.ht.calclock.util

import android.app.Activity
import android.content.Context
import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial

/**
 * 插屏广告管理类（单例）
 *
 * 负责插屏广告的预加载、显示控制、时间间隔管理和展示限制。
 * 使用TradPlus SDK加载和展示插屏广告，通过回调机制通知广告关闭事件。
 *
 * 主要功能：
 * - 预加载插屏广告
 * - 展示控制：检查时间间隔和广告可用性
 * - 结果回调：广告关闭后执行回调逻辑
 * - 展示记录：记录广告展示时间和统计数据
 *
 * 设计模式：
 * - 单例模式：确保全局只有一个广告管理实例
 * - 观察者模式：通过回调机制通知广告事件
 *
 * @see TPInterstitial TradPlus插屏广告实现
 */
class InterstitialManager private constructor() {
    //广告展示结果回调
    private var callback: ResultCallback? = null

    // true表示有待处理的广告展示请求
    private var pending = false

    // 广告展示回调结果
    private var pendingResult = -1

    // 插屏广告实例
    private var interstitialAd: TPInterstitial? = null

    // 广告展示状态：true表示广告已展示
    private var adImpressed = false

    // 当前广告展示类型（用于统计）
    private var currentShowType = ""

    companion object {

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists. The
         * second null check inside synchronized stops two threads that both saw null from building
         * two instances.
         */
        @Volatile
        private var instance: InterstitialManager? = null

        //get
        fun getInstance(): InterstitialManager {
            return instance ?: synchronized(this) {
                instance ?: InterstitialManager().also { instance = it }
            }
        }
    }

    /**
     * 满足条件时展示插屏广告，否则直接回调
     */
    fun showIfReady(
        ac: Activity,
        showType: String,
        resultCode: Int,
        callback: (result: Int) -> Unit,
    ) {
        // The constructor is private and getInstance is the only creator, so these calls act on
        // this same object. When the ad cannot show, the callback runs at once with resultCode, so
        // the caller gets the code back either way.
        if (getInstance().canShow()) {
            getInstance().showAdWithCallback(ac, showType, resultCode, ResultCallbackAdapter(callback))
        } else {
            callback(resultCode)
        }
    }

    /**
     * 检查时间间隔和广告加载情况
     *
     * @return true表示可以展示广告
     */
    fun canShow(): Boolean {
        if (!isGapElapsed()) {
            LogHelper.debug("tad checkTime is not ok")
            return false
        }
        // A null ad, because loadAd never ran, and an ad still loading both fail here.
        if (interstitialAd?.isReady != true) {
            LogHelper.debug("tad tPInterstitial is null or not Ready")
            return false
        }
        return true
    }


    /**
     * 检查是否已过最小广告间隔
     *
     * @return true表示可以展示广告
     */
    fun isGapElapsed(): Boolean {
        val lastAdShowTime = AppConfig.time_ad_interstitial
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastAdShowTime

        // 获取远程配置的最小间隔时间
        val appConfig = AppHelp.getCachedConfig()
        // gap_insert is in seconds and defaults to 60 when no config is cached. Example: last time
        // 100,000 ms and now 145,000 ms with a 60 s gap gives 45,000 < 60,000, so the result is
        // false.
        val mingap = (appConfig?.gap_insert ?: 60L) * 1000

        LogHelper.debug("tad 广告展示时间差值是:${timeDiff / 1000}s 间隔配置是:${mingap / 1000}s")

        return timeDiff >= mingap
    }

    /**
     * 记录广告展示时间
     * 用于计算下次广告间隔时间
     */
    fun recordShowTime() {
        AppConfig.time_ad_interstitial = System.currentTimeMillis()
    }

    /**
     * 检查广告是否已展示
     *
     * @return true表示广告已展示
     */
    fun isAdImpressed(): Boolean {
        return adImpressed
    }

    /**
     * 检查是否有待处理的广告展示请求
     *
     * @return true表示有待处理请求
     */
    fun isPending(): Boolean {
        return pending
    }

    /**
     * 设置是否有待处理的广告展示请求
     *
     * @param pending true表示有待处理请求
     */
    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    /**
     * 设置广告展示回调结果
     *
     * @param result 回调结果码
     */
    fun setPendingResult(result: Int) {
        this.pendingResult = result
    }

    /**
     * 获取广告展示回调结果
     *
     * @return 回调结果码，未设置时为-1
     */
    fun getPendingResult(): Int = this.pendingResult

    /**
     * 预加载广告
     * 确保广告资源可用
     *
     * @param context 应用上下文
     */
    fun loadAd(context: Context) {
        // Creation and listener setup happen once, and later calls only request a fresh ad from
        // the existing instance.
        if (interstitialAd == null) {
            interstitialAd = TPInterstitial(
                context, context.getString(R.string.ad_inter)
            )

            interstitialAd?.setAllAdLoadListener(LoadListener())
            interstitialAd?.setAdListener(object : InterstitialAdListener {
                override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                    // 用户点击广告，记录展示时间
                    recordShowTime()
                    //记录广告点击
                    AppLifecycleTracker.getInstance()?.pending = true

                    EventHelper.trackEvent(
                        "ad_insert_click", mapOf(
                            "unit_type" to tpAdInfo?.adSourceName,
                            "unit_id" to tpAdInfo?.adSourceId
                        )
                    )
                }

                override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                    // 记录广告展示时间
                    recordShowTime()

                    adImpressed = true
                    // The event name is the showType passed to the last tryShow, so impressions
                    // are tracked per caller-chosen type.
                    EventHelper.trackEvent(
                        currentShowType, mapOf(
                            "unit_type" to tpAdInfo?.adSourceName,
                            "unit_id" to tpAdInfo?.adSourceId,
                            "result" to "suc"
                        )
                    )
                }

                override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                }

                override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                    EventHelper.trackEvent(
                        "ad_insert_load", mapOf(
                            "unit_type" to tpAdInfo?.adSourceName,
                            "unit_id" to tpAdInfo?.adSourceId,
                            "result" to "suc"
                        )
                    )
                }

                override fun onAdFailed(tpAdError: TPAdError?) {
                    // Load failures are reported under the same ad_insert_load name that
                    // onAdLoaded uses for success.
                    Analytics.logResult(
                        "result",
                        "err-${tpAdError?.errorCode} msg:${tpAdError?.errorMsg}",
                        EventHelper, "ad_insert_load"
                    )
                }

                // Closing restarts the gap from this moment and starts the next load immediately.
                // The callback stored by showAdWithCallback then receives pendingResult.
                override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                    // 广告关闭，重置状态并重新加载下一个广告

                    // 记录广告关闭时间，重置时间间隔
                    recordShowTime()

                    // 重新加载广告
                    interstitialAd?.loadAd()

                    adImpressed = false
                    //回调：自动关闭广告后，调用回调
                    callback?.onResult(pendingResult)
                    // 重置回调结果码
                    pendingResult = -1
                    LogHelper.debug("tad ad closed name:${tpAdInfo?.adSourceName}")
                }
            })
        }
        LogHelper.debug("tad 插屏广告loadAd")
        interstitialAd?.loadAd()
    }

    /**
     * 尝试展示广告（带结果回调）
     * 设计理念：
     * - 回调机制解耦调用逻辑与结果处理
     * - 支持延迟执行，确保广告关闭后执行后续操作
     *
     * @param activity Activity上下文
     * @param resultCode 广告展示结果码
     * @param callback 广告关闭后的回调函数
     */
    fun showAdWithCallback(
        activity: Activity, showType: String, resultCode: Int, callback: ResultCallback
    ) {
        // If tryShow fails, nothing is stored and the callback never runs, so callers that need a
        // result must check canShow first, as showIfReady does. On success the callback stays
        // stored after it runs and is replaced by the next successful show.
        if (tryShow(activity, showType)) {
            // 保存回调结果码（广告关闭后返回）
            this.pendingResult = resultCode
            // 保存回调函数（广告关闭后执行）
            this.callback = callback
        }

    }


    /**
     * 尝试展示广告
     *
     * @param activity Activity上下文
     * @return true表示广告已展示或等待展示
     */
    fun tryShow(activity: Activity, showType: String): Boolean {
        if (!canShow()) {
            LogHelper.debug("tad interstitialIsReady is not ok")
            return false
        }

        // 展示广告
        interstitialAd?.let {
            currentShowType = showType

            // The time is recorded before showing, so the gap counts from this attempt even if no
            // impression follows.
            recordShowTime()
            it.showAd(activity, "")
            return true
        }
        return true
    }

    /**
     * 插屏广告加载监听器
     *
     * 实现TradPlus LoadAdEveryLayerListener接口，接收广告分层加载回调。
     * 当前实现仅用于满足接口要求，实际业务逻辑在InterstitialAdListener中处理。
     *
     * @see LoadAdEveryLayerListener 接口定义
     */
    class LoadListener : LoadAdEveryLayerListener {
        override fun oneLayerLoadStart(p0: TPAdInfo?) {

        }

        override fun oneLayerLoadFailed(p0: TPAdError?, p1: TPAdInfo?) {

        }

        override fun oneLayerLoaded(p0: TPAdInfo?) {

        }

        override fun onAdStartLoad(p0: String?) {

        }

        override fun onAdIsLoading(p0: String?) {

        }

        override fun onAdAllLoaded(p0: Boolean) {

        }

        override fun onBiddingStart(info: TPAdInfo?) {
        }

        override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
        }

    }

    /**
     * 广告展示结果回调接口
     *
     * 用于通知广告关闭事件和结果码。
     * 实现者可以根据结果码执行不同的操作。
     */
    fun interface ResultCallback {
        /**
         * 广告关闭时的回调方法
         *
         * @param result 广告展示结果码（由调用方定义）
         */
        fun onResult(result: Int)
    }

    /**
     * ResultCallback的适配器实现
     *
     * 将Kotlin函数适配为ResultCallback。
     *
     * @param onResult 结果回调的Lambda函数
     */
    class ResultCallbackAdapter(private val onResult: (Int) -> Unit) : ResultCallback {
        override fun onResult(result: Int) = onResult.invoke(result)
    }
}
