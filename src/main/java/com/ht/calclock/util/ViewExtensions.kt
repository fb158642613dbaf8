/*
 * Extension helpers for Android views, windows, the keyboard and layout params. Most listener
 * helpers register a callback; the "Once"/"Next" variants remove their listener from inside the
 * callback, so the action runs only on the first matching event. The tree searches walk ViewGroup
 * children depth-first. The shake animation chains 80 ms steps until its duration has elapsed.
 * Apart from a few wrappers that delegate to a sibling, the functions hold no shared state and
 * need no call order.
 */
package com.ht.calclock.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Argument -1 checks for room to scroll up and 1 checks for room to scroll down, so this is true
 * if either direction can scroll.
 */
fun View.canScrollVertically(): Boolean =
    canScrollVertically(-1)||
    canScrollVertically(1)

/**
 * The cast throws unless the popup's root view has WindowManager.LayoutParams, as a view attached
 * to a window has. The dim flag and amount are then pushed to the live window through
 * updateViewLayout.
 */
fun PopupWindow.setBackgroundDim(dimAmount:Float=0.3f){
    val wm=contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val root=contentView.rootView
    val params=root.layoutParams as WindowManager.LayoutParams
    params.flags=params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount=dimAmount
    wm.updateViewLayout(root,params)
}

/**
 * Forces the drawing cache on long enough to copy it, then restores the caller's previous setting.
 */
fun View.capture():Bitmap{
    val wasCacheEnabled=isDrawingCacheEnabled
    isDrawingCacheEnabled=true
    val cached=getDrawingCache(false)
    // The copy is taken before the flag is restored, because turning the cache off can release the
    // cached bitmap.
    val snapshot=Bitmap.createBitmap(cached)
    isDrawingCacheEnabled=wasCacheEnabled
    return snapshot
}

/**
 * The listener removes itself before running the action, so the action runs on the next layout
 * pass only. A null receiver registers nothing and returns null.
 */
inline fun View?.onNextGlobalLayout(crossinline runnable:()->Unit):Unit? =
    this?.viewTreeObserver?.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                this@onNextGlobalLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                runnable()
            }
        }
    )

/**
 * Same one-shot pattern as onNextGlobalLayout. Returning true lets the pending draw continue.
 */
inline fun View?.onNextPreDraw(crossinline runnable:()->Unit):Unit? =
    this?.viewTreeObserver?.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                this@onNextPreDraw?.viewTreeObserver?.removeOnPreDrawListener(this)
                runnable()
                return true
            }
        }
    )

/**
 * Pre-order depth-first search that returns the first match. skipSelf applies only to the
 * receiver, since children recurse with skipSelf=false, so a LinearLayout searched for
 * LinearLayout returns its first matching descendant rather than itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.findViewType(type: Class<T>,skipSelf:Boolean=true):T?{
    if(!skipSelf&&type.isInstance(this)) return this as T
    if(this is ViewGroup){
        for(i in 0 until childCount){
            val result=getChildAt(i).findViewType(type,skipSelf=false)
            if(result!=null) return result
        }
    }
    return null
}

/**
 * Unlike findViewType, the receiver itself is included if it matches. Results are in pre-order.
 */
fun <T:View>View.findAllViewByType(type: Class<T>):List<T>{
    val result=mutableListOf<T>()
    findViewsOfType(type,result)
    return result
}

private fun <T:View>View.findViewsOfType(type: Class<T>,list:MutableList<T>){
   if(type.isInstance(this)) list.add(type.cast(this))
    if(this is ViewGroup){
        for(i in 0 until childCount){
            getChildAt(i).findViewsOfType(type,list)
        }
    }
}

/**
 * Starts the shake loop with an amplitude of 10 px around the view's current translation.
 */
fun View.shakeView(duration:Long=500L,onEnd:(()->Unit)?=null){
    val startX=this.translationX
    val startY=translationY
    val startTime=System.currentTimeMillis()
    shakeStep(this,startX,10f,startY,startTime,duration,onEnd)
}
/**
 * Each step moves the view to a random offset within ±amplitude of the start point over 80 ms,
 * then re-checks the elapsed time when that step ends.
 */
