/*
 * Classifies the active network with the older activeNetworkInfo API: whether one is available,
 * and whether it is Wi-Fi or Ethernet. The two public combinations build on these two checks.
 */
package com.ht.calclock.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkStatus {
    /**
     * 任意网络连接判断（cellular/wifi 等）
     */
    fun isAnyNetworkConnected(context: Context): Boolean {
        return isActiveNetworkAvailable(context) || isWifiOrEthernetConnected(context)
    }


    /**
     * 是否通过 cellular（非 wifi / 非以太网）上网
     */
    fun isConnectedWithoutWifiOrEthernet(context: Context): Boolean {
        // Any active type other than Wi-Fi or Ethernet counts here, not only cellular.
        return isActiveNetworkAvailable(context) && !isWifiOrEthernetConnected(context)
    }

    /**
     * A null context or no active network yields false, and the check uses isAvailable, not
     * isConnected.
     */
    fun isActiveNetworkAvailable(context: Context?): Boolean {
        var active: Boolean? = null
        if (context != null) {
            val mConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                active = mNetworkInfo.isAvailable
            }
        }
        return active != null && active
    }

    @Suppress("DEPRECATION")
    fun isWifiOrEthernetConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // With no active network, both comparisons are between null and an int, so both are false.
        return (activeNetwork?.type == ConnectivityManager.TYPE_WIFI) ||
                (activeNetwork?.type == ConnectivityManager.TYPE_ETHERNET)
    }
}
