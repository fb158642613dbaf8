/*
 * Pages through a fixed list of prebuilt views. Each page's view is its own key object, and a
 * removed view stays in the list so it can be added back later. titles must have at least as many
 * entries as views, or getPageTitle throws for the extra positions.
 */
package com.ht.calclock.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter

@StabilityInferred(parameters = 0)
class ViewPagerAdapter(private val views: List<View>, val titles: List<String>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) { container.removeView(views[position]) }

    override fun getCount(): Int = views.size

    override fun getPageTitle(position: Int): CharSequence { return titles[position] }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    /**
     * Works because instantiateItem returns the view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj
}
