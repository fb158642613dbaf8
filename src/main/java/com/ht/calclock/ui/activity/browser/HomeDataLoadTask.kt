/*
 * Fetches the browser home recommendation list through HomeDataRequestTask on the IO dispatcher
 * and logs it as JSON. Only when the list has entries does it store that JSON in
 * AppConfig.homeRecommend and post HomeRecommendEvent on the default EventBus.
 */
package com.ht.calclock.ui.activity.browser

import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.LogHelper
import com.ht.calclock.events.HomeRecommendEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus

/**
 * 获取浏览器首页推荐数据，非空时保存并发送通知
 */
class HomeDataLoadTask {
    suspend fun CoroutineScope.invoke() {
        // The added SupervisorJob becomes the request's parent instead of the caller's job.
        // Cancelling the caller therefore ends the wait in await but does not cancel the running
        // request, and request failures surface from await.
        val requestData = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            HomeDataRequestTask(
                path = "https://config.example/api/v1/pub-config?type=browser-home"
            ).run { invoke() }
        }).await()

        LogHelper.debug("getHomeData api数据：${Gson().toJson(requestData)}")
        // An empty list leaves the stored value untouched and posts no event, so subscribers keep
        // the previous data.
        if (requestData.isNotEmpty()) {
            AppConfig.homeRecommend = Gson().toJson(requestData)
            EventBus.getDefault().post(HomeRecommendEvent(0))
        }
    }
}
