// Stand-in for panpf zoomimage's GlideZoomImageView (com.github.panpf.zoomimage): an ImageView
// that zooms with a pinch (1x to 4x around the fingers), pans while zoomed, and publishes its
// transform on zoomable.transformState.
package com.github.panpf.zoomimage

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class ScaleFactor(val scaleX: Float, val scaleY: Float)

data class Transform(val scale: ScaleFactor, val offsetX: Float, val offsetY: Float)

class ZoomableState {
    internal val mutableTransform = MutableStateFlow(Transform(ScaleFactor(1f, 1f), 0f, 0f))
    val transformState: StateFlow<Transform> get() = mutableTransform
}

open class GlideZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    val zoomable = ZoomableState()

    /** The scroll bar drawn while zoomed; none is drawn here, and null turns it off. */
    var scrollBar: Any? = null

    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private val maxScale = 4f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, maxScale)
            val factor = newScale / scale
            // Keeps the content point under the fingers in place.
            offsetX = detector.focusX - (detector.focusX - offsetX) * factor
            offsetY = detector.focusY - (detector.focusY - offsetY) * factor
            scale = newScale
            update()
            return true
        }
    })

    private val panDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            offsetX -= distanceX
            offsetY -= distanceY
            update()
            return true
        }
    })

    private fun update() {
        // The zoomed content always covers the view.
        offsetX = offsetX.coerceIn(width - width * scale, 0f)
        offsetY = offsetY.coerceIn(height - height * scale, 0f)
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        zoomable.mutableTransform.value = Transform(ScaleFactor(scale, scale), offsetX, offsetY)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        panDetector.onTouchEvent(event)
        super.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.scale(scale, scale)
        super.onDraw(canvas)
        canvas.restore()
    }
}
