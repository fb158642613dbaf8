package com.drake.brv

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The BRV stand-in lays out its models, binds them, reports clicks with the row's model, and toggles. */
@RunWith(RobolectricTestRunner::class)
class BindingAdapterTest {

    @Test
    fun bindsModelsReportsClicksAndToggles() {
        val rv = RecyclerView(ApplicationProvider.getApplicationContext())
        val clicked = ArrayList<String>()
        val toggles = ArrayList<String>()
        val adapter = rv.linear().setup {
            addType<String>(android.R.layout.simple_list_item_1)
            onBind { findView<TextView>(android.R.id.text1).text = getModel<String>().uppercase() }
            onClick(android.R.id.text1) { clicked.add(getModel()) }
            onToggle { position, mode, end -> toggles.add("$position $mode $end") }
        }
        rv.models = listOf("a", "b")
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 500, 500)

        assertEquals(2, rv.childCount)
        assertEquals("B", (rv.getChildAt(1) as TextView).text.toString())
        rv.getChildAt(1).performClick()
        assertEquals(listOf("b"), clicked)
        adapter.toggle()
        assertEquals(true, adapter.toggleMode)
        assertEquals(listOf("0 true false", "1 true true"), toggles)
    }
}
