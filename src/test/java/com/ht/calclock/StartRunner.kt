package com.ht.calclock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ht.calclock.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): opens the merged manifest's launcher activity as a user opening the
 * app would, with the app servers' stand-in running, follows the screens it starts, and prints
 * what each shows. Not part of the test run (`mvn test -Dtest=StartRunner` runs it).
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {

    @Test
    fun start() {
        StubServer.startForApp()
        val context = App.getContext()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var hops = 0
        while (intent != null && hops++ < 5) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${activity.javaClass.name}")
            val dialog = ShadowDialog.getLatestDialog()
            val root = if (dialog != null && dialog.isShowing) dialog.window!!.decorView else activity.window.decorView
            texts(root).forEach { println("   $it") }
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