private fun shakeStep(view:View,x:Float, amplitude:Float, y:Float, startTime:Long, duration:Long, onEnd:(()->Unit)?){
    view.animate()
        .translationX(((Math.random()*2-1)*amplitude+x).toFloat())
        .translationY(((Math.random()*2-1)*amplitude+y).toFloat())
        .setDuration(80)
        .setListener(object :AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                // Time is checked only after a step finishes, so the total runs past duration. For
                // example, 500 ms ends after the step that finishes at about 560 ms (7 × 80).
                val elapsed=System.currentTimeMillis()-startTime
                if(elapsed<duration){
                    shakeStep(view,x,amplitude,y,startTime,duration,onEnd)
                }else{
                    // The ViewPropertyAnimator is shared per view and keeps its listener, so this
                    // clears it; otherwise later animate() calls on the view would re-enter this
                    // loop.
                    view.animate().setListener(null)
                    view.translationX=x
                    view.translationY=y
                    onEnd?.invoke()
                }
            }
        })
}

/**
 * Emits the whole text after every edit. The trySend result is ignored, so a value that cannot be
 * buffered is dropped. awaitClose keeps the flow open until the collector cancels, then detaches
 * the watcher.
 */
fun EditText.getTextChangesFlow():Flow<String> = callbackFlow {
    val observer=object :TextWatcher{
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =Unit
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        override fun afterTextChanged(p0: Editable?) = trySend(p0.toString()).let{Unit}
    }
    addTextChangedListener(observer)
    awaitClose { removeTextChangedListener(observer) }
}

fun EditText.textChanges(): Flow<String> = getTextChangesFlow()

fun View.showSoftKeyboard(){
    val imm= context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard without forcing it, and it targets this view, which
    // normally needs focus.
    imm.showSoftInput(this,InputMethodManager.SHOW_IMPLICIT)
}
fun View.hideSoftKeyboard(){
    val imm= context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hiding is keyed by the window token, so any view in the same window works.
    imm.hideSoftInputFromWindow(windowToken,0)
}

/**
 * 使用 Java 反射项目获取软键盘状态
 */
@SuppressLint("DiscouragedPrivateApi")
fun InputMethodManager.isKeyboardVisible():Boolean{
    // Reads a hidden method by reflection. A height above 0 counts as visible, and any failure,
    // such as the method being absent, reports false.
    try {
        val method=InputMethodManager::class.java.getDeclaredMethod("getInputMethodWindowVisibleHeight")
        return (method.invoke(this) as Int) > 0
    }catch (e:Exception){
        return false
    }
}

val View.isRtl:Boolean
    get()=layoutDirection==View.LAYOUT_DIRECTION_RTL

/**
 * Fires only when width or height differs. A pure move, such as 0..100 shifting to 10..110, does
 * not call the action. The listener is never removed.
 */
fun View?.onSizeChanged(runnable:()->Unit):View? =this?.apply {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
        override fun onLayoutChange(
            p0: View?,
            p1: Int,
            p2: Int,
            p3: Int,
            p4: Int,
            p5: Int,
            p6: Int,
            p7: Int,
            p8: Int
        ) {
            val currentRect= Rect(p1,p2,p3,p4)
            val preRect= Rect(p5,p6,p7,p8)
            val isChanged=(currentRect.width()!=preRect.width())||
                    (currentRect.height()!=preRect.height())
            if(isChanged) runnable()
        }
    })
}

/**
 * setOnFocusChangeListener replaces any existing focus listener, so using onFocusLost and
 * onFocusGained on the same view keeps only the later one.
 */
fun View?.onFocusLost(runnable:()->Unit) =
    this?.setOnFocusChangeListener { _, hasFocus ->
        if(!hasFocus) runnable()
    }
fun View?.onFocusGained(runnable:()->Unit) =
    this?.setOnFocusChangeListener { _, hasFocus ->
        if(hasFocus) runnable()
    }

/**
 * Visibility is sampled only when a layout change callback fires, not on every visibility change.
 */
fun View.onVisibilityChange(aRunnable:(visible:Boolean)->Unit){
    addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        aRunnable(this.visibility==View.VISIBLE)
    }
}

/**
 * The listener removes itself after the first open, so later opens do not run the action.
 */
fun DrawerLayout?.onDrawerOpenedOnce(runnable:()->Unit):DrawerLayout? {
    this?.addDrawerListener(object:DrawerLayout.DrawerListener{
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
        override fun onDrawerOpened(drawerView: View) {
            runnable()
            this@onDrawerOpenedOnce?.removeDrawerListener(this)
        }
        override fun onDrawerClosed(drawerView: View) =Unit
        override fun onDrawerStateChanged(newState: Int) =Unit
    })
    return this
}

/**
 * One-shot counterpart for the first close after registration.
 */
