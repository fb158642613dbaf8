/*
 * Shows toast messages from any Context, from a Fragment, or from App.globalContext, all through
 * the single currentToast. Each show function runs its work inside runOnMainThread. It builds the
 * toast on first use, and after that it only rewrites the toast's text and duration before calling
 * show, so quick calls in a row update one visible toast. Text variants return early on null or
 * empty text, and resource variants look up the string id. Any Throwable thrown while building or
 * showing the toast is caught and dropped, so callers never see a failure.
 */
@file:Suppress("unused")

package com.ht.calclock.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ht.calclock.App

/**
 * One shared toast is reused by every function here, so a new message replaces the one on screen
 * rather than queuing behind it. It is read and written only inside runOnMainThread
 * blocks. The application Context of the first call stays held by it for later calls.
 */
var currentToast: Toast? = null

@Suppress("NOTHING_TO_INLINE")
fun Fragment.showShortResToastForFragment(@StringRes res: Int) {
    // Goes through the host activity; requireActivity throws IllegalStateException when the
    // fragment is not attached, before any toast work starts.
    requireActivity().showShortResToast(res)
}

@Suppress("NOTHING_TO_INLINE")
fun Fragment.showShortTextToastForFragment(text: CharSequence) {
    requireActivity().showShortTextToast(text)
}

@Suppress("NOTHING_TO_INLINE")
fun Fragment.showLongResToastForFragment(@StringRes res: Int) {
    // Uses requireContext, which likewise throws IllegalStateException when the fragment is
    // detached.
    requireContext().showLongResToast(res)
}

@Suppress("NOTHING_TO_INLINE")
fun Fragment.showLongTextToastForFragment(text: CharSequence) {
    requireContext().showLongTextToast(text)
}

fun Context.showShortResToast(@StringRes res: Int) {
    runOnMainThread {
        try {
            if (currentToast == null) {
                // Only on the first call is the toast built, and it uses applicationContext rather
                // than the calling Context, so the held toast does not keep the caller alive.
                currentToast = Toast.makeText(applicationContext, getText(res), Toast.LENGTH_SHORT)
            } else {
                // Later calls reuse the toast and reset the duration each time, because a previous
                // long toast would otherwise leave LENGTH_LONG in place for this short one.
                currentToast?.setText(getText(res))
                currentToast?.duration = Toast.LENGTH_SHORT
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

fun Context.showShortTextToast(text: CharSequence?) {
    // Null or empty text shows nothing and leaves any visible toast as it is; the resource
    // variants have no such check.
    if (text.isNullOrEmpty()) {
        return
    }
    runOnMainThread {
        try {
            if (currentToast == null) {
                currentToast = Toast.makeText(applicationContext, text.toString(), Toast.LENGTH_SHORT)
            } else {
                currentToast?.setText(text.toString())
                currentToast?.duration = Toast.LENGTH_SHORT
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

@Suppress("NOTHING_TO_INLINE")
fun Context.discardToast(text: CharSequence?) {
    // ignore
}

fun Context.showLongResToast(@StringRes res: Int) {
    runOnMainThread {
        try {
            if (currentToast == null) {
                currentToast = Toast.makeText(applicationContext, getText(res), Toast.LENGTH_LONG)
            } else {
                currentToast?.setText(getText(res))
                currentToast?.duration = Toast.LENGTH_LONG
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

fun Context.showLongTextToast(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        return
    }
    runOnMainThread {
        try {
            if (currentToast == null) {
                currentToast = Toast.makeText(applicationContext, text.toString(), Toast.LENGTH_LONG)
            } else {
                currentToast?.setText(text.toString())
                currentToast?.duration = Toast.LENGTH_LONG
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

@Suppress("NOTHING_TO_INLINE")
fun discardToastOnApp(text: CharSequence?) {
}

fun showLongResToastOnApp(@StringRes res: Int) {
    runOnMainThread {
        try {
            if (currentToast == null) {
                // Passes the resource id straight to makeText and setText, which resolve it
                // themselves, and builds on App.globalContext instead of a caller's Context.
                currentToast = Toast.makeText(
                    App.globalContext,
                    res,
                    Toast.LENGTH_LONG
                )
            } else {
                currentToast?.setText(res)
                currentToast?.duration = Toast.LENGTH_LONG
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

fun showLongTextToastOnApp(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        return
    }
    runOnMainThread {
        try {
            if (currentToast == null) {
                currentToast =
                    Toast.makeText(App.globalContext, text.toString(), Toast.LENGTH_LONG)
            } else {
                currentToast?.setText(text.toString())
                currentToast?.duration = Toast.LENGTH_LONG
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

fun Context.showDiscontinuityToast(text: CharSequence?) {
    runOnMainThread {
        try {
            // Unlike the other functions, this one first cancels the toast on screen and then
            // reuses that same object with the new text and a short duration.
            currentToast?.cancel()
            if (currentToast == null) {
                currentToast = Toast.makeText(applicationContext, text.toString(), Toast.LENGTH_SHORT)
            } else {
                currentToast?.setText(text.toString())
                currentToast?.duration = Toast.LENGTH_SHORT
            }
            currentToast?.show()
        } catch (e: Throwable) {

        }
    }
}

/**
 * Short-duration shorthand with the same null and empty handling as showShortTextToast.
 */
fun Context.toast(text: CharSequence?) = showShortTextToast(text)

/** The toasts above as one object, as most callers reach them: ToastUtils.showShortTextToast(context, text). */
object ToastUtils {
    // @JvmStatic lets Java call each member as ToastUtils.name(...) without going through
    // INSTANCE.
    @JvmStatic
    fun showLongTextToastOnApp(text: CharSequence?) = com.ht.calclock.util.showLongTextToastOnApp(text)

    @JvmStatic
    fun showShortTextToast(context: Context, text: CharSequence?) = context.showShortTextToast(text)

    // Same result as showShortTextToast(context, text), under a shorter name.
    @JvmStatic
    fun show(context: Context, text: CharSequence?) = context.showShortTextToast(text)

    @JvmStatic
    fun showShortResToast(context: Context, @StringRes res: Int) = context.showShortResToast(res)

    @JvmStatic
    fun showDiscontinuityToast(context: Context, text: CharSequence?) = context.showDiscontinuityToast(text)

    @JvmStatic
    fun discardToastOnApp(text: CharSequence?) = com.ht.calclock.util.discardToastOnApp(text)
}
