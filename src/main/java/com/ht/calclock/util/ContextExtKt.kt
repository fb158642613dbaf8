/*
 * Extension helpers on Context, Activity and Fragment that launch activities and services by
 * reified type, walk wrapper contexts to find an Activity, and read orientation, layout direction,
 * battery-optimization status and the version name. Each launch helper builds an explicit Intent
 * for T, runs the caller's lambda on it, then starts it.
 */
package com.ht.calclock.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import android.view.View
import androidx.fragment.app.Fragment
import com.ht.calclock.App
import com.ht.calclock.service.ExceptionLogger

/**
 * Reified T lets the Intent target T's class with no Class argument, and args runs before launch,
 * e.g. startActivity<Foo> { putExtra("k", 1) }.
 */
inline fun <reified T : Activity> Context.startActivity(crossinline args:Intent.()->Unit = {})
{
    val intent=Intent(this,T::class.java)
    intent.args()
    startActivity(intent)
}


/**
 * The Activity check must come before ContextWrapper because an Activity is itself a
 * ContextWrapper; recursion through baseContext yields null when the chain ends in a context that
 * is neither.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}



inline fun <reified T : Activity> Fragment.startActivityFromFragment(crossinline args:Intent.()->Unit = {})
{
    // requireContext() throws if the fragment is not attached, so call this only while attached.
    val intent=Intent(requireContext(),T::class.java)
    intent.args()
    startActivity(intent)
}



@SuppressLint("ServiceCast")
fun Context.isIgnoringBatteryOptimizations(): Boolean {
    val intent = packageName
    val powerService = getSystemService(Context.POWER_SERVICE) as PowerManager

    // Below API 23 there is no battery optimization, so the answer is true there.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        powerService.isIgnoringBatteryOptimizations(intent)
    } else {
        true // 低于Android 6.0没有电池优化限制
    }
}

fun Context.isRtl(): Boolean =
    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Compares the requested orientation, not the current configuration, so sensor or unspecified
 * requests give false even on an upright screen.
 */
fun Activity.isActivityPortrait(): Boolean =
    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

fun Context.isPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT



@Suppress("DEPRECATION")
fun Context.getVersionName(): String {
    // The package is taken from App.getContext(), not the receiver, and !! throws if versionName
    // is null.
    return packageManager.getPackageInfo(App.getContext().packageName, 0).versionName!!
}

fun getAppContext(): Context {
    return App.getContext()
}

inline fun <reified T : Service> Context.startService(configIntent:Intent.()->Unit = {})
{
    // Any exception while building or starting is logged through ExceptionLogger and not rethrown,
    // so callers get no failure signal.
    try {
        val intent = Intent(this, T::class.java)
        intent.configIntent()
        startService(intent)
    }catch (e:Exception)
    {
        ExceptionLogger.logException(e, StringBuilder("startService\u901a\u7528\u7684\u542f\u52a8\u670d\u52a1\u5931\u8d25:"))
    }
}
