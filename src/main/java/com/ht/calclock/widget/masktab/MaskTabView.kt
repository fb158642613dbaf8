/*
 * Builds one TextView per pager page inside a LinearLayout wrapped by the scroll view, and draws
 * the selection indicator itself in onDraw. setupWithViewPager must be called once the pager has
 * its adapter. It moves the page-change listener to the new pager, rebuilds the tabs from the
 * adapter's count and titles, and styles them for the current item. After that the pager drives
 * the view through the listener: onPageScrolled stores the page and offset that onDraw
 * interpolates between, and onPageSelected restyles the tabs and, in scrollable mode, centres the
 * chosen one. All style values are read once from attributes in init.
 */
package com.ht.calclock.widget.masktab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ht.calclock.R

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's page titles. A tab tap
 * turns the pager to its page (only while the view is enabled), and a rounded indicator under the
 * selected tab follows the pager as it scrolls.
 */
class MaskTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val tabStrip = LinearLayout(context)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()
    private var viewPager: ViewPager? = null
    /**
     * These hold the last page and fraction from onPageScrolled, and onDraw reads them to place
     * the indicator.
     */
    private var selectedPosition = 0
    private var scrollOffset = 0f

    private val smoothScroll: Boolean
    private val scrollable: Boolean
    private val textColor: Int
    private val selectedTextColor: Int
    private val textSize: Float
    private val selectedTextSize: Float
    private val textBold: Boolean
    private val selectedBold: Boolean
    private val tabPaddingStart: Int
    private val tabPaddingTop: Int
    private val tabPaddingEnd: Int
    private val tabPaddingBottom: Int
    private val indicatorHeight: Float
    private val indicatorWidth: Float
    private val indicatorWidthRatio: Float
    private val indicatorRadius: Float
    private val indicatorMarginBottom: Float

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The position is the left page of the two in view, so while swiping back from page 2
            // to page 1 it is 1 and the offset falls from 1 towards 0.
            selectedPosition = position
            scrollOffset = positionOffset
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            updateTabs(position)
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        // A ViewGroup skips onDraw unless this flag is cleared, and the indicator is drawn only
        // there.
        setWillNotDraw(false)
        val dp = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaskTabView)
        smoothScroll = a.getBoolean(R.styleable.MaskTabView_tabme_smoothScroll, true)
        // Only a tabMode of 1 means scrollable; any other value keeps the tabs fixed.
        scrollable = a.getInt(R.styleable.MaskTabView_tabme_tabMode, 0) == 1
        textColor = a.getColor(R.styleable.MaskTabView_tabme_tabTextColor, Color.GRAY)
        selectedTextColor = a.getColor(R.styleable.MaskTabView_tabme_tabSelectedTextColor, Color.BLACK)
        textSize = a.getDimension(R.styleable.MaskTabView_tabme_tabTextSize, 14 * dp)
        selectedTextSize = a.getDimension(R.styleable.MaskTabView_tabme_tabSelectedTextSize, textSize)
        textBold = a.getBoolean(R.styleable.MaskTabView_tabme_tabTextBold, false)
        selectedBold = a.getBoolean(R.styleable.MaskTabView_tabme_tabTextSelectedBold, true)
        val padding = a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_tabPadding, (12 * dp).toInt())
        tabPaddingStart = a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_tabPaddingStart, padding)
        tabPaddingTop = a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_tabPaddingTop, (8 * dp).toInt())
        tabPaddingEnd = a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_tabPaddingEnd, padding)
        tabPaddingBottom = a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_tabPaddingBottom, (8 * dp).toInt())
        indicatorPaint.color = a.getColor(R.styleable.MaskTabView_tabme_tabIndicatorColor, selectedTextColor)
        indicatorHeight = a.getDimension(R.styleable.MaskTabView_tabme_tabIndicatorHeight, 3 * dp)
        // The default of 0 means no fixed width, so onDraw sizes the indicator by
        // indicatorWidthRatio of the tab instead.
        indicatorWidth = a.getDimension(R.styleable.MaskTabView_tabme_tabIndicatorWidth, 0f)
        indicatorWidthRatio = a.getFloat(R.styleable.MaskTabView_tabme_tabIndicatorWidthRatio, 1f)
        // By default the corner radius is half the height, which gives fully rounded ends.
        indicatorRadius = a.getDimension(R.styleable.MaskTabView_tabme_tabIndicatorCornerRadius, indicatorHeight / 2)
        indicatorMarginBottom = a.getDimension(R.styleable.MaskTabView_tabme_tabIndicatorMarginBottom, 0f)
        tabStrip.setPadding(
            a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_leftPadding, 0), 0,
            a.getDimensionPixelSize(R.styleable.MaskTabView_tabme_rightPadding, 0), 0
        )
        a.recycle()
        // In fixed mode the tabs share the full width; in scrollable mode each wraps its title.
        isFillViewport = !scrollable
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        // The listener is detached from any earlier pager so a reused view does not follow two
        // pagers.
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(pageChangeListener)
        tabStrip.removeAllViews()
        val adapter = viewPager.adapter
        // A pager without an adapter gives no tabs, and onDraw then returns early because
        // getChildAt finds nothing.
        val count = adapter?.count ?: 0
        for (i in 0 until count) {
            val tab = TextView(context).apply {
                text = adapter?.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(tabPaddingStart, tabPaddingTop, tabPaddingEnd, tabPaddingBottom)
                setOnClickListener {
                    // The check reads this view's enabled state at tap time, not the TextView's,
                    // so disabling the tab row blocks tab taps.
                    if (this@MaskTabView.isEnabled) viewPager.setCurrentItem(i, smoothScroll)
                }
            }
            val params = if (scrollable) {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            } else {
                // A zero width with weight 1 splits the strip equally among all tabs.
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            }
            tabStrip.addView(tab, params)
        }
        // This places the indicator under the current page at once, before any scroll callback
        // arrives.
        selectedPosition = viewPager.currentItem
        scrollOffset = 0f
        updateTabs(viewPager.currentItem)
    }

    private fun updateTabs(position: Int) {
        for (i in 0 until tabStrip.childCount) {
            val tab = tabStrip.getChildAt(i) as TextView
            val selected = i == position
            tab.isSelected = selected
            tab.setTextColor(if (selected) selectedTextColor else textColor)
            // The sizes come from getDimension already in pixels, so they are set as PX rather
            // than scaled again as sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (selected) selectedTextSize else textSize)
            tab.typeface = if ((selected && selectedBold) || (!selected && textBold)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // A position with no tab, as when the adapter was empty, skips the centring and the
        // redraw.
        val tab = tabStrip.getChildAt(position) ?: return
        if (scrollable) {
            // This scrolls so the tab sits centred. With width 1080 and a 200px tab at left 900,
            // the target is 900 - 440 = 460, and the scroll view clamps it to its range.
            smoothScrollTo(tab.left - (width - tab.width) / 2, 0)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabStrip.getChildAt(selectedPosition) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        // Between two pages the indicator slides from one tab towards the next.
        val next = tabStrip.getChildAt(selectedPosition + 1)
        if (next != null && scrollOffset > 0f) {
            // With tab 0 spanning 0..200, tab 1 spanning 200..500 and an offset of 0.5, the
            // indicator spans 100..350.
            left += (next.left - left) * scrollOffset
            right += (next.right - right) * scrollOffset
        }
        val full = right - left
        // A fixed width wins over the ratio; otherwise a span of 250 at ratio 0.4 gives 100.
        val width = if (indicatorWidth > 0f) indicatorWidth else full * indicatorWidthRatio
        // Tab edges are relative to the strip, so the strip's own left is added to reach this
        // view's coordinates.
        val center = tabStrip.left + left + full / 2
        val bottom = height - paddingBottom - indicatorMarginBottom
        indicatorRect.set(center - width / 2, bottom - indicatorHeight, center + width / 2, bottom)
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint)
    }
}
