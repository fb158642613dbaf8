/*
 * Decides whether the app may prompt for a rating by combining remote switches from AppConfig2
 * with local state in AppConfig. A lazily created shared instance comes from getInstance.
 * shouldRequestRating both reads and writes AppConfig, so a call that returns true also records
 * the prompt time.
 */
package com.ht.calclock.util;

import android.content.Context;

import com.ht.calclock.data.AppConfig;
import com.ht.calclock.network.data.AppConfig2;
import com.ht.calclock.network.data.AppInfo;

public class RatingHelper {

    public static RatingHelper instance;
    public static final String TAG = "RatingHelper";
    /**
     * 86,400,000 ms; THREE_DAYS_MILLIS is 259,200,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long THREE_DAYS_MILLIS = 3 * 24 * 60 * 60 * 1000L; // 3天的毫秒数

    public RatingHelper() {}

    public RatingHelper(int i) {}

    /**
     * Checks instance again inside the class lock before constructing it.
     */
    public static RatingHelper getInstance() {
        if (instance == null) {
            synchronized (RatingHelper.class) {
                if (instance == null) {
                    instance = new RatingHelper(0);
                }
            }
        }
        return instance;
    }

    /**
     * 请求评分的逻辑
     */
    public boolean shouldRequestRating(Context context, AppConfig2 remoteAppConfig) {
        // A null remote config skips both remote checks and goes straight to the local ones.
        if (null != remoteAppConfig) {
            boolean isRequest = remoteAppConfig.getSwitch_star();
            if (!isRequest) {
                LogUtils.INSTANCE.logDebug("RatingHelper 云控关闭好评");
                return false;
            }
            AppInfo appInfo = remoteAppConfig.getApp_info();
            if (null != appInfo && appInfo.getUp_code() > 140) {
                LogUtils.INSTANCE.logDebug("RatingHelper 自升级打开中");
                return false;
            }
        }

        AppConfig appConfig = AppConfig.INSTANCE;
        if (appConfig.getHasRate()) {
            LogUtils.INSTANCE.logDebug("RatingHelpershowed, bu show");
            return false; // 已经评分，不再弹出
        }

        //检查应用安装时间 和 app启动次数
        int enterTime = appConfig.getEnterTimes();
        long installTime = appConfig.getInitAppTime();
        // For example, an app installed 30 hours ago with 3 launches passes this check; a launch
        // count of 0 or 1 blocks it.
        if (System.currentTimeMillis() - installTime < ONE_DAY_MILLIS || enterTime <= 1) {
            LogUtils.INSTANCE.logDebug("RatingHelper安装小于1天 或者启动次数小于1 " + enterTime);
            return false;
        }

        //开始检查 是否在上一次之后的3天
        long lastShowedRateTime = appConfig.getGiveDate();

        // 上次弹出评分的时间
        if (lastShowedRateTime != 0L && System.currentTimeMillis() - lastShowedRateTime < THREE_DAYS_MILLIS) {
            LogUtils.INSTANCE.logDebug("RatingHelperprevious no 3 days");
            return false; // 距离上次弹出不到3天，不再弹出
        }
        //第一次弹 或者距离上次弹出超过3天，记录下本次的时间戳
        appConfig.setGiveDate(System.currentTimeMillis());
        return true; // 可以显示评分
    }

}
