/*
 * Answers two yes/no questions about the device's default network through ConnectivityManager.
 * From API 23 up it uses activeNetwork and NetworkCapabilities, and below that it falls back to
 * the older activeNetworkInfo. Both methods look only at the active network, not at every network
 * the device has.
 */
package com.ht.calclock.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * 网络连接检测工具类，提供检查网络连接状态的功能
 * 支持Android 6.0（API 23）及以上版本的网络状态检测
 *
 */
object NetworkConnectivity {
    /**
     * 检查设备是否已连接到互联网
     *
     * 该方法使用Android的ConnectivityManager类进行网络状态检查：
     * - 对于Android 6.0（API 23）及以上版本，使用更现代的API检查网络capabilities
     * - 对于低版本Android系统，回退到使用activeNetworkInfo（虽然已被弃用但仍可用）
     *
     * 使用要求：
     * - 需要在AndroidManifest.xml中声明ACCESS_NETWORK_STATE权限
     *
     * @param context Android上下文，用于获取系统服务
     * @return 如果设备已连接到互联网则返回true，否则返回false
     */
    fun isNetworkConnected(context: Context): Boolean {
        // 获取系统连接管理服务
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 根据Android版本选择不同的网络检查方法
        return if (Build.VERSION.SDK_INT >= 23) { // API 23: Android 6.0+
            // 获取当前活动的网络
            val network = connectivityManager.activeNetwork
            // 获取网络的能力信息
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // 检查是否具有互联网能力
            capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            // 对于Android 6.0以下版本，使用已弃用的activeNetworkInfo
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Here connected means the active network is in the connected state. The API 23 branch
            // only asks whether the network has the internet capability, which does not mean the
            // connection was validated.
            activeNetwork != null && activeNetwork.isConnected
        }
    }

    /**
     * Wi-Fi counts only while it is the active network, so this returns false when another network
     * is the default even if Wi-Fi is joined.
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= 23) { // API 23: Android 6.0+
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // 检查是否使用WiFi传输
            capabilities != null &&
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Below API 23 the network must also be connected, not just of Wi-Fi type.
            activeNetwork != null &&
                    activeNetwork.isConnected &&
                    activeNetwork.type == ConnectivityManager.TYPE_WIFI
        }
    }
}
