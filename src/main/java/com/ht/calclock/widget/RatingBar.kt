/*
 * Builds a horizontal row of ImageView stars from styled attributes and keeps their images in step
 * with a float rating. The constructor reads the sizes, drawables and initial value, adds one
 * child per star, then draws the starting value through showRating. Later touches map the finger's
 * x position to a new value and go through the same method, calling the listener only when the
 * value differs from the current one. The only state the two paths share is rating, which is
 * written only inside showRating.
 */
package com.ht.calclock.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.ht.calclock.R

/**
 * A row of starCount stars. Touching or dragging over it sets the rating to the star under the
 * finger (to half a star when halfstart is set) and reports each change to the listener.
 */
class RatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(rating: Float)
    }

    private var listener: OnRatingChangeListener? = null
    /**
     * When false, onTouchEvent hands every event to LinearLayout, so the rating can change only
     * through the initial attribute.
     */
    private val touchable: Boolean
    private val halfStar: Boolean
    private val starEmpty: Drawable?
    private val starFill: Drawable?
    private val starHalf: Drawable?

    var rating = 0f
        private set

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar)
        touchable = a.getBoolean(R.styleable.RatingBar_clickable, true)
        halfStar = a.getBoolean(R.styleable.RatingBar_halfstart, false)
        val count = a.getInt(R.styleable.RatingBar_starCount, 5)
        starEmpty = a.getDrawable(R.styleable.RatingBar_starEmpty)
        starFill = a.getDrawable(R.styleable.RatingBar_starFill)
        starHalf = a.getDrawable(R.styleable.RatingBar_starHalf)
        // If the size is unset it stays WRAP_CONTENT, and starImageWidth and starImageHeight each
        // fall back to it, so each star wraps its drawable.
        val size = a.getDimensionPixelSize(R.styleable.RatingBar_starImageSize, LayoutParams.WRAP_CONTENT)
        val starWidth = a.getDimensionPixelSize(R.styleable.RatingBar_starImageWidth, size)
        val starHeight = a.getDimensionPixelSize(R.styleable.RatingBar_starImageHeight, size)
        val margin = a.getDimensionPixelSize(R.styleable.RatingBar_starImageMargin, 0)
        val padding = a.getDimensionPixelSize(R.styleable.RatingBar_starImagePadding, 0)
        val initial = a.getFloat(R.styleable.RatingBar_starNum, 0f)
        a.recycle()
        for (i in 0 until count) {
            val star = ImageView(context)
            star.setPadding(padding, padding, padding, padding)
            val params = LayoutParams(starWidth, starHeight)
            // The margin goes only between stars, so the first star starts at the row's own edge.
            if (i > 0) params.marginStart = margin
            addView(star, params)
        }
        showRating(initial)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    private fun showRating(value: Float) {
        rating = value
        for (i in 0 until childCount) {
            val star = getChildAt(i) as ImageView
            // Worked case for value 2.5 with five stars: i=0 and i=1 are full (1 and 2 are at most
            // 2.5), i=2 is half (3 > 2.5 but 2 < 2.5), and i=3 and i=4 are empty. Each star gets
            // its own mutated copy of the drawable, so a change on one image does not spread to
            // the others. A missing drawable leaves that star without an image.
            star.setImageDrawable(
                when {
                    i + 1 <= value -> starFill
                    i < value -> starHalf ?: starFill
                    else -> starEmpty
                }?.constantState?.newDrawable()?.mutate()
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchable || !isEnabled || childCount == 0) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                var value = 0f
                for (i in 0 until childCount) {
                    val star = getChildAt(i)
                    // The loop keeps the last star whose left edge is at or before the finger.
                    // With 100px stars at 0, 100, 200 and x=250, i=2 gives part 0.5, so the value
                    // is 2.5 with halfStar and 3 without. A touch left of the first star gives 0,
                    // and one past the last star gives the star count.
                    if (event.x >= star.left) {
                        val part = ((event.x - star.left) / star.width).coerceIn(0f, 1f)
                        value = i + if (halfStar && part <= 0.5f) 0.5f else 1f
                    }
                }
                // Dragging within one star sends repeated equal values, so the redraw and the
                // listener call are skipped for them.
                if (value != rating) {
                    showRating(value)
                    listener?.onRatingChange(value)
                }
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // Returning true on DOWN keeps the MOVE and UP events of the same gesture coming to this
        // view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
