/*
 * Builds a two-page ViewPager with a minimal adapter and binds a MaskTabView to it. It checks that
 * tapping a tab turns the pager and marks that tab selected, and that a disabled strip ignores
 * taps. The tabs are read as TextViews from the view's first child, in page order.
 */
package com.ht.calclock.widget.masktab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ht.calclock.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab strip over the all-files / folders pager (AllPreviews, NoteIndex, downloads). */
@RunWith(RobolectricTestRunner.class)
public class MaskTabViewTest {

    @Test
    public void tabTapTurnsThePagerOnlyWhileEnabled() {
        Context context = App.getContext();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // instantiateItem must add the page to the container itself; the returned view is
                // the key that isViewFromObject compares.
                View page = new View(context);
                container.addView(page);
                return page;
            }
            @Override public CharSequence getPageTitle(int position) { return position == 0 ? "All" : "Folders"; }
        });
        MaskTabView tabs = new MaskTabView(context);
        tabs.setupWithViewPager(pager);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // Tab titles come from the adapter's getPageTitle.
        assertEquals("Folders", ((TextView) strip.getChildAt(1)).getText().toString());

        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());

        // Selection mode disables the tabs: a tap must leave the page alone.
        tabs.setEnabled(false);
        // If the tabs were enabled, this tap would move the pager to page 0.
        strip.getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