fun DrawerLayout?.onDrawerClosedOnce(runnable:()->Unit):DrawerLayout? {
    this?.addDrawerListener(object : DrawerLayout.DrawerListener{
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
        override fun onDrawerOpened(drawerView: View) = Unit
        override fun onDrawerClosed(drawerView: View) {
            runnable()
            this@onDrawerClosedOnce?.removeDrawerListener(this)
        }
        override fun onDrawerStateChanged(newState: Int) =Unit
    })
    return this
}

/**
 * Runs on every layout change for the life of the view; the listener is never removed.
 */
inline fun View?.onLayoutChange(crossinline runnable:()->Unit):View? = this?.apply {
    addOnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
        runnable()
    }
}

/**
 * Runs the action on the first layout change, then unregisters.
 */
inline fun View?.onLayoutChangeOnce(crossinline runnable: () -> Unit):View? {
    val listener=object:View.OnLayoutChangeListener{
        override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            runnable()
            this@onLayoutChangeOnce?.removeOnLayoutChangeListener(this)
        }
    }
    this?.addOnLayoutChangeListener(listener)
    return this
}

/**
 * If the list is already idle, this waits until some later scroll settles. Other state changes are
 * ignored, and the listener is removed after the first idle.
 */
fun RecyclerView?.onScrollIdleOnce(runnable:()->Unit):RecyclerView? {
    val listener=object:RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                runnable()
                this@onScrollIdleOnce?.removeOnScrollListener(this)
            }
        }
    }
    this?.addOnScrollListener(listener)
    return this
}

/**
 * Sends a DOWN then an UP at the same view-local coordinates, which the view handles as a tap
 * through its normal touch path.
 */
fun View.simulateTap(x:Float=0f,y:Float=0f){
    dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis(),
        SystemClock.uptimeMillis(),
        MotionEvent.ACTION_DOWN,
        x,y,0
    ))
    dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis(),
        SystemClock.uptimeMillis(),
        MotionEvent.ACTION_UP,
        x,y,0
    ))
}

/**
 * Each default is the current padding, so only the sides passed in change.
 */
fun View.setPaddings(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)
fun View.setViewPadding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPaddings(left, top, right, bottom)

/** A margin of -1 is left unchanged. */
fun View.setMargins(
    leftMargin:Int=-1,
    topMargin:Int=-1,
    rightMargin:Int=-1,
    bottomMargin:Int=-1
) {
    // The cast throws if the parent's layout params carry no margins. Reassigning layoutParams
    // makes the view request a new layout.
    val params=layoutParams as ViewGroup.MarginLayoutParams
    if(leftMargin!=-1) params.leftMargin=leftMargin
    if(topMargin!=-1) params.topMargin=topMargin
    if(rightMargin!=-1) params.rightMargin=rightMargin
    if(bottomMargin!=-1) params.bottomMargin=bottomMargin
    this.layoutParams=params
}

fun View.alignTop(aParams: LinearLayout.LayoutParams) {
    // Clearing the BOTTOM bits before setting TOP stops both vertical flags from combining, while
    // horizontal gravity bits stay as they were.
    aParams.gravity = (aParams.gravity and (Gravity.BOTTOM.inv())) or Gravity.TOP
    layoutParams = aParams
}

fun View.alignTop(aParams: CoordinatorLayout.LayoutParams){
    aParams.gravity=(aParams.gravity and Gravity.BOTTOM.inv()) or Gravity.TOP
    layoutParams=aParams
}

fun View.alignBottom(aParams: CoordinatorLayout.LayoutParams){
    // Mirror of alignTop: clears the TOP bits, then sets BOTTOM.
    aParams.gravity=(aParams.gravity and Gravity.TOP.inv()) or Gravity.BOTTOM
    layoutParams=aParams
}

fun View.alignBottom(aParams: LinearLayout.LayoutParams) {
    aParams.gravity = (aParams.gravity and Gravity.TOP.inv()) or Gravity.BOTTOM
    layoutParams = aParams
}

/**
 * Shrinks about the centre by half the lost size on each side. For example, 0..100 with scale 0.5
 * becomes 25..75, and a scale above 1 grows the rect instead.
 */
fun RectF.shrinkRect(scale:Float){
    val rectWidth=width()
    val rectHeight=height()
    val targetWidth=width()*scale
    val targetHeight=height()*scale
    left+=(rectWidth-targetWidth)/2
    right-=(rectWidth-targetWidth)/2
    top+=(rectHeight-targetHeight)/2
    bottom-=(rectHeight-targetHeight)/2
}

/**
 * Returns the former parent so the caller can reattach the view, or null if the parent was not a
 * ViewGroup.
 */
fun View.removeFromParent():ViewGroup?{
    val parent=this.parent as? ViewGroup
    parent?.removeView(this)
    return parent
}
